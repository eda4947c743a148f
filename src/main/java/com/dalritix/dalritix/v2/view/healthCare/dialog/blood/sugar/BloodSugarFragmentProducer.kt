package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import androidx.fragment.app.Fragment

/** Supplies the [Fragment] itself as owner to [androidx.fragment.app.viewModels]. */
class BloodSugarFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the wrapped fragment, making it the owner scope.
     */
    override fun invoke(): Fragment = fragment
}
