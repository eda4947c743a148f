/*
 * Calls onStart whenever the owner's lifecycle moves from ON_START directly to ON_RESUME. attach
 * and detach add and remove the same lazily built observer.
 */
package com.dalritix.dalritix.util.mediationad

import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AdContainerLifecycleEventTracker(private val lifecycleOwner: LifecycleOwner, private val onStart: () -> Unit) {
    private var previousEvent: Event? = null
    private val lifecycleObserver: LifecycleEventObserver by lazy {
        LifecycleEventObserver { _, event ->
            if (previousEvent == Event.ON_START && event == Event.ON_RESUME) onStart.invoke()
            previousEvent = event
        }
    }

    fun attach() = lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

    fun detach() = lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
}
