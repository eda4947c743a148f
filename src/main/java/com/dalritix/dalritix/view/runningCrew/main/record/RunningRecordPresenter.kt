/*
 * Drives the running-record screen: it decides when to show the resume-running button and floating
 * button, reloads the stored goal to reopen the running screen, fetches the user's profile and
 * level for display or a level-up popup, and sends analytics events. Coroutines start on the main
 * dispatcher given to BasePresenter, and database and network calls move to IO through
 * withContext. Every UI update goes through the nullable view, so nothing happens while view is
 * null.
 */
package com.dalritix.dalritix.view.runningCrew.main.record

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepo
import com.dalritix.dalritix.v2.data.repository.runningCrew.RunningRepoImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.running.service.RunningService
import com.dalritix.dalritix.view.runningCrew.RunningStatus
import com.dalritix.preference.SSP
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo
import com.dalritix.util.network.model.RunningMyInfo

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RunningRecordPresenter(fragment: Fragment) :
    BasePresenter<RunningRecordContract.View>(fragment, Dispatchers.Main),
    RunningRecordContract.Presenter {

    /**
     * Created on first use, not at construction.
     */
    private val runningRepo: RunningRepo by lazy {
        RunningRepoImpl.newInstance()
    }
    private val profileImgUrl by lazy { UserStorage.getProfileImage() }
    /**
     * Read once, on first access, so later nickname changes are not seen by this presenter
     * instance.
     */
    private val nickName by lazy { SSP.getString("NICKNAME", "") }
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    /**
     * A getter rather than a stored value, so the token is read again on every request.
     */
    private val accessToken get() = userRepository.getAccessToken()

    /**
     * A paused run also counts as running, so the resume controls stay available while paused.
     */
    private fun isRunning(): Boolean {
        return RunningService.isStatus(RunningStatus.RUNNING, RunningStatus.PAUSED)
    }

    override fun checkRunningStatus() {
        launch {
            // The button needs both a running or paused service and a stored goal; either one
            // alone gives false.
            val isRunningRecord = withContext(Dispatchers.IO) {
                runningRepo.getLastGoalEntity(false) != null
            }
            val isRunning = isRunning() && isRunningRecord

            view?.showRunningButton(isRunning)
            // When there is no active run, the floating button is hidden as well as the main
            // button.
            if (!isRunning) {
                view?.hideRunningFab()
            }
        }
    }

    override fun checkRunningFab(isScrolling: Boolean, isChildVisible: Boolean) {
        launch {
            // The floating button shows only when running, not scrolling and no child view is
            // visible; any other combination hides it.
            if (isRunning() && !isScrolling && !isChildVisible) {
                view?.showRunningFab()
            } else {
                view?.hideRunningFab()
            }
        }
    }

    override fun moveCurrentRunningActivity() {
        launch {
            val goal = withContext(Dispatchers.IO) {
                runningRepo.getLastGoalEntity(false)
            }
            // If no goal is stored, nothing happens and no error is shown.
            goal?.let {
                view?.moveToRunningActivity(RunningType.toRunningType(it.type), it.goalValue, false)
            }
        }
    }

    override fun getMyInfo() {
        // Catches exceptions thrown by the network call, logs them and shows an error toast
        // instead of crashing.
        val errorHandler = CoroutineExceptionHandler { _, e ->
            CLog.e("getMyInfo", e)
            view?.toast(R.string.running_crew_response_error)
        }

        launch(errorHandler) {
            val response = withContext(Dispatchers.IO) {
                RunningCrewRepo.getMyInfo(accessToken)
            }

            printLog(response)

            // A null response shows nothing; missing fields fall back to distance 0.0, level "0",
            // exp 0 and levelUpChecked 1.
            response?.let { result ->
                val totalDistance = result.result?.totalDistance ?: 0.0
                val level = result.result?.level ?: "0"
                val exp = result.result?.exp ?: 0
                val levelUpChecked = result.result?.levelUpChecked ?: 1
                // The stored nickname wins when non-empty; otherwise the server nickname, then the
                // localized user string, so a stored "" with a null server nickname shows
                // R.string.user.
                val nick =
                    if (nickName.isNotEmpty()) nickName else result.result?.nickName
                        ?: DalriTixApp.string(R.string.user)
                view?.setUserProfile(profileImgUrl, nick, totalDistance, level, exp, levelUpChecked)
            }
        }
    }

    override fun getMyLevelAndLevelUpPopup() {
        val errorHandler = CoroutineExceptionHandler { _, e ->
            CLog.e("getMyLevelAndLevelUpPopup", e)
            view?.toast(R.string.running_crew_response_error)
        }

        launch(errorHandler) {
            val response = withContext(Dispatchers.IO) {
                RunningCrewRepo.getMyLevel(accessToken)
            }

            println(response)

            // A null response or result gets the same error toast as a thrown exception.
            val result = response?.result
            if (result != null) {
                view?.showLevelUpPopup(
                    result.previousLevel,
                    result.currentLevel,
                    result.levelUpDate,
                    result.levelUpDisctance
                )
            } else {
                view?.toast(R.string.running_crew_response_error)
            }
        }
    }

    /**
     * Logs only the server's error field; a response without one produces no log.
     */
    private fun printLog(response: RunningMyInfo?) {
        response?.error?.let {
            CLog.e("code: ${it.code}, message: ${it.message}")
        }
    }

    override fun sendPageViewEvent() {
        val key = "healthcare_runrecord_general_view"
        // Both events share the name "healthcare_event" and differ by the key passed to
        // createParams; the click event also carries the tab.
        val bundle = FirebaseEventUtils.createParams(key)
        FirebaseEventUtils.event("healthcare_event", bundle)
    }

    override fun sendRecordGeneralClick(tab: String) {
        val key = "healthcare_runrecord_general_click"
        val bundle = FirebaseEventUtils.createParams(key, bundleOf("tab" to tab))
        FirebaseEventUtils.event("healthcare_event", bundle)
    }
}
