/*
 * Sealed set of daily food record outcomes: idle start, loading, post or put success, fetched food
 * data, or an integer error code.
 */
package com.dalritix.dalritix.v2.view.geniet.record.viewmodel

import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetDailyFood

sealed class RecordDailyFoodState {
    object UnInitialized : RecordDailyFoodState()
    object SuccessDietPostData : RecordDailyFoodState()
    object SuccessDietPutData : RecordDailyFoodState()
    /**
     * Only the get result carries a payload; post and put successes are singleton objects.
     */
    data class SuccessDietGetData(val getData: GenietGetDailyFood) : RecordDailyFoodState()
    object Loading : RecordDailyFoodState()
    data class Error(val errorCode: Int) : RecordDailyFoodState()
}
