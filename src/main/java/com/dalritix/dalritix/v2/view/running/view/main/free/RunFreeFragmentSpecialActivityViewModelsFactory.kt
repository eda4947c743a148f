/*
 * Returns the host activity's default view model factory on each invocation.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class RunFreeFragmentSpecialActivityViewModelsFactory(private val fragment: Fragment):
    Function0<ViewModelProvider.Factory> {
    /**
     * requireActivity throws IllegalStateException if the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
