/*
 * Launches the real activity under Robolectric, then checks the map fragment it adds and the state
 * of the shared config manager. It also checks how the AI question callback rewrites the
 * fragment's list and moves the AI row, depending on which sibling views are visible.
 */
package com.eltatra.business

import android.view.View

import com.hello.rover.R
import com.eltatra.business.fragment.RoverTabMapFragment
import com.eltatra.business.fragment.RoverTabMapFragmentAiQuestCallback
import com.eltatra.business.repo.model.entity.mapsearch.MapAIQuestEntity
import com.eltatra.support.scope.RoverConfigManager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The xxhdpi qualifier pins the screen density, so the pixel offsets asserted below do not change
 * from one device setup to another.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
class RoverHomeActivityTest {
    /**
     * setup drives the activity through create, start and resume, so the fragment is already added
     * and its view inflated; the cast fails if anything else holds the content id.
     */
    private fun start(): RoverTabMapFragment {
        val activity = Robolectric.buildActivity(RoverHomeActivity::class.java).setup().get()
        return activity.fragmentManager.findFragmentById(android.R.id.content) as RoverTabMapFragment
    }

    @Test
    fun startShowsTheMapTabForTheProEnvironment() {
        assertTrue(start().isVisible)
        // instance is a singleton, so this reads what the activity's init set; the test expects
        // rover_env to resolve to pro.
        assertEquals("pro", RoverConfigManager.instance.environment)
        assertTrue(RoverConfigManager.instance.roverDir!!.isDirectory)
    }

    @Test
    fun aiQuestResultReplacesTheQuestionsAndLiftsTheAiRowOnlyOverAVisibleShareView() {
        val fragment = start()
        fun find(id: Int) = fragment.view!!.findViewById<View>(id)!!
        val callback = RoverTabMapFragmentAiQuestCallback(fragment)
        val aiRow = find(R.id.rover_citymap_aiall)
        // The seeded entry shows that the next result replaces the list rather than appending to
        // it.
        fragment.dataQuest.add("earlier")

        callback(true, MapAIQuestEntity(listOf("Where to eat?", "What to see?")))
        assertEquals(listOf("Where to eat?", "What to see?"), fragment.dataQuest)
        // With the layout's starting visibilities, a successful result lifts the row; the later
        // cases show that a visible detail group or a hidden share view leaves it at 0.
        assertEquals(-90f, aiRow.translationY)
        callback(true, MapAIQuestEntity(emptyList()))
        assertTrue(fragment.dataQuest.isEmpty())
        fragment.dataQuest.add("earlier")
        // A failed call with null data also clears the list, including the entry seeded just
        // before.
        callback(false, null)
        assertTrue(fragment.dataQuest.isEmpty())

        // Reset to 0 so that any new lift would show up in the asserts that follow.
        aiRow.translationY = 0f
        find(R.id.map_detail_view_group).visibility = View.VISIBLE
        callback(true, null)
        assertEquals(0f, aiRow.translationY)
        find(R.id.map_detail_view_group).visibility = View.GONE
        // INVISIBLE counts as not visible here, just as GONE does.
        find(R.id.rover_map_share_view).visibility = View.INVISIBLE
        callback(true, null)
        assertEquals(0f, aiRow.translationY)
    }
}
