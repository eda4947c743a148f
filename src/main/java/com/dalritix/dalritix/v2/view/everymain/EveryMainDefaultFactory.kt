/*
 * Supplies the activity's default view-model factory, reading it again on each call rather than
 * caching it.
 */
package com.dalritix.dalritix.v2.view.everymain

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class EveryMainDefaultFactory(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
