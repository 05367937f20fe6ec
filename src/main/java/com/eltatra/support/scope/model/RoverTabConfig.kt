/*
 * Holds the home tab names; items stays null when none are set.
 */
package com.eltatra.support.scope.model

/** The home tabs, from rover_home_tab_items. */
class RoverTabConfig {
    var items: List<String>? = null
}
