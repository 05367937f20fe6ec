/*
 * Holds process-wide Rover configuration through the companion's shared instance. init stores the
 * application context and a lowercased environment once and creates a rover cache folder. The URL
 * getters then choose between base H5 pages by that environment. Values from the popin config
 * namespace take priority for the conference link and home tab layout, with bundled asset JSON or
 * built-in URLs as fallbacks.
 */
package com.eltatra.support.scope

import android.content.Context
import android.net.Uri

import com.alibaba.fastjson.JSON
import com.hellobike.configcenterclient.ConfigCenterManager
import com.hellobike.configcenterclient.ConfigNamespace
import com.hellobike.magiccube.utils.StringUtils
import com.eltatra.support.scope.model.AiEntity
import com.eltatra.support.scope.model.RoverTabConfig

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

class RoverConfigManager {
    var appContext: Context? = null
        private set
    var roverDir: File? = null
    var dataDir: File? = null

    var environment: String? = null
        private set

    /**
     * Created together with the instance; every config lookup in this class reads from this
     * namespace.
     */
    var popinConfig: ConfigNamespace = ConfigCenterManager.instance.getNamespace("popin")

    /**
     * Only a call made while appContext is still null has any effect, so later calls keep the
     * first context and environment; a value of FAT is stored as fat.
     */
    fun init(context: Context?, env: String?) {
        if (appContext == null) {
            appContext = context?.applicationContext
            environment = env?.lowercase(Locale.getDefault())
            roverDir = File(appContext!!.cacheDir, "rover")
            if (roverDir?.exists() == false) {
                this.roverDir!!.mkdirs()
            }
        }
    }

    fun getCifyConfigFile(): File {
        return File(roverDir, "cifyconfig.json")
    }

    companion object {
        private const val ROVER_H5_INDEX_URL =
            "https://m.app.example/AppTravelH5/latest/index.html"
        private const val ROVER_H5_FAT_INDEX_URL =
            "https://m.app.example/AppTravelH5/fat/latest/index.html"
        private const val SPECIAL_SUBJECT_MAP_FAT_URL =
            "$ROVER_H5_FAT_INDEX_URL#/specialSubjectMap.html?hiddenNavBar=1"
        private const val SPECIAL_SUBJECT_MAP_UAT_URL =
            "https://m.app.example/AppTravelH5/uat/latest/index.html#/specialSubjectMap.html?hiddenNavBar=1"
        private const val SPECIAL_SUBJECT_MAP_URL =
            "$ROVER_H5_INDEX_URL#/specialSubjectMap.html?hiddenNavBar=1"
        private const val SUBJECT_MAP_SEARCH_FAT_URL =
            "$ROVER_H5_FAT_INDEX_URL#/subjectMapSearch.html?hiddenNavBar=1"
        private const val SUBJECT_MAP_SEARCH_URL =
            "$ROVER_H5_INDEX_URL#/subjectMapSearch.html?hiddenNavBar=1"
        private const val THEMATIC_MAPS_LIST_FAT_URL =
            "$ROVER_H5_FAT_INDEX_URL#/thematicMapsList.html?hiddenNavBar=1"
        private const val THEMATIC_MAPS_LIST_URL =
            "$ROVER_H5_INDEX_URL#/thematicMapsList.html?hiddenNavBar=1"
        private const val CONFERENCE_ACTIVITY_URL =
            "https://m.app.example/mf/spa/u_eynsbk/latest/MA2509107337550538048995494.html?activityCode=MA2509107337550538048995494"
        private const val PRODUCT_CONFIGURATION_URL =
            "$ROVER_H5_INDEX_URL#/productConfiguration.html?hiddenNavBar=1"
        const val defaultSpacingSmall = 12.0f
        const val defaultSpacingLarge = 18.0f

        /**
         * A bare value kept in the companion, shared across the process and reached only through
         * the two functions below.
         */
        private var sCurrentValue: Int = 0

        fun getCurrentValue(): Int = sCurrentValue

        fun setCurrentValue(currentValue: Int) {
            sCurrentValue = currentValue
        }

        val instance: RoverConfigManager = RoverConfigManager()
    }

    /**
     * Unlike the other getters, this one gives uat its own page; equals on a null environment is
     * false, so null falls to the default.
     */
    fun getSpecialSubjectMapUrl(): String {
        return when {
            environment.equals("fat", ignoreCase = true) -> SPECIAL_SUBJECT_MAP_FAT_URL
            environment.equals("uat", ignoreCase = true) -> SPECIAL_SUBJECT_MAP_UAT_URL
            else -> SPECIAL_SUBJECT_MAP_URL
        }
    }

    fun getSubjectMapSearchUrl(): String {
        return when {
            environment.equals("fat", ignoreCase = true) || environment.equals("uat", ignoreCase = true) -> SUBJECT_MAP_SEARCH_FAT_URL
            else -> SUBJECT_MAP_SEARCH_URL
        }
    }

    fun getThematicMapsListUrl(): String {
        return when {
            environment.equals("fat", ignoreCase = true) || environment.equals("uat", ignoreCase = true) -> THEMATIC_MAPS_LIST_FAT_URL
            else -> THEMATIC_MAPS_LIST_URL
        }
    }

    /**
     * Uppercasing with Locale.ROOT keeps the match independent of device locale; for environment
     * uat and guid abc the result is the fat base plus
     * #/mapContentList.html?hiddenNavBar=1&backNative=1&guid=abc, with guid not encoded.
     */
    fun getMapContentListUrl(guid: String): String {
        return when (environment?.uppercase(Locale.ROOT)) {
            "FAT", "UAT" -> ROVER_H5_FAT_INDEX_URL
            else -> ROVER_H5_INDEX_URL
        } + "#/mapContentList.html?hiddenNavBar=1&backNative=1&guid=$guid"
    }

    fun getOrderListUrl(): String =
        when (environment?.uppercase(Locale.ROOT)) {
            "FAT", "UAT" -> ROVER_H5_FAT_INDEX_URL
            else -> ROVER_H5_INDEX_URL
        } + "#/orderList.html?hiddenNavBar=1"

    /**
     * Text fields pass through Uri.encode so spaces or & in names cannot split the query; lat and
     * lon are inserted in their plain string form.
     */
    fun getAiTravelUrl(aiEntity: AiEntity): String {
        return when (environment?.uppercase(Locale.ROOT)) {
            "FAT", "UAT" -> ROVER_H5_FAT_INDEX_URL
            else -> ROVER_H5_INDEX_URL
        } + "#/aiTravel.html?hiddenNavBar=1&frontCityGuid=${Uri.encode(aiEntity.frontCityGuid)}&lat=${aiEntity.lat}&frontCityName=${Uri.encode(aiEntity.frontCityName)}&type=${Uri.encode(aiEntity.type)}&address=${Uri.encode(aiEntity.address)}&frontCityQuestion=${Uri.encode(aiEntity.frontCityQuestion)}&countryName=${Uri.encode(aiEntity.countryName)}&title=${Uri.encode(aiEntity.title)}&lon=${aiEntity.lon}"
    }

    /**
     * Returns null only before init has set a context; the buffer is sized from available() and
     * filled by a single read.
     */
    fun readFileBytes(file: File): ByteArray? {
        if (appContext == null) {
            return null
        }
        val inputStream = FileInputStream(file)
        val bytes = ByteArray(inputStream.available())
        inputStream.read(bytes)
        inputStream.close()
        return bytes
    }

    @Throws(IOException::class)
    fun readAssetBytes(path: String): ByteArray? {
        // Works like readFileBytes but reads from the app assets, and an IOException from a
        // missing asset reaches the caller.
        val context: Context = this.appContext ?: return null
        val inputStream: InputStream = context.assets.open(path)
        val bytes = ByteArray(inputStream.available())
        inputStream.read(bytes)
        inputStream.close()
        return bytes
    }

    fun readHomeTabItemsJson(): String? {
        try {
            // The asset name follows the environment, so fat opens rover/fat_home_tab_items.json;
            // a null stream makes the !! throw, and the catch turns that, or a missing asset, into
            // null.
            val inputStream = appContext?.assets?.open("rover/${environment}_home_tab_items.json")
            val buffer = ByteArray(inputStream!!.available())
            inputStream.read(buffer)
            inputStream.close()
            return String(buffer, Charsets.UTF_8)
        } catch (e: Exception) {
        }

        return null
    }

    /**
     * 获取会议配置的跳转链接
     */
    fun getConferenceUrl(): String {
        // 优先从配置中读
        try {
            // The taaWebLink field of this JSON wins; an empty config, an empty field or any parse
            // error falls back to a built-in URL, where fat and uat get the activity page and
            // everything else the product configuration page.
            val mapConfigJson = popinConfig.getString("rover_tab_conference_config", "")
            if (StringUtils.isNotEmpty(mapConfigJson)) {
                val json = JSON.parseObject(mapConfigJson)
                val topConfig = json.getString("taaWebLink")
                if (StringUtils.isNotEmpty(topConfig)) {
                    // 说明获取到了值
                    return topConfig
                } else return when (environment?.uppercase(Locale.ROOT)) {
                    "FAT", "UAT" -> CONFERENCE_ACTIVITY_URL
                    else -> PRODUCT_CONFIGURATION_URL
                }
            } else return when (environment?.uppercase(Locale.ROOT)) {
                "FAT", "UAT" -> CONFERENCE_ACTIVITY_URL
                else -> PRODUCT_CONFIGURATION_URL
            }
        } catch (e: Exception) {
            return when (environment?.uppercase(Locale.ROOT)) {
                "FAT", "UAT" -> CONFERENCE_ACTIVITY_URL
                else -> PRODUCT_CONFIGURATION_URL
            }
        }
    }

    /**
     * 获取tab config从配置中心
     */
    fun getHomeTabConfig(): RoverTabConfig? {
        // A non-empty config center value is always used, and the bundled asset is read only when
        // it is empty; a parse error returns null without trying the asset.
        try {
            val homeTabConfig = popinConfig.getString("rover_home_tab_items", "")
            if (StringUtils.isNotEmpty(homeTabConfig)) {
                return JSON.parseObject(homeTabConfig, RoverTabConfig::class.java)
            } else {
                val json = readHomeTabItemsJson()
                if (StringUtils.isNotEmpty(json)) {
                    return JSON.parseObject(json, RoverTabConfig::class.java)
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Returns the raw text with an empty default and leaves parsing to the caller.
     */
    fun getMapTopFilterConfig(): String? = popinConfig.getString("map_top_filter_config", "")
}
