/*
 * Runs no assertions: it launches the activity under Robolectric and prints what came up as a
 * quick look at the starting state. The output lists the environment, the fragment's class, and
 * the class and visibility of the detail group, the share view and the AI row.
 */
package com.eltatra.business

import android.view.View

import com.hello.rover.R
import com.eltatra.support.scope.RoverConfigManager

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Starts the app under Robolectric and prints what came up: mvn -B -q test -Dtest=RoverHomeExample */
@RunWith(RobolectricTestRunner::class)
class RoverHomeExample {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(RoverHomeActivity::class.java).setup().get()
        val fragment = activity.fragmentManager.findFragmentById(android.R.id.content)
        println("environment: ${RoverConfigManager.instance.environment}")
        println("fragment shown: ${fragment.javaClass.simpleName}")
        // Turns View's three visibility constants into words for the printout.
        val visibility = mapOf(View.VISIBLE to "visible", View.INVISIBLE to "invisible", View.GONE to "gone")
        for (id in listOf(R.id.map_detail_view_group, R.id.rover_map_share_view, R.id.rover_citymap_aiall)) {
            // Each !! fails the run if the fragment has no view or the layout lacks that id.
            val view = fragment.view!!.findViewById<View>(id)!!
            println("${activity.resources.getResourceEntryName(id)}: ${view.javaClass.simpleName}, ${visibility[view.visibility]}")
        }
    }
}
