/*
 * Forwards only the owner's ON_DESTROY event to one optional callback and ignores every other
 * lifecycle event.
 */
package com.dalritix.dalritix.v2.view.geniet.record.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class GenietLifecycleObserver : LifecycleEventObserver {

    private var destroyListener: (() -> Unit)? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> destroyListener?.invoke()
            else -> Unit
        }
    }

    /**
     * Each call replaces the previous callback, so only one is kept.
     */
    fun setDestroyListener(_destroyListener: () -> Unit) {
        destroyListener = _destroyListener
    }
}
