/*
 * Asks UserRepo for an encrypted id for the stored user id and passes it to the view. A non-blank
 * id is first cached under TOKEN_ENCRYPT, then given to setUserId. Failure and error callbacks
 * both show the view's error message.
 */
package com.dalritix.dalritix.view.cashdoc.webview

import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.User

class CashdocDetailWebPresenter(private val view: CashdocDetailWebContract.View) :
    CashdocDetailWebContract.Presenter {

    override fun requestUserEncId(prefUserId: String) {
        UserRepo.getInstance().getUserEncIdAPI(prefUserId, object : CallbackListener<User>() {
            override fun onSuccess(user: User?) {
                // A null user, result or id, or a blank id, is dropped silently, so neither view
                // method runs.
                user?.result?.id?.let {
                    if(it.isNotBlank()){
                        SSP.edit().putString("TOKEN_ENCRYPT", it).apply()
                        view.setUserId(it)
                    }
                }
            }

            override fun onFailed() {
                view.showErrorMessage()
            }

            override fun onError(e: Error?) {
                view.showErrorMessage()
            }
        })
    }

}
