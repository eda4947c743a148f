/*
 * Holds mutable screen state for the previous and next plan sections and the plan audio switch;
 * each section title is visible only when non-empty.
 */
package com.dalritix.dalritix.v2.view.running.model

import android.graphics.drawable.Drawable

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R

data class PlanUIState (
    var previousSectionTitle: String = "",
    var previousSectionTarget: Int = 0,
    var nextSectionTitle: String = "",
    var nextSectionTarget: Int = 0,
    var planAudioSoundState: Boolean = true,
    var planAudioMuteSwitchBackground: Drawable = DalriTixApp.drawable(R.drawable.shape_rect14_ff5b37)
) {
    fun isPreviousTitleVisible(): Boolean = previousSectionTitle.isNotEmpty()
    fun isNextTitleVisible(): Boolean = nextSectionTitle.isNotEmpty()
}
