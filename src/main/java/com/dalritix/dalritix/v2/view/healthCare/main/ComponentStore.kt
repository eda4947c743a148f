/*
 * Supplies the activity's viewModelStore on each call, so view models kept there are scoped to
 * that activity.
 */
package com.dalritix.dalritix.v2.view.healthCare.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ComponentStore(private val component: ComponentActivity) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return component.viewModelStore
    }
}
