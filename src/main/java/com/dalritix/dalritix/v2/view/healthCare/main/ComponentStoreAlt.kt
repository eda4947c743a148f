/*
 * Behaves like ComponentStore: each invocation returns the activity's viewModelStore, read at call
 * time, not construction.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ComponentStoreAlt(private val component: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return component.viewModelStore
    }
}
