/*
 * Hands out the host activity's ViewModelStore, so view models kept there are shared across that
 * activity's fragments.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore{
    final override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
