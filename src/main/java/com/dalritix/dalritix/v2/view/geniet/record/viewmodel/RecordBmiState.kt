/*
 * Models the BMI request as a closed set of states, so a when over it must cover idle, loading,
 * failure with a code, fetched data and each write outcome.
 */
package com.dalritix.dalritix.v2.view.geniet.record.viewmodel

import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetBmi

sealed class RecordBmiState {
    object UnInitialized : RecordBmiState()
    object Loading : RecordBmiState()
    data class Error(val errorCode: Int) : RecordBmiState()

    data class SuccessBmiGetData(val getData: GenietGetBmi) : RecordBmiState()
    object SuccessBmiPostData : RecordBmiState()
    object SuccessBmiPutData : RecordBmiState()
}
