/*
 * Hands the host activity's default factory to a view model lookup.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Produces the parent activity's default [ViewModelProvider.Factory]. */
class BloodSugarActivityViewModelFactory(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    /**
     * Runs lazily at lookup time, and requireActivity throws if the fragment is detached by then.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
