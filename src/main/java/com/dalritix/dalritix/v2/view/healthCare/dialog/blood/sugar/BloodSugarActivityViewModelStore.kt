package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Produces the parent activity's [ViewModelStore] for activity-scoped sharing. */
class BloodSugarActivityViewModelStore(private val fragment: Fragment) :
    () -> ViewModelStore {
    /**
     * requireActivity throws IllegalStateException if the fragment isn't attached when this is
     * invoked.
     */
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
