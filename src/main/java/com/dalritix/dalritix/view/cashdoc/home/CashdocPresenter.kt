/*
 * Requests an encrypted id for the given user from UserRepo and, on a non-blank result, stores it
 * under TOKEN_ENCRYPT before passing it to the view. Both onError and onFailed show the view's
 * error message instead.
 */
package com.dalritix.dalritix.view.cashdoc.home

import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.User

class CashdocPresenter(private val view: CashdocContract.View): CashdocContract.Presenter {
    override fun requestUserEncId(prefUserId: String) {
        UserRepo.getInstance().getUserEncIdAPI(prefUserId, object : CallbackListener<User>() {
            override fun onSuccess(user: User?) {
                val id = user?.result?.id
                // A null or blank id is dropped silently: nothing is stored and the view gets
                // neither the id nor an error.
                if (!id.isNullOrBlank()) {
                    SSP.edit().putString("TOKEN_ENCRYPT", id).apply()
                    view.setUserId(id)
                }
            }
            override fun onError(e: Error) = view.showErrorMessage()
            override fun onFailed() = view.showErrorMessage()
        })
    }
}
