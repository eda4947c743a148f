/*
 * Loads the signed-in user's running record and shows it as a weekly chart plus two record lists,
 * best and recent. getMyRecord fetches on a coroutine with the stored access token and then hands
 * the result to setMyRecord on the main thread, or null if the fetch throws. setMyRecord rebuilds
 * the two presenter lists and pushes them into whichever adapter models and views have been
 * assigned. clickMoreRecentRecord reads the recent list that setMyRecord last filled.
 */
package com.dalritix.dalritix.view.runningCrew.main.record.my

import androidx.fragment.app.Fragment
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.extensions.deepCopy
import com.dalritix.dalritix.extensions.toArrayList
import com.dalritix.dalritix.extensions.withContextMain
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.runningCrew.main.record.adapter.RunningRecordAdapterContract
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo
import com.dalritix.util.network.model.RunningMyRecord
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RunningRecordMyPresenter(fragment: Fragment) :
    BasePresenter<RunningRecordMyContract.View>(fragment),
    RunningRecordMyContract.Presenter {
    /**
     * Adapter contracts are assigned from outside the presenter; while one is null, the safe calls
     * below skip it.
     */
    override var bestRecordAdapterContractView: RunningRecordAdapterContract.View? = null
    override var bestRecordAdapterContractModel: RunningRecordAdapterContract.Model? = null

    override var recentRecordAdapterContractView: RunningRecordAdapterContract.View? = null
    override var recentRecordAdapterContractModel: RunningRecordAdapterContract.Model? = null

    private val bestRecord = arrayListOf<RunningMyRecord.Record>()
    private val recentRecords = arrayListOf<RunningMyRecord.Record>()
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    /**
     * The token is read on every fetch instead of being cached, so each request uses the
     * repository's current value.
     */
    private fun getAccessToken(): String = userRepository.getAccessToken()

    override fun getMyRecord() {
        launch(CoroutineExceptionHandler { _, throwable ->
            CLog.e("getMyRecord", throwable)
            // On failure, reset the screen to an empty record
            launch(Dispatchers.Main) {
                view?.hideRefresh()
                setMyRecord(null)
            }
        }) {
            val response = RunningCrewRepo.getMyRecord(getAccessToken())
            // A null response matches neither branch, so the refresh indicator and the shown
            // records stay as they were.
            response?.let {
                withContextMain {
                    view?.hideRefresh()
                    setMyRecord(it.result)
                }
            }
        }
    }

    private suspend fun setMyRecord(myRecord: RunningMyRecord.Result?) {
        launch(Dispatchers.Main) {
            // Both lists are replaced with this answer's records (none for a null result) on the
            // main thread, so overlapping fetches show each record once, whichever answers last.
            bestRecord.clear()
            recentRecords.clear()
            bestRecordAdapterContractModel?.clearItem()
            recentRecordAdapterContractModel?.clearItem()

            if (myRecord != null) {
                val weeklyRecord =
                    myRecord.weeklyRecord ?: run { arrayOf(0, 0, 0, 0, 0, 0, 0) }
                view?.setWeeklyRecord(weeklyRecord)
                // The result carries at most one best record, so bestRecord holds zero or one
                // item.
                myRecord.bestRecord?.let { bestRecord.add(it) }
                bestRecordAdapterContractModel?.updateItem(bestRecord.deepCopy().toArrayList())
                myRecord.recentRecord?.let { recentRecords.addAll(it) }
                recentRecordAdapterContractModel?.updateItem(recentRecords.deepCopy().toArrayList())
            } else {
                view?.setWeeklyRecord(arrayOf(0, 0, 0, 0, 0, 0, 0))
            }

            // Notifying comes after both models are cleared and refilled, so each list redraws
            // once per result.
            bestRecordAdapterContractView?.notifyDataSetChanged()
            recentRecordAdapterContractView?.notifyDataSetChanged()
        }
    }

    override fun clickMoreRecentRecord() {
        // recentRecords holds the last answer's records, so before the first answer or after a
        // failed fetch this shows the toast.
        if (!recentRecords.isEmpty()) {
            view?.moveRunningRecordActivity()
        } else {
            view?.toast(DalriTixApp.string(R.string.running_crew_not_found_recent_record_msg))
        }
    }
}
