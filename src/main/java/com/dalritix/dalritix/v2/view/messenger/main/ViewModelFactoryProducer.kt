/*
 * Supplies the activity's default ViewModel factory, reading it on each call instead of storing it
 * at construction.
 */
package com.dalritix.dalritix.v2.view.messenger.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val owner: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
