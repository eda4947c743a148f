/*
 * Declares the view and presenter sides of the running timestamp screen, plus a screenshot
 * listener. The view asks the presenter to load a record by id, gets it back through onRecordData,
 * and opens the share screen from an image path.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp.main

import android.content.Context
import com.dalritix.util.network.model.RunningRecord

interface TimeStampRunningContract {
    interface OnTakeScreenShotListener {
        fun takeScreenShot(targetView: android.view.View)
    }

    interface View {
        fun showLoadingView()
        fun hideLoadingView()
        fun showToast(msg: String)
        fun getCurrentRecord(): RunningRecord.Result?
        fun onRecordData(record: RunningRecord.Result)
        fun moveToRecordShareActivity(imagePath: String)
    }

    interface Presenter {
        fun getRunningRecord(recordId: Int)
        fun takeScreenShot(context: Context?, templateView: android.view.View)
    }
}
