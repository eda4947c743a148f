/*
 * Turns the result of a location permission request into an analytics event name and sends it to
 * the view as a Firebase event.
 */
package com.dalritix.dalritix.v2.view.running.view.plan

import com.dalritix.dalritix.v2.util.FirebaseEventUtils

internal fun RunningPlanViewModel.sendLocationPermissionEventSuspend(
    isGrantedBeforeRequest: Boolean,
    isGranted: Boolean,
) {
    // Denied before and granted now gives accept, and any denial now gives reject. Granted both
    // before and now yields null, so the function returns without sending an event.
    val eventName = when {
        !isGrantedBeforeRequest && isGranted -> "healthcare_runningcrew_permission_accept"
        !isGranted -> "healthcare_runningcrew_permission_reject"
        else -> null
    } ?: return

    val bundle = FirebaseEventUtils.createParams(eventName)
    viewEvent(RunningPlanEvent.CallFirebaseEvent("healthcare_event", bundle))
}
