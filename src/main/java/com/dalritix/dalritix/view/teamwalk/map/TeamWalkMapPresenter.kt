/*
 * Presenter for a team-walk challenge map. It copies a challenge's stamps into stampList and marks
 * the ones already achieved from the local Room stamp database. It then tells the view to draw
 * markers, start location tracking and register geofences. initData must run first, because it
 * fills stampList and sets the flags that isStampChallengeParticipate reads. checkAchieveStamp
 * turns a location into nearby stamp entities and hands them to the geofence receiver.
 */
package com.dalritix.dalritix.view.teamwalk.map

import android.content.Context
import android.location.Location

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkAchieveStampEntity
import com.dalritix.dalritix.data.room.teamwalk.stamp.toGeofenceInfo
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkChallengeInfo
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkStampItem
import com.dalritix.dalritix.model.teamwalk.geofence.toAchieveStampEntity
import com.dalritix.dalritix.receiver.TeamWalkGeofenceBroadcastReceiver
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

import java.util.Locale

class TeamWalkMapPresenter: TeamWalkMapContract.Presenter, CoroutineScope {

    /**
     * Every launched block runs on the main thread under job. Because job is a SupervisorJob, one
     * failing child does not cancel the others.
     */
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main
    /**
     * job is never replaced, so once jobCancel runs, any later launch from this presenter does not
     * run.
     */
    private var job: Job = SupervisorJob()
    private var view: TeamWalkMapContract.View? = null

    /**
     * Shared by the view calls, fitBounds and the database sync. initData appends to it without
     * clearing it.
     */
    val stampList = arrayListOf<TeamWalkStampItem>()
    var challengeInfo: TeamWalkChallengeInfo? = null
    private set
    var isOpenChallenge: Boolean = false
    private set
    var isStampChallenge: Boolean = false
    private set
    var isParticipate: Boolean = false
    private set
    private var isInitDataCompleted: Boolean = false

    /**
     * Logs and absorbs uncaught failures from the launched blocks, so a failed initData leaves the
     * flags unset and makes no view calls.
     */
    private val exceptionHandler: CoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CLog.e(exception.toString())
        }
    }

    override fun attachView(view: TeamWalkMapContract.View) {
        this.view = view
    }

    override fun jobCancel() {
        job.cancel()
    }

    override fun initData(teamWalkChallengeInfo: TeamWalkChallengeInfo) {
        launch(exceptionHandler) {
            CLog.i("initData = $teamWalkChallengeInfo")
            challengeInfo = teamWalkChallengeInfo
            challengeInfo?.let {
                stampList.addAll(it.stampList)
            }

            // Every return path of getAchieveStampData yields true, so only a thrown exception
            // skips this block.
            if (getAchieveStampData()) {
                // Uppercasing makes the match case-insensitive: "open" becomes "OPEN" and matches.
                // A null status or type gives false.
                isOpenChallenge = challengeInfo?.status?.uppercase(Locale.getDefault()) == "OPEN"
                isStampChallenge = challengeInfo?.type?.uppercase(Locale.getDefault()) == "STAMP"
                isParticipate = challengeInfo?.isParticipate ?: false
                view?.setStamp(stampList)
                view?.setMarkers(stampList)
                view?.initStartCourse()
                view?.startLocationTracking()
                view?.checkMockLocation()
                view?.registerGeofenceReceiver()
                registerGeofence()
                // Set last, so isInitDataCompleted reports true only after the whole view setup
                // has run.
                isInitDataCompleted = true
            }
        }
    }

    // Registers geofences when never registered before or when the last registration is older than 30 minutes.
    fun registerGeofence() {
        // A stored value of 0L means no registration time exists yet. Example: with a stored time
        // of 10:00, a call at 10:31 registers, because 10:30 is past, while a call at 10:20 does
        // not.
        SSP.getLong("TEAM_WALK_GEOFENCE_REGISTER_TIME", 0L).let {
            if (it == 0L) {
                view?.registerGeofence()
                return@let
            }

            if (DateTime(it).plusMinutes(30).isBeforeNow) view?.registerGeofence()
        }
    }

    override val fitBounds: LatLngBounds get() = LatLngBounds.Builder().apply {
        stampList.forEach {
            include(LatLng(it.latitude, it.longitude))
        }
    }.build()

    override fun selectedMarker(index: Int) {
        // For an index inside the list, exactly one item is selected. An out-of-range index
        // deselects all items.
        stampList.forEachIndexed { i, teamWalkStampItem -> teamWalkStampItem.isSelected = i == index }
        view?.setMarkers(stampList)
    }

    override fun isStampChallengeParticipate() = isOpenChallenge && isStampChallenge && isParticipate

    override fun updateStampView() {
        launch(exceptionHandler) {
            if (getAchieveStampData()) {
                view?.setMarkers(stampList)
            }
        }
    }

    override fun isInitDataCompleted() = isInitDataCompleted

    override suspend fun getAchieveStampData() = withContext(Dispatchers.IO) {
        val channelId = challengeInfo?.channelId ?: -1
        val membershipId = challengeInfo?.membershipId ?: -1
        val challengeId = challengeInfo?.challengeId ?: -1

        // -1 stands for a missing id. The lookup is skipped when both the channel and membership
        // ids are missing, or when the challenge id is missing.
        if ((channelId == -1 && membershipId == -1) || challengeId == -1) {
            return@withContext true
        }

        // The channel query is preferred. The membership query runs only when there is no channel
        // id.
        val selectAchieveStamps = (if (channelId == -1) {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectAchieveMembershipStamps(membershipId, challengeId)
        } else {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectAchieveStamps(channelId, challengeId)
        }) ?: return@withContext true

        updateStampList(selectAchieveStamps)
        return@withContext true
    }

    private fun updateStampList(selectAchieveStamps: List<TeamWalkAchieveStampEntity>) {
        // A stamp counts as achieved only when all four ids match. isCompleted is only ever set
        // here, never cleared.
        stampList.forEach { item ->
            if (selectAchieveStamps.any {
                    item.channelId == it.channelId
                            && item.membershipId == it.membershipId
                            && item.challengeId == it.challengeId
                            && item.stampId == it.stampId
                }) {
                item.isCompleted = true
            }
        }
    }

    override fun checkAchieveStamp(context: Context, location: Location?) {
        launch(exceptionHandler) {
            // A null location ends the block with no database access.
            val currentLocation = location ?: return@launch
            // This query runs on the main dispatcher, unlike getAchieveStampData, and receives the
            // current time in milliseconds.
            val participateStamps = TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectParticipateStamps(DateTime().millis)?.map {
                it.toGeofenceInfo(currentLocation)
            }?.filter {
                // Keeps entries whose distance is strictly below the receiver's radius divided by
                // 1000 and above -1, so entries with a distance of -1 or less are dropped.
                it.distance < with(TeamWalkGeofenceBroadcastReceiver) { it.radius.geofenceRadius() }.div(1000) &&  it.distance > -1f
            }?.map { it.toAchieveStampEntity() }
            // Nothing is sent to the receiver when no stamp is in range.
            if (participateStamps.isNullOrEmpty()) return@launch
            TeamWalkGeofenceBroadcastReceiver.updateStamps(context, participateStamps)
        }
    }
}
