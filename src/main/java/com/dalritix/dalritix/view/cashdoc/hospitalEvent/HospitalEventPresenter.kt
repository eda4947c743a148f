/*
 * Fetches the user's encrypted id through UserRepo and saves a non-blank result under
 * TOKEN_ENCRYPT. The save call is made before the id is given to the view. Both onError and
 * onFailed map to showErrorMessage.
 */
package com.dalritix.dalritix.view.cashdoc.hospitalEvent

import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.User

class HospitalEventPresenter(private val view: HospitalEventContract.View): HospitalEventContract.Presenter {
    override fun requestUserEncId(prefUserId: String) {
        UserRepo.getInstance().getUserEncIdAPI(prefUserId, object : CallbackListener<User>() {
            override fun onSuccess(user: User?) {
                val id = user?.result?.id
                // A blank or missing id ends the flow with no write and no view call, so the view
                // may wait with no response at all.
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
