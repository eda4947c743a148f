/*
 * Declares the city picker's view, presenter and result-callback contracts. The presenter holds
 * the list adapter under two interfaces: one for notifying the view, one for setting its data.
 */
package com.dalritix.dalritix.dialog.city

import com.dalritix.dalritix.adapter.signup.UserCityListAdapter
import com.dalritix.dalritix.adapter.signup.UserCityListAdapterContract

interface UserCityPickContract {
    interface View {
        fun initSubmitStyle()
    }

    interface Presenter {
        var adapterViewContract: UserCityListAdapterContract.View?
        var adapterModelContract: UserCityListAdapterContract.Model?

        fun attachAdapterContract(adapter: UserCityListAdapter)
        fun loadCities()
    }

    fun interface OnDialogClickListener {
        fun onClick(value: String)
    }
}
