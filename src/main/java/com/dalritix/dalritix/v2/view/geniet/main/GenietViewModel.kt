/*
 * Signs a user into Geniet in two chained network steps and reports each outcome to the view
 * through viewEvent codes. checkGenietUser sends the profile kept in SSP preferences. When the
 * reply carries both an id and a code, those are saved and setLogin runs. setLogin then saves the
 * returned token, SNS condition and nickname. Requests run on Dispatchers.IO inside launch, and
 * their results are handled back in the launching context.
 */
package com.dalritix.dalritix.v2.view.geniet.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.repository.geniet.userdata.GenietRepository
import com.dalritix.dalritix.v2.data.repository.geniet.userdata.GenietRepositoryImpl
import com.dalritix.dalritix.v2.util.livedata.Event
import com.dalritix.preference.SSP
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenietViewModel : BaseViewModel() {

    companion object {
        const val EVENT_ON_FAILED = 1405
        const val NO_ENTRY = 1404
        const val WEB_VIEW_LOADING_SUCCESS = 1200

        const val LOGIN_TYPE = "Uid"
        private const val DEVICE_OS = "android"
    }

    val genietRepository: GenietRepository = GenietRepositoryImpl()

    private val _genietActivityEvent = MutableLiveData<Event<GenietActivityEvent>>()
    fun getGenietActivityEvent(): LiveData<Event<GenietActivityEvent>> = _genietActivityEvent
    /**
     * Wraps the event in Event and uses postValue, so it can be called off the main thread;
     * several rapid posts may collapse into the last value.
     */
    fun onGenietActivityEvent(event: GenietActivityEvent) {
        _genietActivityEvent.postValue(Event(event))
    }

    fun checkGenietUser(phone: String, deviceId: String, pushId: String, owner: String) {
        viewEvent(1000)
        // Missing preferences fall back to empty strings or 0, and stored int height and weight
        // are sent as doubles, e.g. 170 becomes 170.0; isSignAgain is true whenever owner is
        // non-empty.
        val body = hashMapOf<String, Any>(
            "type" to LOGIN_TYPE,
            "deviceId" to deviceId,
            "weightGoal" to 0.0,
            "birth" to SSP.getString("BIRTHDAY", ""),
            "gender" to SSP.getString("GENDER", ""),
            "height" to SSP.getInt("HEIGHT", 0).toDouble(),
            "weight" to SSP.getInt("WEIGHT", 0).toDouble(),
            "device" to DEVICE_OS,
            "externalCode" to SSP.getString("CODE", ""),
            "externAppVersion" to KotlinUtils.getVersionName(),
            "isSignAgain" to owner.isNotEmpty()
        )

        launch {
            val result = withContext(Dispatchers.IO) {
                genietRepository.postFindUserInfo("dalritix", body)
            }
            result.result(
                onSuccess = { user ->
                    if (user.id.isNotEmpty() && user.code.isNotEmpty()) {
                        SSP.edit()
                            .put("GENIET_WEB_OWNER", user.id)
                            .put("GENIET_WEB_EXTERNAL_CODE", user.code)
                            .apply()
                        // The stored id becomes the owner for the login request, with deviceId
                        // passed as ssaId.
                        setLogin(user.id, deviceId, phone, pushId)
                    } else {
                        viewEvent(EVENT_ON_FAILED)
                    }
                },
                onError = {
                    when (it.code) {
                        7001 -> { // no Geniet entry for this user: clear the stored Geniet login
                            val editor = SSP.edit()
                            editor.remove("GENIET_WEB_OWNER")
                            editor.remove("GENIET_WEB_EXTERNAL_CODE")
                            editor.remove("GENIET_WEB_SNS_CONDITION")
                            editor.remove("GENIET_WEB_TOKEN")
                            editor.apply()
                            // Unlike the other outcomes, this event is a Pair of the code and the
                            // dialog message.
                            viewEvent(NO_ENTRY to DalriTixApp.string(R.string.geniet_no_entry_leave_user_dialog_msg))
                        }
                        else -> {
                            // Any other error code is treated as a generic failure without
                            // clearing stored values.
                            viewEvent(EVENT_ON_FAILED)
                        }
                    }
                }
            )
        }
    }

    private fun setLogin(owner: String, ssaId: String, phone: String, pushId: String) {
        launch {
            val result = withContext(Dispatchers.IO) {
                genietRepository.postLogin("dalritix", LOGIN_TYPE, owner, ssaId, phone, pushId)
            }
            result.result(
                onSuccess = { it ->
                    if (it.token.isNotEmpty()) {
                        SSP.edit()
                            .put("GENIET_WEB_TOKEN", it.token)
                            .put("GENIET_WEB_SNS_CONDITION", it.snsCondition)
                            .put("GENIET_NICKNAME", it.nickname)
                            .apply()

                        // Two events are sent in order: the success code first, then Unit.
                        viewEvent(WEB_VIEW_LOADING_SUCCESS)
                        viewEvent(Unit)
                    } else {
                        viewEvent(EVENT_ON_FAILED)
                    }
                },
                onError = {
                    viewEvent(EVENT_ON_FAILED)
                }
            )
        }
    }
}
