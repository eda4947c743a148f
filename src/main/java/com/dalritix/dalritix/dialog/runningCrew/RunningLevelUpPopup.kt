/*
 * Shows a level-up dialog with the previous and current level, a description built from a date and
 * a total distance, and close and share buttons. Values come in through the constructors, and
 * onCreateView formats them into the views. Either button reports to a single listener with a
 * Boolean and then dismisses the dialog.
 */
package com.dalritix.dalritix.dialog.runningCrew

import android.view.LayoutInflater
import android.view.View
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.databinding.DialogRunningCrewLevelUpBinding
import org.joda.time.DateTime

class RunningLevelUpPopup() : BaseViewBindingDialogFragment<DialogRunningCrewLevelUpBinding>(), View.OnClickListener {

    /**
     * These field defaults stay in effect when the no-arg constructor is used.
     */
    private var previousLevel = "0"
    private var currentLevel = "0"
    private var levelUpDate = ""
    private var totalDistance = 0.0
    private var clickListener: OnClickListener? = null

    /**
     * Constructor
     */
    constructor(
        previousLevel: String,
        currentLevel: String,
        levelUpDate: String,
        totalDistance: Double
    ) : this() {
        this.previousLevel = previousLevel
        this.currentLevel = currentLevel
        this.levelUpDate = levelUpDate
        this.totalDistance = totalDistance
    }

    /**
     * Works like the four-argument constructor and also stores the listener, which
     * setOnClickListener can set or replace later.
     */
    constructor(
        previousLevel: String,
        currentLevel: String,
        levelUpDate: String,
        totalDistance: Double,
        clickListener: OnClickListener
    ) : this(
        previousLevel,
        currentLevel,
        levelUpDate,
        totalDistance
    ) {
        this.clickListener = clickListener
    }

    override fun setBinding(layoutInflater: LayoutInflater): DialogRunningCrewLevelUpBinding {
        return DialogRunningCrewLevelUpBinding.inflate(layoutInflater)
    }

    override fun DialogRunningCrewLevelUpBinding.onCreateView(view: View) {
        // Both levels go through the same format string, with the level as its only argument.
        tvPreviousLevel.text = String.format(DalriTixApp.string(R.string.running_crew_progress_level_format), previousLevel)
        tvCurrentLevel.text = String.format(DalriTixApp.string(R.string.running_crew_progress_level_format), currentLevel)

        tvLevelUpDesc.text = String.format(
            if (totalDistance >=10000) {
                DalriTixApp.string(R.string.running_crew_total_distance_desc_format)
            } else {
                DalriTixApp.string(R.string.running_crew_total_distance_desc_format1)
            },
            if(levelUpDate.isNotEmpty()) DateTime(levelUpDate).toString("yyyy.MM.dd") else DateTime().toString("yyyy.MM.dd"),
            totalDistance
        )

        tvLevelUpMsg.text = DalriTixApp.string(R.string.running_crew_level_up_message)

        tvCloseBtn.setOnClickListener(this@RunningLevelUpPopup)
        tvShareBtn.setOnClickListener(this@RunningLevelUpPopup)
    }

    fun setOnClickListener(clickListener: OnClickListener): RunningLevelUpPopup {
        this.clickListener = clickListener
        return this
    }

    override fun onClick(v: View?) {
        // Close reports false and share reports true; a null view or any other id calls nothing.
        when(v?.id) {
            R.id.tvCloseBtn -> {
                this.clickListener?.onClick(false)
            }
            R.id.tvShareBtn -> {
                this.clickListener?.onClick(true)
            }
            else -> {}
        }
        // Dismisses after every click, whichever view was hit, and only after the listener has
        // run.
        this.dismiss()
    }

    interface OnClickListener {
        fun onClick(isPositive: Boolean)
    }
}
