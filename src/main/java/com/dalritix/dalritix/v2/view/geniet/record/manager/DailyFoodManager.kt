/*
 * Fetches the food record for one date from the record repository in a lifecycle-bound coroutine
 * and publishes the result on dietData. Observers of dietData first see UnInitialized. It then
 * carries either SuccessDietGetData with the fetched body, or Error with the response code, using
 * 400 when the error has none.
 */
package com.dalritix.dalritix.v2.view.geniet.record.manager

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepository
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepositoryImpl
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordDailyFoodState
import com.dalritix.preference.SSP
import kotlinx.coroutines.launch

class DailyFoodManager(
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) {
    private val genietRecordRepository: GenietRecordRepository = GenietRecordRepositoryImpl()

    private val _dietData = MutableLiveData<RecordDailyFoodState>(RecordDailyFoodState.UnInitialized)
    val dietData: LiveData<RecordDailyFoodState> get() = _dietData

    // region utils
    private fun getAccessToken(): String = KotlinUtils.formatBearer(SSP.getString("GENIET_WEB_TOKEN", ""))
    //endregion

    // region GET
    fun getDailyFood(date: String) {
        // Each call launches a new coroutine, so overlapping calls for different dates can finish
        // in any order, and the last posted value wins.
        lifecycleCoroutineScope.launch {
            genietRecordRepository.getGenietDailyFood(getAccessToken(), date)
                .result(
                    onSuccess = { successDate ->
                        _dietData.postValue(RecordDailyFoodState.SuccessDietGetData(successDate))
                    },
                    onError = { errorResponse ->
                        _dietData.postValue(RecordDailyFoodState.Error(errorResponse.code ?: 400))
                    }
                )
        }
    }
    // endregion
}
