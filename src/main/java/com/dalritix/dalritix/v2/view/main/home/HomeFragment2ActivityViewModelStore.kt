/*
 * Yields the host activity's ViewModelStore, so ViewModels obtained through it are scoped to the
 * activity, not this fragment.
 */
package com.dalritix.dalritix.v2.view.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class HomeFragment2ActivityViewModelStore(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
