/*
 * Defines both sides of the SMS verification screen. The presenter receives the initial user, the
 * phone number and the entered code. It reports outcomes back through view calls that switch
 * panels, open the success screen, or show dialogs and toasts.
 */
package com.dalritix.dalritix.view.login.dormant.authSms

import com.dalritix.util.network.model.DormantUserInfo

interface DormantAuthSMSContract {

    interface View {
        fun showInputAuthNumber()
        fun startSuccessReleaseDormantActivity(user: DormantUserInfo.Result)
        fun showInvalidPhoneNumberDialog(secretPhone: String)
        fun showInvalidAuthNumberDialog()
        fun showInputAuthNumberTimeOutDialog()
        fun showSendSmsLimitOverDialog()
        fun showInvalidPhoneNumberTypeToast()
        fun showNetworkErrorToast()
    }

    interface Presenter {
        fun initData(user: DormantUserInfo.Result?)
        fun sendSMS(phoneNumber: String)
        fun postResolveDormantUser(code: String)
    }

}
