/*
 * Holds two integer counters and a map from time state to log entries, each with an AM flag, hour,
 * minute and saved value.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.blood.sugar

data class BloodSugarData(
    val canbePoint: Int = 0,
    val isPoint: Int = 0,
    val bloodSugarLog: Map<HealthCareTimeState, BloodSugarLogData> = emptyMap()
) {

    data class BloodSugarLogData(
        val isAm: Boolean = true,
        val hour: Int = 0,
        val minute: Int = 0,
        val savedBloodSugar: Int = 0
    )
}
