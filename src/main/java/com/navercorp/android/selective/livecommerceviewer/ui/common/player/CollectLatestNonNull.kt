package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Launches a collector that receives only the latest non-null values of [flow].
 */
inline fun <T : Any> CoroutineScope.collectLatestNonNull(
    flow: Flow<T?>,
    crossinline action: suspend (T) -> Unit,
): Job = launch {
    // collectLatest cancels an action still running when a newer non-null value arrives, and null
    // emissions are skipped entirely.
    flow.filterNotNull().collectLatest { action(it) }
}
