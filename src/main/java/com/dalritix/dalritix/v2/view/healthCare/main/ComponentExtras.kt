/*
 * Supplies view model creation extras: the given producer's result is used when one was passed,
 * and the activity's defaultViewModelCreationExtras only when it is null.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ComponentExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val component: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        extrasProducer?.let { producer ->
            return producer()
        } ?: return component.defaultViewModelCreationExtras
    }
}
