/*
 * Supplies the activity's defaultViewModelProviderFactory on every call, holding no state beyond
 * the activity reference.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ComponentFactory(private val component: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return component.defaultViewModelProviderFactory
    }
}
