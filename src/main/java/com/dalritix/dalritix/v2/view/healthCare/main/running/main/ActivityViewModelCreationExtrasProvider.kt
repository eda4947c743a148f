/*
 * Supplies view model creation extras from the optional producer, falling back to the host
 * activity's default extras.
 */
package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment) : () -> CreationExtras {
    /**
     * requireActivity throws while the fragment is not attached to an activity.
     */
    final override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
