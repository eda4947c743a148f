/*
 * Pairs a presenter, which exposes the view it drives, with a view that can be told to load its
 * data.
 */
package com.dalritix.dalritix.view

interface BaseContract {
    interface Presenter<out T : View> {
        fun getView(): T
    }

    interface View {
        fun loadData()
    }
}
