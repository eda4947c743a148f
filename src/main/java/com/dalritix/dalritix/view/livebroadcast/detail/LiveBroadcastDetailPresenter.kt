/*
 * Forwards a live broadcast's detail request and its notification add and remove requests to the
 * shared LiveBroadcastRepo with the user's access token, then turns each callback into a call on
 * the bound view. A failed detail load replaces the screen with the error view, while a failed
 * notification change only shows a toast and leaves the screen as it is. Every request builds its
 * own anonymous listener, and the presenter holds no state besides the view.
 */
package com.dalritix.dalritix.view.livebroadcast.detail

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.livebroadcast.LiveBroadcastRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.LiveBroadcastDetail
import com.dalritix.util.network.model.LiveBroadcastNotificationResult

class LiveBroadcastDetailPresenter(
    private val view: LiveBroadcastDetailContract.View
) : LiveBroadcastDetailContract.Presenter {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    /**
     * The getter reads the repository on every access, so each request uses the token held at that
     * moment, not one captured when the presenter was built.
     */
    private val accessToken: String
        get() = userRepository.accessToken

    override fun getView(): LiveBroadcastDetailContract.View {
        return view
    }

    override fun loadLiveBroadcastDetailInfo(id: String) {
        LiveBroadcastRepo.getInstance()
            .getLiveBroadcastDetail(id, accessToken, object :
                CallbackListener<LiveBroadcastDetail.DetailInfo>() {
                override fun onSuccess(detailInfo: LiveBroadcastDetail.DetailInfo) {
                    view.setData(detailInfo)
                }

                // onFailed carries no Error, so there is nothing to log here; both failure paths
                // end at the same error view.
                override fun onFailed() {
                    view.showErrorView()
                }

                override fun onError(error: Error) {
                    CLog.e("livelist", "loadLiveBroadcastDetailInfo error : $error")
                    view.showErrorView()
                }
            })
    }

    override fun setNotification(id: String) {
        LiveBroadcastRepo.getInstance()
            .postLiveBroadcastNotification(id, accessToken, object :
                CallbackListener<LiveBroadcastNotificationResult.LiveBroadcastNotification>() {
                override fun onSuccess(result: LiveBroadcastNotificationResult.LiveBroadcastNotification) {
                    // The id comes from the server response, not the argument, and true tells the
                    // view the notification is now on.
                    view.setNotification(result.id, true)
                }

                override fun onFailed() {
                    // With no server message available, a generic connection error string is shown
                    // instead.
                    view.showErrorToast(DalriTixApp.string(R.string.s_common_connect_err))
                }

                override fun onError(error: Error) {
                    // The server's own message is shown to the user before the error is logged.
                    view.showErrorToast(error.message)
                    CLog.e("livelist", "setNotification error : $error")
                }
            })
    }

    override fun deleteNotification(id: String) {
        LiveBroadcastRepo.getInstance()
            .deleteLiveBroadcastNotification(id, accessToken, object :
                CallbackListener<LiveBroadcastNotificationResult.LiveBroadcastNotification>() {
                override fun onSuccess(result: LiveBroadcastNotificationResult.LiveBroadcastNotification) {
                    // The same view callback as setNotification, with false, so the view keeps one
                    // toggle for both outcomes.
                    view.setNotification(result.id, false)
                }

                override fun onFailed() {
                    view.showErrorToast(DalriTixApp.string(R.string.s_common_connect_err))
                }

                override fun onError(error: Error) {
                    view.showErrorToast(error.message)
                    CLog.e("livelist", "deleteNotification error : $error")
                }
            })
    }

}
