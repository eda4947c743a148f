package com.dalritix.dalritix.v2.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Sends a screen's page view event each time the activity comes to the front (resumes), from
 * attach() until detach().
 */
class PageViewActivityEventLogger(
    private val activity: ComponentActivity,
    private val sendPageViewEvent: () -> Unit
) : DefaultLifecycleObserver {

    fun attach() {
        activity.lifecycle.addObserver(this)
    }

    fun detach() {
        activity.lifecycle.removeObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        sendPageViewEvent()
    }
}
