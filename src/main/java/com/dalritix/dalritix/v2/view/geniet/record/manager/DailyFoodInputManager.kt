/*
 * Sends food records and point changes to the record repository from coroutines in the given
 * lifecycle scope, and reports outcomes through two LiveData streams. Food POST and PUT results go
 * to dietInputData. The user main data lookup and both point calls share userIsPointStateLiveData,
 * so observers tell them apart by the state subtype. Every request first builds a bearer token
 * from the stored web token. Failures become Error states carrying the response code; on the
 * result-based calls a missing code falls back to 400.
 */
package com.dalritix.dalritix.v2.view.geniet.record.manager

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietDailyFood
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietPointCategory
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietPutPoint
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepository
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepositoryImpl
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordDailyFoodState
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordUserIsPointState
import com.dalritix.preference.SSP
import kotlinx.coroutines.launch

class DailyFoodInputManager(
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) {
    /**
     * Each manager instance creates its own repository implementation rather than receiving one.
     */
    private val genietRecordRepository: GenietRecordRepository = GenietRecordRepositoryImpl()

    /**
     * Starts as UnInitialized so observers get a defined state before any request finishes.
     */
    private val _dietInputData = MutableLiveData<RecordDailyFoodState>(RecordDailyFoodState.UnInitialized)
    val dietInputData: LiveData<RecordDailyFoodState> get() = _dietInputData

    private val _userIsPointStateLiveData = MutableLiveData<RecordUserIsPointState>(RecordUserIsPointState.UnInitialized)
    val userIsPointStateLiveData: LiveData<RecordUserIsPointState> get() = _userIsPointStateLiveData

    /**
     * Written by getUserMainData before its request runs, so it holds the last requested point
     * type even if that request fails.
     */
    var currentPointType: String? = null

    // region utils
    private fun getAccessToken(): String = KotlinUtils.formatBearer(SSP.getString("GENIET_WEB_TOKEN", ""))
    // endregion

    // region POST, PUT
    fun postDailyFood(genietDailyFood: GenietDailyFood) {
        // The work runs in the lifecycle scope, so it is cancelled together with its owner and
        // posts nothing after that.
        lifecycleCoroutineScope.launch {
            // When the repository returns null, no state is posted and observers keep the previous
            // value.
            genietRecordRepository.postGenietDailyFood(getAccessToken(), genietDailyFood)?.let {
                if (it.isSuccessful) {
                    // postValue hands the value to the main thread; if several values arrive
                    // before it runs, observers see only the last.
                    _dietInputData.postValue(RecordDailyFoodState.SuccessDietPostData)
                } else {
                    _dietInputData.postValue(RecordDailyFoodState.Error(it.code()))
                }
            }
        }
    }

    fun putDailyFood(genietDailyFood: GenietDailyFood) {
        lifecycleCoroutineScope.launch {
            genietRecordRepository.putGenietDailyFood(getAccessToken(), genietDailyFood)?.let {
                if (it.isSuccessful) {
                    _dietInputData.postValue(RecordDailyFoodState.SuccessDietPutData)
                } else {
                    _dietInputData.postValue(RecordDailyFoodState.Error(it.code()))
                }
            }
        }
    }
    // endregion

    // region public
    fun getUserMainData(pointType: String, date: String) = lifecycleCoroutineScope.launch {
        // Returns the launched Job. The point type and date are echoed in the Triple so the
        // observer can match the data to the request that produced it.
        currentPointType = pointType
        val token = getAccessToken()
        val owner = SSP.getString("GENIET_WEB_OWNER", "")
        genietRecordRepository.getUserMainData(token, owner!!, date, 1, "MENU", 1)
            .result(
                onSuccess = { successData ->
                    _userIsPointStateLiveData.postValue(RecordUserIsPointState.SuccessUserRecordData(Triple(pointType, date, successData)))
                },
                onError = { errorResponse ->
                    _userIsPointStateLiveData.postValue(RecordUserIsPointState.Error(errorResponse.code ?: 400))
                }
            )
    }

    /**
     * Builds a GenietPointCategory from date and detailType and reports the returned data as
     * SuccessUserRandomPoint on the shared point stream.
     */
    fun postUserRandomPoint(date: String, detailType: String) {
        lifecycleCoroutineScope.launch {
            GenietPointCategory(date, detailType).also { category ->
                genietRecordRepository.postPoint(getAccessToken(), category)
                    .result(
                        onSuccess = { successData ->
                            _userIsPointStateLiveData.postValue(RecordUserIsPointState.SuccessUserRandomPoint(successData))
                        },
                        onError = { errorResponse ->
                            _userIsPointStateLiveData.postValue(RecordUserIsPointState.Error(errorResponse.code ?: 400))
                        }
                    )
            }
        }
    }

    /**
     * Unlike postUserRandomPoint, this checks the raw response and reports Error with its HTTP
     * code, with no 400 fallback; a null response posts nothing.
     */
    fun putUserPoint(date: String, type: String, detailType: String, point: Int) {
        lifecycleCoroutineScope.launch {
            GenietPutPoint(date, type, detailType, point).also { record ->
                genietRecordRepository.putPoint(getAccessToken(), record)?.let { putResponse ->
                    if (putResponse.isSuccessful) {
                        _userIsPointStateLiveData.postValue(RecordUserIsPointState.SuccessUserPutPoint)
                    } else {
                        _userIsPointStateLiveData.postValue(RecordUserIsPointState.Error(putResponse.code()))
                    }
                }
            }
        }
    }

    // endregion
}
