/*
 * Tests RoverConfigManager on fresh instances, each with its own empty in-memory namespace. It
 * covers environment setup, page links per environment, fallbacks for remote config, and file and
 * asset reads. Remote values are put in after init and before the getter is called, so each getter
 * reads the config when it is called.
 */
package com.eltatra.support.scope

import com.hellobike.configcenterclient.ConfigNamespace
import com.eltatra.support.scope.model.AiEntity

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class RoverConfigManagerTest {
    /**
     * Pro pages sit on the base path with no environment segment, while fat inserts fat before
     * latest.
     */
    private val index = "https://m.app.example/AppTravelH5/latest/index.html"
    private val fatIndex = "https://m.app.example/AppTravelH5/fat/latest/index.html"

    /**
     * popinConfig is set before init, so init and every getter use this test's own empty namespace
     * rather than the singleton's.
     */
    private fun manager(env: String?) = RoverConfigManager().apply {
        popinConfig = ConfigNamespace()
        init(RuntimeEnvironment.getApplication(), env)
    }

    @Test
    fun initLowercasesTheEnvironmentMakesTheCacheFolderAndKeepsTheFirstCall() {
        val manager = manager("FAT")
        // The second init is ignored: the environment stays fat, lowercased from FAT, rather than
        // becoming uat.
        manager.init(RuntimeEnvironment.getApplication(), "uat")
        assertEquals("fat", manager.environment)
        // init creates the folder as rover under the app's cacheDir.
        assertEquals(File(RuntimeEnvironment.getApplication().cacheDir, "rover"), manager.roverDir)
        assertTrue(manager.roverDir!!.isDirectory)
    }

    @Test
    fun pageLinksFollowTheEnvironment() {
        val fat = manager("fat")
        // UAT is lowercased too, and it gets its own uat segment only for the specialSubjectMap
        // page.
        val uat = manager("UAT")
        val pro = manager("pro")
        assertEquals("$fatIndex#/specialSubjectMap.html?hiddenNavBar=1", fat.getSpecialSubjectMapUrl())
        assertEquals(
            "https://m.app.example/AppTravelH5/uat/latest/index.html#/specialSubjectMap.html?hiddenNavBar=1",
            uat.getSpecialSubjectMapUrl()
        )
        assertEquals("$index#/specialSubjectMap.html?hiddenNavBar=1", pro.getSpecialSubjectMapUrl())
        // For these pages uat shares the fat base, so specialSubjectMap is the only page that
        // tells uat and fat apart.
        for ((manager, base) in listOf(fat to fatIndex, uat to fatIndex, pro to index)) {
            assertEquals("$base#/subjectMapSearch.html?hiddenNavBar=1", manager.getSubjectMapSearchUrl())
            assertEquals("$base#/thematicMapsList.html?hiddenNavBar=1", manager.getThematicMapsListUrl())
            assertEquals(
                "$base#/mapContentList.html?hiddenNavBar=1&backNative=1&guid=g1",
                manager.getMapContentListUrl("g1")
            )
            assertEquals("$base#/orderList.html?hiddenNavBar=1", manager.getOrderListUrl())
        }
        // Worked example: uat uses the fat base, and the parameters appear in the order asserted,
        // not in declaration order. Values are percent-encoded, with space as %20, # as %23, & as
        // %26, ? as %3F and = as %3D, and the doubles print as 48.8 and 2.3.
        val entity = AiEntity("g1", "Paris", "Food & wine?", "France", "city", "Rue A #2", "Trip=1", 48.8, 2.3)
        assertEquals(
            "$fatIndex#/aiTravel.html?hiddenNavBar=1&frontCityGuid=g1&lat=48.8&frontCityName=Paris&type=city" +
                "&address=Rue%20A%20%232&frontCityQuestion=Food%20%26%20wine%3F&countryName=France&title=Trip%3D1&lon=2.3",
            uat.getAiTravelUrl(entity)
        )
    }

    @Test
    fun conferenceLinkTakesTheRemoteTaaWebLinkElseTheEnvironmentsPage() {
        val fat = manager("fat")
        val pro = manager("pro")
        val activityUrl = "https://m.app.example/mf/spa/u_eynsbk/latest/MA2509107337550538048995494.html" +
            "?activityCode=MA2509107337550538048995494"
        // Pro's fallback is the product configuration page on the pro base, while fat falls back
        // to the activity page above.
        val productUrl = "$index#/productConfiguration.html?hiddenNavBar=1"
        // An empty value, valid JSON without taaWebLink, and unparsable JSON all fall back to the
        // environment's page without throwing.
        for (config in listOf("", "{\"other\":\"x\"}", "{broken")) {
            fat.popinConfig.put("rover_tab_conference_config", config)
            pro.popinConfig.put("rover_tab_conference_config", config)
            assertEquals(activityUrl, fat.getConferenceUrl())
            assertEquals(productUrl, pro.getConferenceUrl())
        }
        // Only a taaWebLink that is present overrides the fallback, and it is used as given.
        fat.popinConfig.put("rover_tab_conference_config", "{\"taaWebLink\":\"https://m.app.example/meet\"}")
        assertEquals("https://m.app.example/meet", fat.getConferenceUrl())
    }

    @Test
    fun homeTabConfigTakesTheRemoteItemsElseTheEnvironmentsAsset() {
        val uat = manager("uat")
        // With no remote value, the items come from the environment's asset, whose last entry here
        // is uat.
        assertEquals(listOf("map", "trip", "mine", "uat"), uat.getHomeTabConfig()!!.items)
        uat.popinConfig.put("rover_home_tab_items", "{\"items\":[\"remote\"]}")
        assertEquals(listOf("remote"), uat.getHomeTabConfig()!!.items)
        uat.popinConfig.put("rover_home_tab_items", "{broken")
        // A remote value that fails to parse gives null instead of falling back to the asset.
        assertNull(uat.getHomeTabConfig())
    }

    @Test
    fun mapTopFilterConfigIsTheRemoteValueElseEmpty() {
        val pro = manager("pro")
        // With no remote value the result is an empty string, not null.
        assertEquals("", pro.getMapTopFilterConfig())
        pro.popinConfig.put("map_top_filter_config", "[\"food\"]")
        // The remote string comes back raw, without being parsed.
        assertEquals("[\"food\"]", pro.getMapTopFilterConfig())
    }

    @Test
    fun bytesAreReadOnlyAfterInitAndAMissingAssetThrows() {
        val fresh = RoverConfigManager()
        // Before init both reads return null instead of throwing.
        assertNull(fresh.readFileBytes(fresh.getCifyConfigFile()))
        assertNull(fresh.readAssetBytes("rover/pro_home_tab_items.json"))
        val pro = manager("pro")
        // After init the file's folder exists, so the write succeeds and the read returns exactly
        // those bytes.
        pro.getCifyConfigFile().writeText("{\"city\":1}")
        assertArrayEquals("{\"city\":1}".toByteArray(), pro.readFileBytes(pro.getCifyConfigFile()))
        assertTrue(String(pro.readAssetBytes("rover/pro_home_tab_items.json")!!).startsWith("{\"items\""))
        // After init a missing asset throws IOException rather than returning null.
        assertThrows(IOException::class.java) { pro.readAssetBytes("rover/missing.json") }
    }
}
