/*
 * Events that running-start validations pass to their sendException callback for the screen to act
 * on. Each is a singleton except StartResolutionForResult, which carries the IntentSenderRequest
 * built from a resolvable location-settings failure.
 */
package com.dalritix.dalritix.v2.view.healthCare.component.validation

import androidx.activity.result.IntentSenderRequest

/**
 * 런닝 시작조건 검사에서 보내는 이벤트
 */
sealed interface RunningValidationEvent {
    object CheckGpsEnabled : RunningValidationEvent
    object RequestLocationPermissions : RunningValidationEvent
    object RequestBackgroundLocationPermission : RunningValidationEvent
    data class StartResolutionForResult(val request : IntentSenderRequest) : RunningValidationEvent
    object LaunchRunningAfterIntro : RunningValidationEvent
    object OpenBatteryOptimizationSettings : RunningValidationEvent
    object OpenPowerSavingSettings : RunningValidationEvent
    object ShowChangeTimePopup : RunningValidationEvent

}
