/*
 * Singleton states of a Tapjoy flow covering connection, user ID setup, content request, display
 * and dismissal, loading, load timeout and reinitialization, plus None.
 */
package com.dalritix.dalritix.v2.view.raffle.tapjoy

sealed interface TapjoyState {
    object None : TapjoyState
    object ConnectSuccess : TapjoyState
    object ConnectFailed : TapjoyState
    object SetUserIDSuccess : TapjoyState
    object SetUserIDFailure : TapjoyState
    object RequestSuccess : TapjoyState
    object RequestFailed : TapjoyState
    object ContentReady : TapjoyState
    object ContentDismiss : TapjoyState
    object Loading : TapjoyState
    object LoadTimeout : TapjoyState
    object NeedReInitialize : TapjoyState
}
