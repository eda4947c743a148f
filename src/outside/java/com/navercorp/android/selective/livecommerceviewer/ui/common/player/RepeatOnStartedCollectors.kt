/*
 * Forwards player view model flows to the video view controller while the lifecycle owner is at
 * least STARTED. Each time the owner reaches STARTED, one child coroutine per flow is launched,
 * and every value goes to the controller or its prismPlayerController. When the owner drops below
 * STARTED, all collectors are cancelled, and they start again on the next start.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.player

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

// Collects the player view model's flows while the owner is at least STARTED.
internal class RepeatOnStartedCollectors(
    private val owner: LifecycleOwner,
    private val controller: ShoppingLiveViewerPrismVideoViewController,
) {
    /**
     * Suspends until the lifecycle is destroyed, so it must be called from a coroutine that may
     * stay suspended that long.
     */
    suspend operator fun invoke() = owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        with(controller.playerViewModel) {
            // Each flow gets its own launch because a collection keeps running while its flow is
            // active and would block any collection after it.
            launch {
                // collectLatest cancels an unfinished handler when a newer value arrives, and
                // filterNotNull keeps null away from the setter.
                playerInfoFlow().filterNotNull().collectLatest { playerInfo ->
                    controller.prismPlayerController.setPlayerInfo(playerInfo)
                }
            }
            launch {
                // No null filter here, so every emitted value reaches showPlayerInfo unchanged.
                playerInfoUpdates().collectLatest { playerInfo ->
                    controller.showPlayerInfo(playerInfo)
                }
            }
            launch {
                booleanFlow().filterNotNull().collectLatest { value ->
                    controller.onBooleanChanged(value)
                }
            }
            launch {
                // The emitted value is ignored; only the arrival of a non-null event matters.
                unitEvents().filterNotNull().collectLatest {
                    controller.onUnitEvent()
                }
            }
            launch {
                // Values are passed through unfiltered.
                mediaTextFlow().collectLatest { mediaText ->
                    controller.prismPlayerController.showMediaText(mediaText)
                }
            }
            launch {
                textFlow().filterNotNull().collectLatest { text ->
                    controller.onTextChanged(text)
                }
            }
            launch {
                latencyModeFlow().filterNotNull().collectLatest { latencyMode ->
                    controller.onLatencyModeChanged(latencyMode)
                }
            }
            launch {
                firstStateFlow().filterNotNull().collectLatest { value ->
                    controller.onFirstStateChanged(value)
                }
            }
            launch {
                secondStateFlow().filterNotNull().collectLatest { value ->
                    controller.onSecondStateChanged(value)
                }
            }
            launch {
                reloadEvents().filterNotNull().collectLatest {
                    controller.onReloadEvent()
                }
            }
            launch {
                thirdStateFlow().filterNotNull().collectLatest { value ->
                    controller.onThirdStateChanged(value)
                }
            }
        }
    }
}
