/*
 * Runs the record screen's weight and point requests in the given lifecycle coroutine scope and
 * reports each outcome through one of two LiveData streams. Weight calls post RecordWeightState
 * values to weightData, and point calls post RecordUserIsPointState values to
 * userIsPointStateLiveData. Each call reads the stored web token when it runs and formats it as a
 * bearer value before calling the repository. Outcomes are delivered with postValue, so if several
 * arrive before the main thread dispatches them, observers see only the last one.
 */
package com.dalritix.dalritix.v2.view.geniet.record.manager

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietPointCategory
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietPutPoint
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietWeight
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepository
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepositoryImpl
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordUserIsPointState
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordWeightState
import com.dalritix.preference.SSP

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WeightManager(
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) {
    companion object{
        const val MENU = "MENU"
    }
    /**
     * Set by getUserMainData when its coroutine starts, before the request is made, so it holds
     * the type of the most recently started request even while an earlier response is still
     * pending.
     */
    var currentPointType: String? = null
    private val genietRecordRepository: GenietRecordRepository = GenietRecordRepositoryImpl()
    private val _weightData = MutableLiveData<RecordWeightState>(RecordWeightState.UnInitialized)
    val weightData: LiveData<RecordWeightState> get() = _weightData

    private val _userIsPointStateLiveData = MutableLiveData<RecordUserIsPointState>(RecordUserIsPointState.UnInitialized)
    val userIsPointStateLiveData: LiveData<RecordUserIsPointState> = _userIsPointStateLiveData

    private fun getAccessToken(): String{
        // The token is read on every call rather than cached, so a token stored after this object
        // was created is used by the next request.
        val accessToken: String = SSP.getString("GENIET_WEB_TOKEN", "")
        return KotlinUtils.formatBearer(accessToken)
    }

    /**
     * 몸무게 조회
     */
    fun getWeight(date: String){
        lifecycleCoroutineScope.launch {
            val result = genietRecordRepository.getBmi(getAccessToken(), date)
            result.result(
                {
                    _weightData.postValue(RecordWeightState.SuccessWeightGetData(it))
                },
                {
                    // When the failure has no code, 400 is reported in its place, so observers
                    // always receive an Int.
                    _weightData.postValue(RecordWeightState.Error(it.code ?: 400))
                }
            )
        }
    }

    /**
     * 몸무게 등록
     * @param weight : weight
     */
    fun postWeight(date: String, weight: Double){
        lifecycleCoroutineScope.launch {
            val result = genietRecordRepository.postWeight(getAccessToken(), GenietWeight(date, weight))
            // A null response posts nothing, so weightData keeps whatever state it last held.
            result?.let{
                if(it.isSuccessful){
                    _weightData.postValue(RecordWeightState.SuccessWeightPostData)
                }else{
                    // A response that is not successful forwards its status code as-is in the
                    // Error state.
                    _weightData.postValue(RecordWeightState.Error(it.code()))
                }
            }
        }
    }

    /**
     * 몸무게 수정
     * @param weight : weight
     */
    fun putWeight(date: String, weight: Double){
        lifecycleCoroutineScope.launch {
            val result = genietRecordRepository.putWeight(getAccessToken(), GenietWeight(date, weight))
            result?.let{
                if(it.isSuccessful){
                    _weightData.postValue(RecordWeightState.SuccessWeightPutData)
                }else{
                    // Put failures share the same Error state as get and post failures, so
                    // observers cannot tell from the state alone which weight call failed.
                    _weightData.postValue(RecordWeightState.Error(it.code()))
                }
            }
        }
    }

    //point logic 부분
    fun getUserMainData(
        pointType: String,
        date: String
    ): Job {
        // The Job is returned so the caller can cancel this request or wait for it.
        return lifecycleCoroutineScope.launch {
            currentPointType = pointType
            val accessToken = getAccessToken()
            val owner = SSP.getString("GENIET_WEB_OWNER", "")
            val result = genietRecordRepository.getUserMainData(
                accessToken,
                owner!!,
                date,
                1,
                MENU,
                1
            )
            result.result(
                {
                    // The triple pairs the response with the pointType and date it was requested
                    // for, so an observer can match it to its request when several are in flight.
                    _userIsPointStateLiveData.postValue(RecordUserIsPointState.SuccessUserRecordData(Triple(pointType,date, it)))
                },
                {
                    _userIsPointStateLiveData.postValue(RecordUserIsPointState.Error(it.code ?: 400))
                }
            )
        }
    }

    fun postUserRandomPoint(
        date: String,
        detailType: String
    ){
        lifecycleCoroutineScope.launch {
            val result = genietRecordRepository.postPoint(
                getAccessToken(),
                GenietPointCategory(date, detailType)
            )
            result.result(
                {
                    // Success and failure go to the same stream as getUserMainData, so observers
                    // must distinguish the states by their type.
                    _userIsPointStateLiveData.postValue(RecordUserIsPointState.SuccessUserRandomPoint(it))
                },
                {
                    _userIsPointStateLiveData.postValue(RecordUserIsPointState.Error(it.code ?: 400))
                }
            )
        }
    }

    /**
     * 점수 변경
     * @param type : point type
     * @param detailType : detail type
     * @param point : put point
     */
    fun putUserPoint(
        date: String,
        type: String,
        detailType: String,
        point: Int
    ){
        lifecycleCoroutineScope.launch {
            val result = genietRecordRepository.putPoint(
                getAccessToken(),
                GenietPutPoint(date, type, detailType, point)
            )
            // A null response posts nothing, leaving the point stream in its previous state.
            result?.let{
                if(it.isSuccessful){
                    // This success state carries no data, so an observer that needs the new point
                    // value must request it again.
                    _userIsPointStateLiveData.postValue(RecordUserIsPointState.SuccessUserPutPoint)
                }else{
                    _userIsPointStateLiveData.postValue(RecordUserIsPointState.Error(it.code()))
                }
            }
        }
    }
}
