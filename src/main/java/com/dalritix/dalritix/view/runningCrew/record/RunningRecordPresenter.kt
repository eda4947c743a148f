/*
 * Loads one running record, lets the user change its rating, location or memo, and deletes it,
 * reporting each result to the view. Every public method starts a coroutine on the Main dispatcher
 * given to BasePresenter, makes the network call on Dispatchers.IO, logs any error payload through
 * printLog, and then updates the view. Exceptions go to a handler made for each call, which shows
 * either a popup or a toast. The cached rating is set by getRunningRecord and by successful rating
 * updates, and updateRunningRating reads it.
 */
package com.dalritix.dalritix.view.runningCrew.record

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo
import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.RunningRecord
import com.naver.maps.geometry.LatLng

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RunningRecordPresenter(activity: AppCompatActivity) : BasePresenter<RunningRecordContract.View>(activity, Dispatchers.Main), RunningRecordContract.Presenter {
    /**
     * Last rating known to match the server. It stays null until a record loads, so a rating
     * update made before that is always sent.
     */
    private var rating: Int? = null
    private val userRepository: UserRepository by lazy { UserRepositoryImpl.getInstance() }
    /**
     * This is a getter with no backing field, so each request reads the repository's current token
     * rather than one captured at construction.
     */
    private val accessToken get() = userRepository.accessToken
    private val runningRepo: RunningRepo by lazy { RunningRepoImpl.newInstance() }

    override fun getRunningRecord(recordId: Int) {
        // Handles exceptions thrown inside the coroutine. A null record or result shows the same
        // popup through the elvis branch below.
        val handle = CoroutineExceptionHandler { _, exception ->
            CLog.e("getRunningRecord", exception)
            view?.showNetworkErrPopup()
        }

        launch(handle) {
            val record = withContext(Dispatchers.IO) {
                RunningCrewRepo.getRunningRecord(accessToken, recordId)
            }
            printLog(record)

            record?.result?.run {
                // Replaces a null or empty list with an empty one, so the map and isNotEmpty calls
                // below can rely on a non-null list.
                if (coordinates.isNullOrEmpty()) {
                    coordinates = ArrayList()
                }
                val list = coordinates
                    .map { LatLng(it[0], it[1]) }
                    .toArrayList()

                this@RunningRecordPresenter.rating = rating

                // 현재 위치 정보가 빈값일 경우
                if (coordinates.isNotEmpty() && location.isNullOrEmpty()) {
                    // Reverse-geocodes the last coordinate, sent as "lat,lng". location ends up
                    // null if the lookup returns null. An empty address is assigned but not saved.
                    location = withContext(Dispatchers.IO) {
                        coordinates.lastOrNull()?.run {
                            val pos = "${get(0)},${get(1)}"
                            RunningCrewRepo.getAddress(pos, DalriTixApp.string(R.string.google_maps_geocode_api_key)!!)?.also { address ->
                                CLog.e("address: $address")

                                if(address.isNotEmpty()) {
                                    // The address is saved both locally and on the server. The
                                    // server result is only logged, so a failed save does not stop
                                    // the screen from showing the record.
                                    runningRepo.updateAddressFromRecordId(recordId, address)
                                    val params: HashMap<String, Any> = hashMapOf("id" to recordId, "location" to address)
                                    RunningCrewRepo.updateRunningRecord(accessToken, params)?.run {
                                        printLog(this)
                                    }
                                }
                            }
                        }
                    }
                }

                // This runs after the address lookup, so setRunningInfo receives the filled-in
                // location.
                view?.showLocationPaths(list)
                view?.setRunningInfo(this)
            } ?: view?.showNetworkErrPopup()
        }
    }

    override fun deleteRunningRecord(context: Context, recordId: Int) {
        val handle = CoroutineExceptionHandler { _, exception ->
            CLog.e("deleteRunningRecrod", exception)
            view?.toast(DalriTixApp.string(R.string.running_crew_response_error))
        }

        launch(handle) {
            val response = withContext(Dispatchers.IO) {
                RunningCrewRepo.deleteRunningRecord(accessToken, recordId)
            }
            printLog(response)

            if(response?.isResult == true) {
                // setPackage limits delivery to receivers in this app that listen for this action.
                Intent("RUNNING_RECORD_CREATE_EVENT").apply {
                    setPackage(context.packageName)
                    view?.sendBroadcast(this)
                }

                view?.toast(DalriTixApp.string(R.string.running_crew_record_delete_message))
                view?.moveBackPage()
            } else {
                view?.toast(DalriTixApp.string(R.string.running_crew_response_error))
            }
        }
    }

    override fun updateRunningRating(recordId: Int, rating: Int) {
        // Skips the request when the rating equals the cached one. The cache changes only after
        // the server accepts a new value, so a failed attempt can be retried with the same rating.
        if(this.rating == rating) return

        val handle = CoroutineExceptionHandler { _, exception ->
            CLog.e("updateRunningRating", exception)
            view?.toast(DalriTixApp.string(R.string.running_crew_response_error))
        }

        launch(handle) {
            val params: HashMap<String, Any> = hashMapOf("id" to recordId, "rating" to rating)
            val response = withContext(Dispatchers.IO) {
                RunningCrewRepo.updateRunningRecord(accessToken, params)
            }
            printLog(response)

            if(response?.isResult == true) {
                this@RunningRecordPresenter.rating = rating
                view?.setRunningDiary(rating)
            } else {
                view?.toast(DalriTixApp.string(R.string.running_crew_response_error))
            }
        }
    }

    override fun updateRunningLocation(recordId: Int, location: String) {
        val handle = CoroutineExceptionHandler { _, exception ->
            CLog.e("updateRunningLocation", exception)
            view?.toast(DalriTixApp.string(R.string.running_crew_response_error))
        }

        launch(handle) {
            val params: HashMap<String, Any> = hashMapOf("id" to recordId, "location" to location)
            val response = withContext(Dispatchers.IO) {
                RunningCrewRepo.updateRunningRecord(accessToken, params)
            }
            printLog(response)

            if(response?.isResult == true) {
                // checkAddress is called only after the server accepts the new location. On
                // failure the view is not told about it.
                view?.checkAddress(location)
            } else {
                view?.toast(DalriTixApp.string(R.string.running_crew_response_error))
            }
        }
    }

    override fun updateRunningMemo(recordId: Int, memo: String) {
        val handle = CoroutineExceptionHandler { _, exception ->
            CLog.e("updateRunningMemo", exception)
            view?.toast(DalriTixApp.string(R.string.running_crew_response_error))
        }

        launch(handle) {
            val params: HashMap<String, Any> = hashMapOf("id" to recordId, "memo" to memo)
            val response = withContext(Dispatchers.IO) {
                RunningCrewRepo.updateRunningRecord(accessToken, params)
            }
            printLog(response)

            if(response?.isResult == true) {
                // Passed as a named argument, so only the memo part of the diary is updated.
                view?.setRunningDiary(memo = memo)
            } else {
                view?.toast(DalriTixApp.string(R.string.running_crew_response_error))
            }
        }
    }

    /**
     * Logs the error object of a RunningRecord or ReturnBoolean. A null response, any other type,
     * or a null error logs nothing.
     */
    private fun printLog(response: Any?) {
        when(response) {
            is RunningRecord -> response.error
            is ReturnBoolean -> response.error
            else -> null
        }?.let {
            CLog.e("code: ${it.code}, message: ${it.message}")
        }
    }
}
