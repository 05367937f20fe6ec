/*
 * Initializes the shared RoverConfigManager with the rover_env resource string, then shows the map
 * tab fragment in the content area.
 */
package com.eltatra.business

import android.app.Activity
import android.os.Bundle

import com.hello.rover.R
import com.eltatra.business.fragment.RoverTabMapFragment
import com.eltatra.support.scope.RoverConfigManager

/** The launcher: sets up the config for the environment and shows the map tab. */
class RoverHomeActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RoverConfigManager.instance.init(this, getString(R.string.rover_env))
        // When the activity is recreated, the framework restores the fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(android.R.id.content, RoverTabMapFragment()).commit()
        }
    }
}
