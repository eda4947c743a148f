/*
 * Fetches, creates and updates the BMI record for a date through the record repository, and
 * reports each outcome as a RecordBmiState on one LiveData instead of returning it. Every call
 * launches its own coroutine, reads the stored token at that moment, and posts either a success
 * state or an Error holding a status code. Get, post and put all share bmiData, so an observer
 * tells the outcomes apart only by the state subtype, and the last one posted wins.
 */
package com.dalritix.dalritix.v2.view.geniet.record.manager

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietBmi
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepository
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepositoryImpl
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordBmiState
import com.dalritix.preference.SSP
import kotlinx.coroutines.launch

/**
 * Requests run in the owner's lifecycle scope, so one still pending when that scope is cancelled
 * posts nothing.
 */
class BmiManager(private val lifecycleCoroutineScope: LifecycleCoroutineScope) {

    private val genietRecordRepository: GenietRecordRepository = GenietRecordRepositoryImpl()

    /**
     * Starts as UnInitialized so an observer has a defined state before any request completes.
     */
    private val _bmiData = MutableLiveData<RecordBmiState>(RecordBmiState.UnInitialized)
    val bmiData: LiveData<RecordBmiState>
        get() = _bmiData

    /**
     * Read on every request, so a token saved after this object was built is used by the next
     * call.
     */
    private fun getAccessToken(): String = KotlinUtils.formatBearer(SSP.getString("GENIET_WEB_TOKEN", ""))

    fun getBmi(date: String) {
        lifecycleCoroutineScope.launch {

            genietRecordRepository.getBmi(getAccessToken(), date).result(
                {
                    // postValue may be called off the main thread; two posts before the main
                    // thread runs can deliver only the later one.
                    _bmiData.postValue(RecordBmiState.SuccessBmiGetData(it))
                },
                {
                    // Falls back to 400 when the error carries no code
                    _bmiData.postValue(RecordBmiState.Error(it.code ?: 400))
                }
            )
        }
    }

    fun postBmi(date: String, height: Double, weight: Double) {
        lifecycleCoroutineScope.launch {

            GenietBmi(
                date,
                height,
                weight,
            ).run {
                // A null response posts no state, so observers keep whatever value they last saw.
                genietRecordRepository.postBmi(getAccessToken(), this)?.let {
                    if (it.isSuccessful) {
                        _bmiData.postValue(RecordBmiState.SuccessBmiPostData)
                    } else {
                        _bmiData.postValue(RecordBmiState.Error(it.code()))
                    }
                }
            }
        }
    }

    fun putBmi(date: String, height: Double, weight: Double) {
        lifecycleCoroutineScope.launch {

            GenietBmi(
                date,
                height,
                weight,
            ).run {
                genietRecordRepository.putBmi(getAccessToken(), this)?.let {
                    if (it.isSuccessful) {
                        _bmiData.postValue(RecordBmiState.SuccessBmiPutData)
                    } else {
                        _bmiData.postValue(RecordBmiState.Error(it.code()))
                    }
                }
            }
        }
    }
}
