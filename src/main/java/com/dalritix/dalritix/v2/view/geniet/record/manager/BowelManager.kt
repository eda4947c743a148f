/*
 * Does for bowel records what BmiManager does for BMI: each get, post or put launches in the
 * owner's lifecycle scope with a freshly read token. It posts the result to bowelData as a
 * RecordBowelState. Failures become Error with the response's status code.
 */
package com.dalritix.dalritix.v2.view.geniet.record.manager

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietBowel
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepository
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepositoryImpl
import com.dalritix.dalritix.v2.view.geniet.record.viewmodel.RecordBowelState
import com.dalritix.preference.SSP
import kotlinx.coroutines.launch

/**
 * The repository is created here rather than passed in, so every instance talks to the same
 * implementation.
 */
class BowelManager(private val lifecycleCoroutineScope: LifecycleCoroutineScope) {

    private val genietRecordRepository: GenietRecordRepository = GenietRecordRepositoryImpl()

    /**
     * Shared by all three operations; an observer sees only the most recent outcome.
     */
    private val _bowelData = MutableLiveData<RecordBowelState>(RecordBowelState.UnInitialized)
    val bowelData: LiveData<RecordBowelState>
        get() = _bowelData

    private fun getAccessToken(): String = KotlinUtils.formatBearer(SSP.getString("GENIET_WEB_TOKEN", ""))

    fun getBowel(date: String) {
        lifecycleCoroutineScope.launch {

            genietRecordRepository.getBowel(getAccessToken(), date).result(
                {
                    _bowelData.postValue(RecordBowelState.SuccessBowelGetData(it))
                },
                {
                    // Falls back to 400 when the error carries no code
                    _bowelData.postValue(RecordBowelState.Error(it.code ?: 400))
                }
            )
        }
    }

    /**
     * Besides the date, the record carries only the pee count.
     */
    fun postBowel(date: String, pee: Int) {
        lifecycleCoroutineScope.launch {

            GenietBowel(
                date,
                pee,
            ).run {
                // If the repository returns null, nothing is posted and the previous state
                // remains.
                genietRecordRepository.postBowel(getAccessToken(), this)?.let {
                    if (it.isSuccessful) {
                        _bowelData.postValue(RecordBowelState.SuccessBowelPostData)
                    } else {
                        // Unlike getBowel, this takes the code straight from the response, with no
                        // 400 fallback.
                        _bowelData.postValue(RecordBowelState.Error(it.code()))
                    }
                }
            }
        }
    }

    /**
     * Builds the same GenietBowel as postBowel; only the repository call and the success state
     * differ.
     */
    fun putBowel(date: String, pee: Int) {
        lifecycleCoroutineScope.launch {

            GenietBowel(
                date,
                pee,
            ).run {
                genietRecordRepository.putBowel(getAccessToken(), this)?.let {
                    if (it.isSuccessful) {
                        _bowelData.postValue(RecordBowelState.SuccessBowelPutData)
                    } else {
                        _bowelData.postValue(RecordBowelState.Error(it.code()))
                    }
                }
            }
        }
    }
}
