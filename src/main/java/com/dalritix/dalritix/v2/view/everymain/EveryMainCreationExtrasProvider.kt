/*
 * Supplies view-model creation extras from the given producer when it is set, and otherwise from
 * the activity's defaults.
 */
package com.dalritix.dalritix.v2.view.everymain

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class EveryMainCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
