/*
 * Builds the form-encoded POST body for the web pages and refreshes the stored menstruation cycle
 * from the server. getMenstruationCycle reads the owner from preferences and calls the repository
 * inside launch. When the result is accepted, it saves cycle and period back to preferences.
 * Observers learn the outcome through menstruationCycleSuccessLiveData, which gets true or false
 * once per call.
 */
package com.dalritix.dalritix.v2.view.geniet.record

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.extensions.postDataEncodeOf
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepository
import com.dalritix.dalritix.v2.data.repository.geniet.record.GenietRecordRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.geniet.record.MenstruationRepository
import com.dalritix.preference.SSP
import com.dalritix.util.network.api.API

class GenietRecordViewModel : BaseViewModel() {

    private val genietRetrofit = API.getGenietInLockscreenRetrofit()

    private val genietRecordRepository: GenietRecordRepository = GenietRecordRepositoryImpl()

    private val menstruationRepository = MenstruationRepository(genietRetrofit)

    private val _menstruationCycleSuccessLiveData = MutableLiveData<Boolean>()

    /**
     * Same fields as the activity's POST body, and unset preferences are sent as empty strings.
     */
    fun getWebPostParams(): ByteArray {
        return arrayOf(
            "serviceCode" to "dalritix",
            "app_version" to getAppVersion(),
            "access_token" to getAccessToken(),
            "owner" to getOwner(),
            "externalReferralCode" to getExternalReferralCode()
        ).postDataEncodeOf()
    }

    private fun getAccessToken() = SSP.getString("GENIET_WEB_TOKEN", "")

    private fun getAppVersion() = KotlinUtils.getVersionName()

    private fun getOwner(): String = SSP.getString("GENIET_WEB_OWNER", "")

    private fun getExternalReferralCode(): String = SSP.getString("CODE","")

    val menstruationCycleSuccessLiveData: LiveData<Boolean> get() = _menstruationCycleSuccessLiveData


    fun getMenstruationCycle() {
        launch {
            val cycle = menstruationRepository.getCycle(getOwner())

            // The default is 1, so keys that are not set count as nonzero. Only a stored value of
            // exactly 0 blocks the update.
            val savedCycle = SSP.getInt("MENSTRUATION_CYCLE", 1)
            val savedPeriod = SSP.getInt("MENSTRUATION_PERIOD", 1)

            // Example: code 200 with a stored cycle of 0 posts false and leaves both keys
            // unchanged.
            if (cycle.code == 200 && savedCycle != 0 && savedPeriod != 0) {
                SSP.edit().apply {
                    putInt("MENSTRUATION_CYCLE", cycle.cycle)
                    putInt("MENSTRUATION_PERIOD", cycle.period)
                    // apply() saves asynchronously, so a read right after sees the new values in
                    // memory.
                    apply()
                }
                // postValue can be called from any thread, and it delivers the value on the main
                // thread.
                _menstruationCycleSuccessLiveData.postValue(true)

            } else {
                _menstruationCycleSuccessLiveData.postValue(false)
            }
        }
    }
}
