/*
 * Same choice of creation extras as ComponentExtras: the producer's result if one was passed,
 * otherwise the activity's defaultViewModelCreationExtras.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ComponentExtrasAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val component: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        extrasProducer?.let {
            return it()
        } ?: return component.defaultViewModelCreationExtras
    }
}
