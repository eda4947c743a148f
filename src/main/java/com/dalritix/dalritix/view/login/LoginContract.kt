/*
 * Defines the contract between the login screen and its presenter. The presenter takes login, user
 * creation and cleanup requests. It answers through View callbacks that either move to the next
 * screen or show errors and dialogs. Implementations must provide both sides so the presenter can
 * drive navigation without knowing the concrete screen.
 */
package com.dalritix.dalritix.view.login

import android.content.Context
import com.dalritix.dalritix.view.signup.tos.TOSActivity
import com.dalritix.util.network.model.DormantUserInfo
import com.dalritix.util.network.model.History
import com.dalritix.util.network.model.User
import java.util.ArrayList

interface LoginContract {
    interface Presenter {
        fun loginJustGo(uid: String)

        fun requestJustGo()

        fun createUser(user: User, fromGuestDialog: Boolean)

        fun clearWearOSData(context: Context)

        fun removeStepDataNotToday()

        fun checkFeatureModule(context: Context)
    }

    interface View {

        fun startEventActivity()
        fun startMainActivity()
        fun startNoticeResolveDormantActivity(user: DormantUserInfo.Result)
        /**
         * Callers that omit nextScreenType get MAIN as the screen that follows the terms screen.
         */
        fun startTOSActivity(user: User.Result, accessToken: String, nextScreenType: TOSActivity.NextScreenType = TOSActivity.NextScreenType.MAIN)
        fun startSMSAuthActivity(user: User.Result, accessToken: String)

        fun showNetworkError()
        fun showFacebookRegisterLockError()

        fun showHaveNotLoginHistoryDialog()
        /**
         * Only this dialog receives the history list; the no-history variant takes no data.
         */
        fun showHaveLoginHistoryDialog(historyList: ArrayList<History.Result>)

        fun showSNSLoginDialog()
        fun showLoginBottomSheetDialog()

        fun initVideoView(isFeatureAccess: Boolean)
    }
}
