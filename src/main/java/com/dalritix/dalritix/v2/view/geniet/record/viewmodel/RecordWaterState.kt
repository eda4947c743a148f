/*
 * Sealed set of water record outcomes: idle, loading, post or put success, fetched water data, or
 * an integer error code.
 */
package com.dalritix.dalritix.v2.view.geniet.record.viewmodel

import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetWater

sealed class RecordWaterState {
    object UnInitialized : RecordWaterState()
    object SuccessWaterPostData : RecordWaterState()
    object SuccessWeightPutData : RecordWaterState()
    data class SuccessWaterGetData(val getData: GenietGetWater) : RecordWaterState()
    object Loading : RecordWaterState()
    /**
     * Errors keep only a numeric code, with no message or exception.
     */
    data class Error(val errorCode: Int) : RecordWaterState()
}
