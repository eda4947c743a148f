/*
 * Loads and saves a date's water intake through GenietRecordRepository, with each request launched
 * in the supplied lifecycle scope. Every outcome is reported as a RecordWaterState on a single
 * LiveData that starts as UnInitialized. Each request reads the stored web token at call time and
 * formats it as a bearer value. Because all three calls share one stream, the call that finishes
 * last sets the state, whatever order they were started in.
 */
package com.dalritix.dalritix.v2.view.geniet.record.manager

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietWater
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepository
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepositoryImpl
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordWaterState
import com.dalritix.preference.SSP
import kotlinx.coroutines.launch

class WaterManager(private val lifecycleCoroutineScope: LifecycleCoroutineScope) {

    private val genietRecordRepository: GenietRecordRepository = GenietRecordRepositoryImpl()

    private val _waterData = MutableLiveData<RecordWaterState>(RecordWaterState.UnInitialized)
    val waterData: LiveData<RecordWaterState> = _waterData

    /**
     * The token is read from preferences on every call, so a newly stored token is used right
     * away. A missing token falls back to an empty string.
     */
    private fun getAccessToken() = KotlinUtils.formatBearer(SSP.getString("GENIET_WEB_TOKEN", ""))

    fun getWater(
        date: String
    ) {
        lifecycleCoroutineScope.launch {
            // The result helper splits the response into data or error. An error that has no code
            // is reported as 400.
            genietRecordRepository.getWater(
                getAccessToken(),
                date
            ).result(
                onSuccess = {
                    _waterData.postValue(RecordWaterState.SuccessWaterGetData(it))
                },
                onError = {
                    _waterData.postValue(RecordWaterState.Error(it.code ?: 400))
                }
            )
        }
    }

    // 수분 기록 POST API 요청
    fun postWater(date: String, water: Int) {
        lifecycleCoroutineScope.launch {
            // If the repository returns null, the let block is skipped and no state is posted, so
            // observers keep the previous state.
            genietRecordRepository.postWater(
                getAccessToken(),
                GenietWater(
                    date = date,
                    water = water
                )
            )?.let {
                if (it.isSuccessful) {
                    _waterData.postValue(RecordWaterState.SuccessWaterPostData)
                } else {
                    // Carries the HTTP status of the failed response, such as 401 for a rejected
                    // token.
                    _waterData.postValue(RecordWaterState.Error(it.code()))
                }
            }
        }
    }

    // 수분 기록 PUT API 요청
    fun putWater(date: String, water: Int) {
        lifecycleCoroutineScope.launch {
            genietRecordRepository.putWater(
                getAccessToken(),
                GenietWater(
                    date = date,
                    water = water
                )
            )?.let {
                if (it.isSuccessful) {
                    _waterData.postValue(RecordWaterState.SuccessWeightPutData)
                } else {
                    _waterData.postValue(RecordWaterState.Error(it.code()))
                }
            }
        }
    }
}
