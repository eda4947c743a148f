/*
 * Events the wearable view emits; only a sync toggle click exists.
 */
package com.dalritix.dalritix.cashwear.wearos.view

sealed interface WearableEvent {
    object SyncToggleButtonClicked : WearableEvent
}
