/*
 * Models the bowel record request as a sealed set of states: idle, loading, failure with a code,
 * fetched GenietGetBowel data, and post or put success.
 */
package com.dalritix.dalritix.v2.view.geniet.record.viewmodel

import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetBowel

sealed class RecordBowelState {
    object UnInitialized : RecordBowelState()
    object Loading : RecordBowelState()
    data class Error(val errorCode: Int) : RecordBowelState()

    data class SuccessBowelGetData(val getData: GenietGetBowel) : RecordBowelState()
    object SuccessBowelPostData : RecordBowelState()
    object SuccessBowelPutData : RecordBowelState()
}
