/*
 * Presenter for the screen listing upcoming live broadcasts. It loads the list and turns server
 * notification requests on or off through LiveBroadcastRepo, then reports each result to the view.
 * It also keeps local alarm records in LiveBroadcastDataBase. Records are keyed by requestCode, so
 * deleteAlarmInfoDB removes the rows that saveAlarmInfoDB wrote with the same code.
 */
package com.dalritix.dalritix.view.livebroadcast.ready

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastAlarmEntity
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastDataBase
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.livebroadcast.LiveBroadcastRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.LiveBroadcastNotificationResult
import com.dalritix.util.network.model.LiveBroadcastReadyList
import org.joda.time.DateTime

class LiveBroadcastReadyListPresenter(override val view: LiveBroadcastReadyListContract.View) : LiveBroadcastReadyListContract.Presenter {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    /**
     * Getter re-reads the token from the user repository on every access, so a token refreshed
     * after construction is used by later calls.
     */
    private val accessToken : String
    get() = userRepository.accessToken

    override fun loadList() {
        LiveBroadcastRepo.getInstance().getLiveBroadcastReadyList(accessToken, object : CallbackListener<ArrayList<LiveBroadcastReadyList.ReadyInfo>>() {
            override fun onSuccess(t: ArrayList<LiveBroadcastReadyList.ReadyInfo>) {
                // An empty result shows the dedicated empty view rather than handing an empty list
                // to setListData.
                if(t.isEmpty() == true){
                    view.showEmptyBroadcastView()
                }else {
                    view.setListData(t)
                }
            }

            // onFailed and onError both lead to the same error view, and the error details are not
            // passed on.
            override fun onFailed() {
                view.showErrorView()

            }

            override fun onError(error: Error) {
                view.showErrorView()
            }
        })
    }

    override fun setNotification(id: String) {
        LiveBroadcastRepo.getInstance().postLiveBroadcastNotification(id, accessToken, object :
            CallbackListener<LiveBroadcastNotificationResult.LiveBroadcastNotification>() {
            // Success leaves the view unchanged; only failures are reported.
            override fun onSuccess(t: LiveBroadcastNotificationResult.LiveBroadcastNotification) {
            }

            override fun onFailed() {
                // onFailed carries no server message, so a generic connection-error string is
                // shown. onError instead shows the server's message and logs it.
                view.showErrorToast(DalriTixApp.string(R.string.s_common_connect_err))
            }

            override fun onError(error: Error) {
                view.showErrorToast(error.message)
                CLog.e("livelist", "setNotification error : $error")
            }
        })
    }

    override fun deleteNotification(id: String) {
        LiveBroadcastRepo.getInstance().deleteLiveBroadcastNotification(id, accessToken, object :
            CallbackListener<LiveBroadcastNotificationResult.LiveBroadcastNotification>() {
            override fun onSuccess(t: LiveBroadcastNotificationResult.LiveBroadcastNotification) {
            }

            override fun onFailed() {
                // Same failure handling as setNotification, with a different log tag text in
                // onError.
                view.showErrorToast(DalriTixApp.string(R.string.s_common_connect_err))
            }

            override fun onError(error: Error) {
                view.showErrorToast(error.message)
                CLog.e("livelist", "deleteNotification error : $error")
            }
        })
    }

    override fun saveAlarmInfoDB(
        requestCode: Int,
        action: String,
        content: String,
        date: String,
        id: String,
        episodeId: String
    ) {
        // The insert runs on a new raw thread so the caller's thread is not blocked. There is no
        // completion callback. Joda's DateTime(String) parses date as ISO-8601 text into epoch
        // millis, and malformed text throws inside that thread.
        Thread {
            LiveBroadcastDataBase.getInstance().liveBroadcastAlarmDAO()
                .insert(
                    LiveBroadcastAlarmEntity(
                        requestCode,
                        content,
                        DateTime(date).millis,
                        id,
                        episodeId
                    )
                )
        }.start()

    }

    /**
     * Deletes on a background thread every alarm row whose requestCode matches the one given when
     * it was saved.
     */
    override fun deleteAlarmInfoDB(requestCode: Int) {
        Thread {
            LiveBroadcastDataBase.getInstance().liveBroadcastAlarmDAO()
                .deleteFromRequestCode(requestCode)
        }.start()


    }
}
