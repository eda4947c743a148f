/*
 * Loads cities from UserRepo asynchronously and pushes them into the adapter registered through
 * attachAdapterContract. It sets the list before notifying the view, so the view redraws with the
 * new data.
 */
package com.dalritix.dalritix.dialog.city

import com.dalritix.dalritix.adapter.signup.UserCityListAdapter
import com.dalritix.dalritix.adapter.signup.UserCityListAdapterContract
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.City

class UserCityPickPresenter(val view: UserCityPickContract.View) : UserCityPickContract.Presenter {
    override var adapterViewContract: UserCityListAdapterContract.View? = null
    override var adapterModelContract: UserCityListAdapterContract.Model? = null

    override fun attachAdapterContract(adapter: UserCityListAdapter) {
        adapterViewContract = adapter
        adapterModelContract = adapter
    }

    override fun loadCities() {
        UserRepo.getInstance().getCities(object : CallbackListener<City>() {
            override fun onSuccess(response: City?) {
                // A null response or a null result list changes nothing, so the adapter keeps
                // whatever it showed before.
                response?.result?.let { cities ->
                    adapterModelContract?.setList(cities)
                    adapterViewContract?.notifyAdapter()
                }
            }

            // Failure is only logged, and the dialog's list stays as it was.
            override fun onFailed() {
                CLog.e("cities is failed")
            }
        })
    }
}
