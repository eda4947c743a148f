/*
 * An MVP contract: the presenter works out a step count for a date and drives the view through
 * setLayoutByData, int View visibility constants and toasts.
 */
package com.dalritix.dalritix.view.main.home.capture.image

import com.dalritix.dalritix.view.BaseContract
import org.joda.time.DateTime

interface CaptureStepImageContract {
    interface View : BaseContract.View {
        fun setLayoutByData(date: DateTime, stepCount: Int)
        fun setProgressVisibility(status: Int)
        fun showToast(text: String)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun requestDataByDateTime(date: DateTime)
    }
}
