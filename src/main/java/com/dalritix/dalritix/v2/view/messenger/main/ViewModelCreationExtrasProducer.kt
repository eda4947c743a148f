/*
 * Supplies ViewModel creation extras from the activity.
 */
package com.dalritix.dalritix.v2.view.messenger.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: ComponentActivity,
) : () -> CreationExtras {
    /**
     * The given producer is used when it is non-null; otherwise the activity's default extras are
     * used.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
}
