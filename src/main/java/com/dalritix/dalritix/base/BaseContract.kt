/*
 * Pairs a view that loads data with a presenter holding it.
 */
package com.dalritix.dalritix.base

interface BaseContract {

    interface View {
        fun loadData()
    }

    interface Presenter<out T: View> {
        val view: T?
    }
}
