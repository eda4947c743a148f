/*
 * Presents a running crew's shared records by loading data through RunningCrewRepo in coroutines
 * launched from the presenter scope and pushing results to the view on the main thread via
 * withContextMain. Every request reads the current access token from the user repository and logs
 * any error carried in the response body. Thrown failures go to a per-call
 * CoroutineExceptionHandler, which logs them and, for record loading and cheering, resets the view
 * on Dispatchers.Main.
 */
package com.dalritix.dalritix.view.runningCrew.main.record.with

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.extensions.withContextMain
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo
import com.dalritix.util.network.model.ReturnBoolean
import com.dalritix.util.network.model.ReturnInt
import com.dalritix.util.network.model.RunningWithRecord
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RunningRecordWithPresenter(fragment: Fragment): BasePresenter<RunningRecordWithContract.View>(fragment), RunningRecordWithContract.Presenter {

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    /**
     * Read from the repository on every request, so a refreshed token is picked up without
     * recreating the presenter.
     */
    private fun getAccessToken() : String {
        return userRepository.accessToken
    }

    override fun getTotalParticipants() {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            run {
                CLog.e("getTotalParticipants", throwable)
            }
        }
        launch(coroutineExceptionHandler) {
            val rsp = RunningCrewRepo.getTotalParticipants(getAccessToken())
            printLog(rsp)

            // A null response shows 0 participants rather than leaving the count unset.
            val number = rsp?.result ?: 0

            withContextMain {
                view?.setTotalParticipants(number)
            }
        }
    }

    override fun loadWithRecords() {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            run {
                CLog.e("loadWithRecords", throwable)
                // Clears the refresh indicator and passes null, the same value the success path
                // sends when the response is null.
                launch(Dispatchers.Main) {
                    view?.hideRefresh()
                    view?.loadMonthRankingStatus(null)
                }
            }
        }
        launch(coroutineExceptionHandler) {
            val rsp = RunningCrewRepo.getWithRecord(getAccessToken())
            printLog(rsp)

            val withRecord = rsp

            withContextMain {
                view?.hideRefresh()
                view?.loadMonthRankingStatus(withRecord?.result)
            }
        }
    }

    override fun cheering(context: Context?, position: Int, owner: String) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            run {
                CLog.e("cheering", throwable)
                launch(Dispatchers.Main) {
                    view?.showCheeringToast(position, false)
                }
            }
        }
        launch(coroutineExceptionHandler) {
            // The request body carries the cheered user under the "receiver" key.
            val map = hashMapOf<String, Any>("receiver" to owner)
            val rsp = RunningCrewRepo.cheering(getAccessToken(), map)
            println(rsp)

            val returnBoolean = rsp

            withContextMain {
                // A null response or null result is reported as a failed cheer.
                view?.showCheeringToast(position, returnBoolean?.isResult ?: false)

                // Sent after every completed request, including failed ones; setPackage limits
                // delivery to this app, but with a null context the package is null and delivery
                // is not restricted.
                val intent = Intent("RUNNING_RECORD_CREATE_EVENT")
                intent.setPackage(context?.packageName)
                view?.sendBroadcast(intent)

            }
        }
    }

    /**
     * Only the three listed response types are inspected; null or any other type logs nothing.
     */
    private fun printLog(response: Any?) {
        val error = when (response) {
            is ReturnInt -> response.error
            is ReturnBoolean -> response.error
            is RunningWithRecord -> response.error
            else -> null
        }
        error?.let {
            CLog.e("code: ${it.code}, message: ${it.message}")
        }
    }
}
