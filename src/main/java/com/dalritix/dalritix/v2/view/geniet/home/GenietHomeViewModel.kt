/*
 * Fetches one day's food record for a date and publishes the requested meal's text as a one-shot
 * event. It also builds the form-encoded POST body for the web page. Every credential is read from
 * SSP on each access, so each request uses whatever is stored at that moment.
 */
package com.dalritix.dalritix.v2.view.geniet.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalritix.dalritix.extensions.postDataEncodeOf
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepositoryImpl
import com.dalritix.dalritix.v2.util.livedata.Event
import com.dalritix.dalritix.v2.view.geniet.record.dialog.DietInputDialog
import com.dalritix.preference.SSP

import kotlinx.coroutines.launch

class GenietHomeViewModel : ViewModel() {

    private val genietRecordRepository = GenietRecordRepositoryImpl()

    /**
     * This body is rebuilt on every read, and a missing preference key is sent as an empty string.
     */
    val webPostParams: ByteArray get() = postDataEncodeOf(
        "serviceCode" to "dalritix",
        "app_version" to appVersion,
        "access_token" to accessToken,
        "owner" to owner,
        "externalReferralCode" to externalReferralCode
    )

    private val _genietHomeEvent = MutableLiveData<Event<GenietHomeEvent>>()
    val genietHomeEvent = _genietHomeEvent as LiveData<Event<GenietHomeEvent>>

    private val accessToken get() = SSP.getString("GENIET_WEB_TOKEN", "")
    private val appVersion get() = KotlinUtils.getVersionName()
    private val owner: String get() = SSP.getString("GENIET_WEB_OWNER", "")
    private val externalReferralCode: String get() = SSP.getString("CODE", "")

    fun getDietContents(date: String, type: DietInputDialog.FoodCategory) {
        // The coroutine is cancelled when the ViewModel is cleared, so a late response is then
        // dropped.
        viewModelScope.launch {
            genietRecordRepository.getGenietDailyFood(
                KotlinUtils.formatBearer(accessToken),
                date
            ).result({
                // Every category other than breakfast, lunch and dinner falls through to the
                // record's other field.
                val dietContent = when(type) {
                    DietInputDialog.FoodCategory.BREAKFAST -> it.breakfast
                    DietInputDialog.FoodCategory.LUNCH -> it.lunch
                    DietInputDialog.FoodCategory.DINNER -> it.dinner
                    else -> it.other
                }
                // postValue works off the main thread, but if two values are posted before
                // delivery, only the last one reaches observers.
                _genietHomeEvent.postValue(Event(GenietHomeEvent.SuccessDietContents(date, dietContent, type)))
            }){
                // Any failure gives the same payload-free Error, without the date or category.
                _genietHomeEvent.postValue(Event(GenietHomeEvent.Error))
            }
        }
    }

}
