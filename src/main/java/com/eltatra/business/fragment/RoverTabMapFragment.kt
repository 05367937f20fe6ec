/*
 * Inflates the map tab's layout and holds a list of question strings that other code replaces in
 * place.
 */
package com.eltatra.business.fragment

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hello.rover.R

/** The map tab. */
class RoverTabMapFragment : Fragment() {
    /** The AI questions offered on the map, filled by RoverTabMapFragmentAiQuestCallback. */
    val dataQuest = mutableListOf<String>()

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.rover_tab_map_fragment, container, false)
}
