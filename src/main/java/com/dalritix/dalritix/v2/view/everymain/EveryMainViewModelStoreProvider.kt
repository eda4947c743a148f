/*
 * Supplies the activity's view-model store, reading it again on each call rather than caching it.
 */
package com.dalritix.dalritix.v2.view.everymain

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class EveryMainViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
