/*
 * Supplies the activity's ViewModelStore, so view models created through it live as long as the
 * activity.
 */
package com.dalritix.dalritix.v2.view.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class MainActivity2ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
