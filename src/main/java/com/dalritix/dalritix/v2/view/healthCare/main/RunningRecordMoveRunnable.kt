/*
 * When run, sets the pager's current item to the stored position and only then calls
 * moveToRunningRecord with the stored record id.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import androidx.viewpager2.widget.ViewPager2

class RunningRecordMoveRunnable(
    private val pager: ViewPager2,
    private val pagePosition: Int,
    private val activity: HealthCareActivity,
    private val recordId: Int
) : Runnable {

    override fun run() {
        pager.currentItem = pagePosition
        activity.moveToRunningRecord(recordId)
    }
}
