/*
 * Supplies CreationExtras for an activity-scoped view model lookup: the given producer's result if
 * present, otherwise the host activity's defaults.
 */
package com.dalritix.dalritix.v2.view.running.view.main.free

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class RunFreeFragmentSpecialActivityViewModelsExtras(private val extrasProducer: (() -> CreationExtras)?,  private val fragment: Fragment):
    Function0<CreationExtras> {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras

}
