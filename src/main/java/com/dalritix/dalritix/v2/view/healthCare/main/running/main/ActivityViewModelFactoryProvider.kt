/*
 * Returns the host activity's default view model factory on each call; requireActivity throws if
 * the fragment is detached.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory{
    final override fun invoke(): ViewModelProvider.Factory = fragment. requireActivity().defaultViewModelProviderFactory
}
