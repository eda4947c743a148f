/*
 * Defines a dialog item that inflates its own layout into a container, attaches it there, and then
 * lets the implementation bind its views.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface IShoppingLiveCommonDialogItem {
    fun layoutId(): Int

    fun addTo(
        list: MutableList<IShoppingLiveCommonDialogItem>,
    ) {
        list.add(this)
    }

    fun initViews(rootView: View, inflater: LayoutInflater)

    fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        // The view is inflated detached so that addView below attaches it exactly once, and
        // initViews runs only after it is in the container.
        val view = inflater.inflate(layoutId(), container, false)
        container.addView(view)
        initViews(view, inflater)
        return view
    }
}
