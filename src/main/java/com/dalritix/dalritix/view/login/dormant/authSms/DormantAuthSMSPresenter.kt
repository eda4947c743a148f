/*
 * Runs the SMS step that releases a dormant account. initData stores the user and builds a masked
 * copy of the phone number, sendSMS checks the typed number and then requests a code, and
 * postResolveDormantUser submits that code. Both requests read the user kept by initData, so it
 * must run first; with no user stored, each request only shows the network error toast. Server
 * results and error codes are turned into view calls.
 */
package com.dalritix.dalritix.view.login.dormant.authSms

import com.dalritix.dalritix.util.Utils
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.DormantUserInfo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.ReturnBoolean

class DormantAuthSMSPresenter(private val view: DormantAuthSMSContract.View) : DormantAuthSMSContract.Presenter {

    /**
     * Stays null until initData gets a non-null user; both request methods read it.
     */
    private var userInfoResult: DormantUserInfo.Result? = null
    /**
     * Stays empty if the stored phone fails validation, so the mismatch dialog would then get an
     * empty string.
     */
    private var secretPhoneNumber = ""

    override fun initData(user: DormantUserInfo.Result?) {
        userInfoResult = user
        user?.let { procPhoneData(it) }
    }

    override fun sendSMS(phoneNumber: String) {
        userInfoResult?.let { user ->
            if (!Utils.isValidCellPhoneNumber(phoneNumber)) {
                view.showInvalidPhoneNumberTypeToast()
            } else if (phoneNumber != user.phone) {
                view.showInvalidPhoneNumberDialog(secretPhoneNumber)
            } else {
                // The code is requested only after both local checks pass, keyed by the user's
                // encryptOwner.
                UserRepo.getInstance().getDormantAuthSmsCodeAPI(user.encryptOwner, phoneNumber, object : CallbackListener<ReturnBoolean>() {
                    override fun onSuccess(returnBoolean: ReturnBoolean) {
                        if (returnBoolean.isResult) {
                            view.showInputAuthNumber()
                        } else {
                            view.showNetworkErrorToast()
                        }
                    }

                    override fun onFailed() {
                        view.showNetworkErrorToast()
                    }

                    override fun onError(e: Error) {
                        // Any error code other than the limit one is shown as a phone number
                        // mismatch, not as a network error.
                        if (e.code == SMS_LIMIT_OVER_ERROR) {
                            view.showSendSmsLimitOverDialog()
                        } else {
                            view.showInvalidPhoneNumberDialog(secretPhoneNumber)
                        }
                    }
                })
            }
        } ?: run {
            view.showNetworkErrorToast()
        }
    }

    override fun postResolveDormantUser(code: String) {
        userInfoResult?.let { user ->
            val params = mapOf("encryptOwner" to user.encryptOwner, "code" to code)
            UserRepo.getInstance().postResolveUserAPI(params, object : CallbackListener<ReturnBoolean>() {
                override fun onSuccess(returnBoolean: ReturnBoolean) {
                    if (returnBoolean.isResult) {
                        view.startSuccessReleaseDormantActivity(user)
                    } else {
                        view.showInvalidAuthNumberDialog()
                    }
                }

                override fun onError(e: Error) {
                    // Error codes are compared as strings with the companion constants, and any
                    // code that matches none falls back to the toast.
                    when (e.code) {
                        TIME_OUT_ERROR -> view.showInputAuthNumberTimeOutDialog()
                        INVALID_AUTH_NUMBER_ERROR -> view.showInvalidAuthNumberDialog()
                        else -> view.showNetworkErrorToast()
                    }
                }

                override fun onFailed() {
                    view.showNetworkErrorToast()
                }
            })
        } ?: run {
            view.showNetworkErrorToast()
        }
    }

    // Masks the middle digits of the user's phone number for display.
    private fun procPhoneData(user: DormantUserInfo.Result) {
        if (Utils.isValidCellPhoneNumber(user.phone)) {
            // For example, 01012345678 (11 digits) becomes 010-****-5678, while 0111234567 (10
            // digits) keeps indexes 0 to 2 and 6 to 9, giving 011-***-4567.
            secretPhoneNumber = if (user.phone.length == 11) {
                user.phone.substring(0, 3) + "-" + "****" + "-" + user.phone.substring(7, 11)
            } else {
                user.phone.substring(0, 3) + "-" + "***" + "-" + user.phone.substring(6, 10)
            }
        }
    }

    /**
     * These string codes are matched against Error.code in the two error callbacks.
     */
    companion object {
        const val SMS_LIMIT_OVER_ERROR = "326"
        const val TIME_OUT_ERROR = "333"
        const val INVALID_AUTH_NUMBER_ERROR = "325"
    }
}
