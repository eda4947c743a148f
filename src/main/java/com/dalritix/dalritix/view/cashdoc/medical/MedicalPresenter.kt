/*
 * Fetches the encrypted user id for the stored token through UserRepo. A non-blank id is cached
 * under TOKEN_ENCRYPT and then passed to the view. Failure and error both make the view show the
 * network error message.
 */
package com.dalritix.dalritix.view.cashdoc.medical

import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.User

class MedicalPresenter(private val view: MedicalContract.View) : MedicalContract.Presenter {

    override fun requestUserEncId(prefUserId: String) {
        UserRepo.getInstance().getUserEncIdAPI(prefUserId, object : CallbackListener<User>() {
            override fun onSuccess(user: User?) {
                // A null result or a blank id is ignored, with no message and no change to userId.
                user?.result?.id
                    ?.takeIf { it.isNotBlank() }
                    ?.run {
                        SSP.edit()
                            .putString("TOKEN_ENCRYPT", this)
                            .apply()
                        view.setUserId(this)
                    }
            }

            override fun onFailed() {
                view.showErrorMessage()
            }

            override fun onError(e: Error) {
                view.showErrorMessage()
            }
        })
    }
}
