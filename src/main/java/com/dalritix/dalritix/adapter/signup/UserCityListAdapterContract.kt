/*
 * Splits the city adapter into a redraw call and a list-replacing call.
 */
package com.dalritix.dalritix.adapter.signup

interface UserCityListAdapterContract {
    interface View {
        fun notifyAdapter()
    }

    interface Model {
        fun setList(list: ArrayList<String>)
    }
}
