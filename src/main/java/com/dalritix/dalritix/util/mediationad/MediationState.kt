/*
 * Closed set of load states for a mediation ad: not started, in progress, loaded or failed.
 */
package com.dalritix.dalritix.util.mediationad

sealed class MediationState {
    data object NotStarted : MediationState()
    data object InProgress : MediationState()
    data object Loaded : MediationState()
    data object Failed : MediationState()
}
