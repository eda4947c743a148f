/*
 * Helpers for lifecycle-bound coroutines and app-local broadcasts.
 */
package com.dalritix.dalritix.v2.extension

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun LifecycleOwner.repeatOnStarted(block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch {
        // Runs block each time the owner reaches STARTED, cancels it when the owner drops below
        // that state, and ends when the owner is destroyed.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}

fun Context.sendBroadcastWithPackage(intent: Intent) {
    // Setting the package limits delivery to this app's receivers; the caller's intent is
    // modified.
    intent.setPackage(packageName)
    sendBroadcast(intent)
}
