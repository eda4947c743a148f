/*
 * Pairs the step screen with its presenter. The view asks for a date's steps and receives them in
 * onStepData, with loading and toast calls around network work.
 */
package com.dalritix.dalritix.view.timestamp.main

import org.joda.time.DateTime

interface TimeStampContract {

    interface View {

        fun onStepData(steps: Int, date: DateTime)

        fun showLoadingView()

        fun hideLoadingView()

        fun showToast(msg: String)

    }

    interface Presenter {

        fun attachView(view: TimeStampContract.View)

        fun requestStepData(date: DateTime)

    }

}
