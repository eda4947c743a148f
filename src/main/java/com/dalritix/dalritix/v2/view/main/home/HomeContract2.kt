/*
 * Declares callback interfaces, each grouping the handlers for one area of a screen; they hold no
 * state and set no call order, leaving both to implementers.
 */
package com.dalritix.dalritix.v2.view.main.home

import com.dalritix.dalritix.v2.data.model.cpq.QuizList
import com.dalritix.dalritix.v2.listener.DominoMyStockClickListener
import com.dalritix.util.network.model.weather.Weather

interface HomeContract2 {
    interface OnClickStepInfo {
        fun clickCashDetail()
        fun clickNewsOrUpdate()
        fun clickProofShotSharingPage()
        fun clickWearConnectStatus()
        fun clickStatisticsStep()
        fun clickStatisticsIcon()
        fun clickMyCouponBox()
        fun clickMyCouponBoxTooltip()
        fun clickCashDock()
        fun clickCashTalk()
        fun clickBackgroundGallery()
    }

    interface OnClickFiveMinBanner {
        fun clickBanner()
    }

    /**
     * Adds no methods, so it only exposes DominoMyStockClickListener under this contract's name.
     */
    interface OnClickMyStock: DominoMyStockClickListener
    {

    }

    interface OnClickQuiz{
        fun clickQuizItem(quiz: QuizList.Quiz)
        fun clickMoreQuizList()
        fun getCpqQuizList()
    }

    interface OnClickWeatherInfo{
        fun requestLocationPermissionForWeather()
        /**
         * The result may be null, so implementers must handle that case.
         */
        fun onClickWeather(weather: Weather.Result?)
        /**
         * Callers that omit the argument pass true, and overrides cannot change this default.
         */
        fun onClickRefresh(isForceRequest: Boolean = true)
    }

    interface OnClickInviteFriend{
        fun clickInviteFriend()
    }
}
