/*
 * Events for the messenger screen, where MoveToTab carries the tab position to select.
 */
package com.dalritix.dalritix.v2.view.messenger.main

sealed interface MessengerEvent {
    data class MoveToTab(val position: Int) : MessengerEvent
}
