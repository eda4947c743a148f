/*
 * Returns the host activity's default ViewModel factory, looked up on each call; requireActivity
 * throws while the fragment is detached.
 */
package com.dalritix.dalritix.v2.view.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class HomeFragment2ActivityFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
