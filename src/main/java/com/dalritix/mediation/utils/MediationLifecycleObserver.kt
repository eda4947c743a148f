/*
 * Turns lifecycle events into two callbacks: onDestroy on every ON_DESTROY, and onStartAndResume
 * only when an ON_RESUME directly follows an ON_START whose own previous event was not ON_CREATE.
 * This means the first start and resume after creation is skipped.
 */
package com.dalritix.mediation.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class MediationLifecycleObserver (val callback: MediationLifecycleCallback) : LifecycleEventObserver {

    interface MediationLifecycleCallback {
        fun onStartAndResume()
        fun onDestroy()
    }

    private var previousEvent: Lifecycle.Event? = null
    private var passStartAndResumeCallback = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // ON_CREATE 직후의 ON_START 이면 이어지는 startAndResume 콜백을 건너뛴다.
                passStartAndResumeCallback = previousEvent == Lifecycle.Event.ON_CREATE
            }

            Lifecycle.Event.ON_RESUME -> {
                if (previousEvent == Lifecycle.Event.ON_START && !passStartAndResumeCallback) {
                    callback.onStartAndResume()
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                callback.onDestroy()
            }

            else -> { /* NO-OP */
            }
        }
        // Updated after the when, so each branch compares against the event that came before this
        // one.
        previousEvent = event
    }
}
