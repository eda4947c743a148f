/*
 * Sends SNS-connect and SMS-auth requests to the server for the SNS-connect screen and turns each
 * repository callback into exactly one view call. requestSmsAuth fetches the current user, caches
 * a non-empty phone under USER_PHONE, and reports verification. FriendPresenter later sends that
 * phone with the contacts entry. requestSNSConnect posts one connect payload and reports success
 * or failure tagged with the same snsType.
 */
package com.dalritix.dalritix.view.friend

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.model.FriendSNSConnect
import com.dalritix.util.network.data.source.friend.FriendRepo
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.User
import com.dalritix.preference.SSP

internal class FriendSNSPresenter(val view: FriendSNSContract.View) : FriendSNSContract.Presenter {
    override fun requestSmsAuth() {

        val repo = UserRepo.getInstance()
        repo.getUserAPI(DalriTixApp.token, object : CallbackListener<User>() {
            override fun onFailed() {
                super.onFailed()

                // Failure and error both report (false, false): a second flag of false means the
                // lookup itself did not complete.
                view.smsAuthResult(false, false)

            }

            override fun onError(msg: Error?) {
                super.onError(msg)

                view.smsAuthResult(false, false)

            }

            override fun onSuccess(result: User?) {
                super.onSuccess(result)

                if (result != null && result.result != null) {
                    if (result.result.phone != null && !result.result.phone
                            .isNullOrEmpty()
                    ) {
                        SSP.edit().put("USER_PHONE", result.result.phone).apply()
                    }
                    // Verification needs both the server flag and a phone. For example, isSmsAuth
                    // true with an empty phone reports (false, true).
                    view.smsAuthResult((result.result.isSmsAuth && !result.result.phone.isNullOrEmpty()), true)
                } else {
                    // A missing user or a missing result body counts as an incomplete lookup.
                    view.smsAuthResult(false, false)
                }

            }
        })
    }


    override fun requestSNSConnect(
        snsType: String,
        snsId: String,
        snsToken: String,
        numbers: ArrayList<String>?
    ) {

        val repo = FriendRepo.getInstance()
        // numbers is passed into the payload as given and may be null.
        repo.postSNSConnect(
            FriendSNSConnect(DalriTixApp.token,
            snsType,
            snsId,
            snsToken,
            numbers),
            object : CallbackListener<ReturnBoolean>() {
                override fun onFailed() {
                    view.snsConnectResult(snsType, false)
                }

                override fun onError(msg: Error?) {
                    view.snsConnectResult(snsType, false)
                }

                // Any success callback reports true, even when result is null; the returned
                // boolean is not inspected.
                override fun onSuccess(result: ReturnBoolean?) {
                    view.snsConnectResult(snsType, true)
                }
            })

    }
}
