/*
 * Supplies the activity's ViewModelStore on each call, so ViewModels are scoped to that activity.
 */
package com.dalritix.dalritix.v2.view.messenger.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val owner: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
