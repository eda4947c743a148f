/*
 * Launches a coroutine in the owner's lifecycle scope that reruns block each time the lifecycle
 * reaches STARTED and cancels it when the lifecycle drops below that state.
 */
package com.dalritix.dalritix.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun LifecycleOwner.repeatOnStarted(
    block: suspend CoroutineScope.() -> Unit
): Job = lifecycleScope.launch {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
}
