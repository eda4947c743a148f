/*
 * Models the condition record request as a sealed set of states. Fetched data arrives as
 * GenietGetDiary, and post and put each have their own success state.
 */
package com.dalritix.dalritix.v2.view.geniet.record.viewmodel

import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetDiary

sealed class RecordConditionState {
    object UnInitialized : RecordConditionState()
    object Loading : RecordConditionState()
    data class Error(val errorCode: Int) : RecordConditionState()

    data class SuccessConditionGetData(val getData: GenietGetDiary) : RecordConditionState()
    object SuccessConditionPostData : RecordConditionState()
    object SuccessConditionPutData : RecordConditionState()
}
