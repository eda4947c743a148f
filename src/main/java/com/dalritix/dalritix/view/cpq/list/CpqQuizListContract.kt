/*
 * Defines the contract between the quiz-list screen and its presenter. The View receives quiz
 * lists, banners, live broadcast data and reward or error popups. The Presenter receives the View
 * through attachView and releases it with detachView. Between those calls it loads quizzes,
 * banners and live broadcast details, tracks watch time and requests rewards.
 */
package com.dalritix.dalritix.view.cpq.list

import androidx.lifecycle.Lifecycle

import com.dalritix.dalritix.base.BaseContract
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastViewTimeEntity
import com.dalritix.util.network.model.CpqQuiz
import com.dalritix.util.network.model.LiveBroadcastCurrently

interface CpqQuizListContract {

    interface View : BaseContract.View {
        fun setListData(list: ArrayList<CpqQuiz.List>)
        fun showErrorView()
        fun setCashReviewBanner(url: String, id: String)
        fun handleBannerClickForLiveBroadcast(liveList: ArrayList<LiveBroadcastCurrently.LiveInfo>, noticeBroadcastUrl: String)
        fun showLiveBroadcastStopPopup(checkTime: Int)
        fun refreshLiveBroadcastView()
        fun webBroadcastFinishedWatching(isRewardRequest: Boolean, isBroadcastFinish: Boolean)
        fun showCashEndPopup()
        fun showLiveBroadcastFinishPopup()
        fun showRewardPopup(pointType: Int, point: Int, broadcastId: String)
        fun setLiveBroadcastList(list: ArrayList<LiveBroadcastCurrently.LiveInfo>)
        fun setLiveBroadcastSingle(info: LiveBroadcastCurrently.LiveInfo)
        fun setComingMillis(millis: Long)
        /**
         * This is a suspend function, so it can only be called from a coroutine or another suspend
         * function.
         */
        suspend fun showInduceWatchingDialog(findLiveInfo: LiveBroadcastCurrently.LiveInfo)
        fun liveBroadcastTooltipGone()
        fun showAlreadyReceiveCashPopup()
        fun goLiveBroadcastSchedule(tab: Int)
    }

    interface Presenter {
        fun attachView(view: View)
        fun detachView()
        /**
         * beginDate defaults to an empty string when a caller omits it.
         */
        fun loadQuizList(beginDate: String = "", lifecycle: Lifecycle)
        fun loadCashReviewBanner()
        fun loadLiveBroadcastInfo(lifecycle: Lifecycle, noticeBroadcastUrl: String?)
        fun loadLiveBroadcastDetailInfo(id: String, totalTime: Long)
        fun postLiveBroadcastExit(id: String, time: Long)
        fun postLiveBroadcastReward(id: String)
        /**
         * isBroadcastFinish defaults to false, so callers only pass it when a broadcast has ended.
         */
        fun loadReward(isRewardRequestTime: Boolean, id: String, isBroadcastFinish: Boolean = false)
        /**
         * Two overloads share this name and are chosen by argument type. A String id returns a
         * nullable entity. A Long id suspends and returns a Long.
         */
        fun getLiveBroadcastViewTime(id: String): LiveBroadcastViewTimeEntity?
        suspend fun getLiveBroadcastViewTime(id: Long): Long
        fun saveWebBroadcastWatchTime(lifecycle: Lifecycle, id: String, time: Long, startDate: Long, isReturnValue: Boolean)
        fun deleteBeforeLiveBroadcastViewTime(date: Long)
        /**
         * Decides whether a reward is allowed from the total watch time alone.
         */
        fun isRewardEnabled(totalTime: Long): Boolean
        fun updateUserPoint(point: Int)
    }
}
