/*
 * Loads and saves one day's condition diary entry through the record repository and reports each
 * outcome as a LiveData state. Each request runs in the supplied lifecycle coroutine scope and
 * builds its bearer header from the stored web token at call time. The selected emoji is kept in a
 * separate StateFlow that requests never read or change. Get, post and put all write the same
 * conditionData, so observers see only the latest outcome.
 */
package com.dalritix.dalritix.v2.view.geniet.record.manager

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietDiary
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepository
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepositoryImpl
import com.dalritix.dalritix.v2.view.geniet.record.dialog.EmojiStatus
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordConditionState
import com.dalritix.preference.SSP

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ConditionManager(
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) {

    private val genietRecordRepository: GenietRecordRepository = GenietRecordRepositoryImpl()

    private val _emojiStatus = MutableStateFlow(EmojiStatus.NONE)
    /**
     * The cast exposes the flow read-only, so only setCondition can change the selected emoji.
     */
    val emojiStatus = _emojiStatus as StateFlow<EmojiStatus>

    private val _conditionData = MutableLiveData<RecordConditionState>(RecordConditionState.UnInitialized)
    val conditionData : LiveData<RecordConditionState> get() = _conditionData


    private fun getAccessToken(): String {
        // The token is read on every call, so a token saved after construction is used by the next
        // request.
        return KotlinUtils.formatBearer(SSP.getString("GENIET_WEB_TOKEN", ""))
    }

    fun setCondition(emojiStatus: EmojiStatus) {
        _emojiStatus.value = emojiStatus
    }

    fun getCondition(date : String) {
        lifecycleCoroutineScope.launch {
            genietRecordRepository.getDiary(getAccessToken(),date).result({
                _conditionData.postValue(RecordConditionState.SuccessConditionGetData(it))
            },{
                // A failure without a code is reported as 400.
                _conditionData.postValue(RecordConditionState.Error(it.code?:400))
            })
        }
    }

    fun postCondition(date: String, emotion : String, contents : String?) {
        lifecycleCoroutineScope.launch {
            // The diary is built with contents first, then date, then emotion.
            val res = genietRecordRepository.postDiary(getAccessToken(),GenietDiary(contents,date, emotion))

            // A null response posts nothing, so observers keep the previous state.
            if(res != null) {
                if(res.isSuccessful)
                    _conditionData.postValue(RecordConditionState.SuccessConditionPostData)
                else
                    _conditionData.postValue(RecordConditionState.Error(res.code()))
            }
        }
    }

    fun putCondition(date: String, emotion : String, contents : String?) {
        lifecycleCoroutineScope.launch {
            val res = genietRecordRepository.putDiary(getAccessToken(),GenietDiary(contents,date, emotion))
            if(res != null) {
                if(res.isSuccessful)
                    // A successful put posts the same state as a post, so observers cannot tell
                    // the two apart.
                    _conditionData.postValue(RecordConditionState.SuccessConditionPostData)
                else
                    _conditionData.postValue(RecordConditionState.Error(res.code()))
            }
        }
    }
}
