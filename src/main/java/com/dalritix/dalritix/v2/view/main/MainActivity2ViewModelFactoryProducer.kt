/*
 * Supplies the activity's default ViewModelProvider.Factory, read each time the producer is
 * invoked.
 */
package com.dalritix.dalritix.v2.view.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class MainActivity2ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
