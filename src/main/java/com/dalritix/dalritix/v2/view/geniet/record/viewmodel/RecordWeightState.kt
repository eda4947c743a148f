/*
 * Sealed set of weight record outcomes: idle, loading, post or put success, fetched BMI data, or
 * an integer error code.
 */
package com.dalritix.dalritix.v2.view.geniet.record.viewmodel

import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetBmi

sealed class RecordWeightState {
    object UnInitialized : RecordWeightState()
    object SuccessWeightPostData : RecordWeightState()
    object SuccessWeightPutData : RecordWeightState()
    /**
     * A successful get yields the GenietGetBmi model rather than a weight-specific type.
     */
    data class SuccessWeightGetData(val getData: GenietGetBmi) : RecordWeightState()
    object Loading : RecordWeightState()
    data class Error(val errorCode: Int) : RecordWeightState()
}
