/*
 * Behaves like ComponentFactory: each call reads the activity's defaultViewModelProviderFactory at
 * that moment rather than caching it.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ComponentFactoryAlt(private val component: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return component.defaultViewModelProviderFactory
    }
}
