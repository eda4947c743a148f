/*
 * Lets an implementer expose the ViewModelStore that holds its ViewModels.
 */
package com.dalritix.dalritix.v2.view.running.base

import androidx.lifecycle.ViewModelStore

interface ProcessViewModelStore {
    val viewModelStore: ViewModelStore
}
