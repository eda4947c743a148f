/*
 * Passes refetch requests, each carrying a route and argument bundle, from senders to
 * lifecycle-bound observers through one buffered channel. sendEvent suspends only while the buffer
 * is full. Because the channel is read as a flow, each event reaches just one collector, even when
 * several observers are registered.
 */
package com.dalritix.cashhomt.app

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal object CashHomtEventBus {

    sealed class Event {
        internal data class RefetchView(val route: String, val arguments: Bundle) : Event()
    }

    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    private val eventFlow = eventChannel.receiveAsFlow()

    suspend fun sendEvent(event: Event) = eventChannel.send(event)

    fun observeEvents(
        lifecycleOwner: LifecycleOwner,
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        block: suspend (Event) -> Unit
    ) {
        lifecycleOwner.lifecycleScope.launch {
            // Collection pauses below minActiveState and resumes once the lifecycle reaches it
            // again.
            eventFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
                .onEach(block)
                .launchIn(lifecycleOwner.lifecycleScope)
        }
    }
}
