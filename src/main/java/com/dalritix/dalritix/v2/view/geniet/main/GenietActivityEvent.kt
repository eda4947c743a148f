package com.dalritix.dalritix.v2.view.geniet.main

/**
 * A sealed set of three events; only MoveCommunity carries data, a type string.
 */
sealed class GenietActivityEvent {
    data class MoveCommunity(val type: String) : GenietActivityEvent()
    object MoveRecord : GenietActivityEvent()
    object GoHome : GenietActivityEvent()
}
