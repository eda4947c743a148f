/*
 * Supplies CreationExtras for an activity-scoped view model: a caller-given producer wins, and the
 * host activity's default extras are used only when that producer is null.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** Returns [extrasProducer]'s extras if provided, otherwise the activity's default extras. */
class BloodSugarActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so this must
     * run only after attachment.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
