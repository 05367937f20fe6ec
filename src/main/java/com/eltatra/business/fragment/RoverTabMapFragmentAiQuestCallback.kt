/*
 * Handles the result of an AI question request for the map tab. When the detail view group is
 * missing or hidden and the share view is visible, it lifts the AI layout by 30 dp. It then
 * replaces the fragment's dataQuest contents with the entity's questions.
 */
package com.eltatra.business.fragment

import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.hellobike.base.view.utils.ViewVisibilityUtils
import com.hellobike.vehicle.ui.utils.DensityUtils
import com.hello.rover.R
import com.eltatra.business.map.util.MapViewUtils
import com.eltatra.business.repo.model.entity.mapsearch.MapAIQuestEntity
import com.eltatra.business.widget.RoverMapShareView

internal class RoverTabMapFragmentAiQuestCallback(private val fragment: RoverTabMapFragment) :
    (Boolean, MapAIQuestEntity?) -> Unit {
    override fun invoke(success: Boolean, questEntity: MapAIQuestEntity?) {

        val mapDetailViewGroup = fragment.view!!.findViewById<ConstraintLayout>(R.id.map_detail_view_group)
        if (mapDetailViewGroup == null || !ViewVisibilityUtils.isVisible(mapDetailViewGroup)) {
            val mapShareView =
                fragment.view!!.findViewById<RoverMapShareView>(R.id.rover_map_share_view)
            if (MapViewUtils.isVisible(mapShareView)) {
                val aiAllLayout = fragment.view!!.findViewById<LinearLayout>(R.id.rover_citymap_aiall)
                aiAllLayout?.translationY = -DensityUtils.dpToPx(30).toFloat()
            }
        }

        // Clearing first means a null entity or an empty question list leaves dataQuest empty
        // instead of keeping earlier questions; the success flag is not read here.
        fragment.dataQuest.run {
            clear()
            if (questEntity != null && questEntity.questions.isNullOrEmpty().not()) {
                addAll(questEntity.questions!!)
            }
        }
    }
}
