/*
 * Presenter for a team walk challenge detail screen. It turns challenge JSON into challengeInfo
 * and status flags, then drives the view for geofencing, push topic subscriptions, stamp data,
 * timestamp image sharing and saving, step records, user points and an interstitial ad. Work is
 * launched on the main thread under one SupervisorJob and switches to the IO dispatcher for
 * blocking steps. Call attachView before anything that should reach the view, and setChallengeData
 * before anything that reads challengeInfo or the flags. After jobCancel the job stays cancelled,
 * so later launches from this presenter are cancelled as well.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipChallengeTopicEntity
import com.dalritix.dalritix.data.source.record.RecordRepo
import com.dalritix.dalritix.data.source.user.UserRepo
import com.dalritix.dalritix.data.source.user.UserSource
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkAchieveStamp
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkChallengeData
import com.dalritix.dalritix.model.teamwalk.challenge.toChallengeInfo
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkChallengeInfo
import com.dalritix.dalritix.util.mediationad.FullScreenAdMobAdManager
import com.dalritix.util.network.model.User
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandler
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.ad.VideoAdEventLoggerImpl
import com.dalritix.preference.SSP
import com.google.gson.Gson

import java.net.URL
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class TeamWalkDetailPresenter : TeamWalkDetailContract.Presenter, CoroutineScope {
    companion object {
        const val TEAM_WALK_CHALLENGE_STATUS_OPEN = "OPEN"
        const val TEAM_WALK_CHALLENGE_TYPE_STAMP = "STAMP"
        const val TEAM_WALK_CHALLENGE_TYPE_STEP = "STEP"
    }

    /**
     * Taken from challengeInfo in setChallengeData, and false when that is null.
     */
    private var isParticipate: Boolean = false

    override var challengeInfo: TeamWalkChallengeInfo? = null
        private set
    /**
     * Each launch becomes a child of job and runs on the main thread, so cancelling job stops
     * every coroutine started here.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    internal var view: TeamWalkDetailContract.View? = null

    /**
     * Because this is a SupervisorJob, one failing child does not cancel its siblings or the scope
     * itself.
     */
    private var job: Job = SupervisorJob()
    /**
     * Handles uncaught failures in launched work: it logs them and hides the loading view so the
     * screen is not left blocked.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        CLog.e(throwable.message)
        view?.hideLoadingView(true)
    }
    private val fileDownloadExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        CLog.e(throwable.message)
        view?.hideLoadingView(true)
    }
    /**
     * Only logs, because ad loading never shows the loading view.
     */
    private val adExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        CLog.e(throwable.message)
    }

    /**
     * These three flags are reset on every setChallengeData call and are combined in
     * isStampChallengeParticipate.
     */
    internal var isOpenChallenge: Boolean = false
    internal var isStampChallenge: Boolean = false
    internal var isStepChallenge: Boolean = false

    private val recordRepository by lazy { RecordRepo.getInstance() }
    private val userRepository: UserRepository by lazy { UserRepositoryImpl.getInstance() }
    /**
     * Read from userRepository on each access, so a token change is picked up without recreating
     * the presenter.
     */
    private val accessToken get() = userRepository.accessToken

    private val analyticsRepository: AnalyticsRepository by lazy { AnalyticsRepositoryImpl.getInstance() }
    internal val stepCountEventHandler: FirebaseStepCountEventHandler by lazy {
        FirebaseStepCountEventHandlerImpl.getInstance(
            userRepository,
            analyticsRepository
        )
    }

    override fun attachView(view: TeamWalkDetailContract.View) {
        this.view = view
    }

    override fun jobCancel() {
        job.cancel()
    }

    /**
     * Status and type are uppercased before comparing, so "open" or "Stamp" still match. When
     * challengeInfo is null, all three flags become false. The geofence receiver is registered on
     * every call.
     */
    override fun setChallengeData(jsonParams: String) {
        val challange = Gson().fromJson(jsonParams, TeamWalkChallengeData::class.java)
        challengeInfo = challange.toChallengeInfo()
        CLog.i("setChallengeData = $challengeInfo")
        isOpenChallenge =
            challengeInfo?.status?.uppercase(Locale.getDefault()) == TEAM_WALK_CHALLENGE_STATUS_OPEN
        isStampChallenge =
            challengeInfo?.type?.uppercase(Locale.getDefault()) == TEAM_WALK_CHALLENGE_TYPE_STAMP
        isStepChallenge =
            challengeInfo?.type?.uppercase(Locale.getDefault()) == TEAM_WALK_CHALLENGE_TYPE_STEP
        isParticipate = challengeInfo?.isParticipate ?: false

        view?.registerGeofenceReceiver()
    }

    /**
     * Parses the data first, because both coroutines below read the flags and challengeInfo. A
     * geofence is registered only for an open stamp challenge the user takes part in, and the
     * loading view is hidden either way.
     */
    override fun setParticipateChallengeData(jsonParams: String) {
        setChallengeData(jsonParams)

        launch(exceptionHandler) {
            view?.showLoadingView(false)
            val result = withContext(Dispatchers.IO) {
                isStampChallengeParticipate()
            }
            if (result) {
                view?.registerGeofence()
            }
            view?.hideLoadingView(true)
        }

        subscribeChallengeTopic()
    }

    /**
     * True only when all three flags hold; any false flag makes it false.
     */
    override fun isStampChallengeParticipate(): Boolean {
        return isOpenChallenge && isStampChallenge && isParticipate
    }

    /**
     * Missing ids become -1. Because && binds tighter than ||, this returns when both channel and
     * membership are -1, or when the challenge is -1. For example, channel 5, membership -1 and
     * challenge 10 continues, while channel -1, membership -1 and challenge 10 stops.
     */
    override fun getAchieveStampData(jsonParams: String) {
        val achieveStampResult: TeamWalkAchieveStamp? =
            Gson().fromJson(jsonParams, TeamWalkAchieveStamp::class.java)
        val channelId = achieveStampResult?.channelId ?: -1
        val membershipId = achieveStampResult?.membershipId ?: -1
        val challengeId = achieveStampResult?.challengeId ?: -1

        if (channelId == -1 && membershipId == -1 || challengeId == -1) return

        launch(exceptionHandler) {
            val geofencingJsonData = achieveStampJsonFirst(channelId, challengeId, membershipId)
            view?.sendGeofencingData(challengeId, geofencingJsonData)
        }
    }

    /**
     * Uses the same guard as the JSON overload, but reads the ids from challengeInfo and builds
     * the data with achieveStampJsonSecond.
     */
    override fun getAchieveStampData() {
        val channelId = challengeInfo?.channelId ?: -1
        val membershipId = challengeInfo?.membershipId ?: -1
        val challengeId = challengeInfo?.challengeId ?: -1

        if (channelId == -1 && membershipId == -1 || challengeId == -1) return

        launch(exceptionHandler) {
            val geofencingJsonData = achieveStampJsonSecond(channelId, challengeId, membershipId)
            view?.sendGeofencingData(challengeId, geofencingJsonData)
        }
    }

    /**
     * This and the following subscribe and unsubscribe methods only forward to the view on the
     * main thread. A failure is logged and hides the loading view.
     */
    override fun subscribeChannel(channelId: String) {
        launch(exceptionHandler) {
            view?.subscribeChannelTopic(channelId)
        }
    }

    override fun unsubscribeChannel(channelId: String) {
        launch(exceptionHandler) {
            view?.unsubscribeChannelTopic(channelId)
        }
    }

    override fun subscribeMembership(membershipId: String) {
        launch(exceptionHandler) {
            view?.subscribeMembershipTopic(membershipId)
        }
    }

    override fun unsubscribeMembership(membershipId: String) {
        launch(exceptionHandler) {
            view?.unsubscribeMembershipTopic(membershipId)
        }
    }

    override fun unsubscribeChallengeTopic(challengeId: String) {
        launch(exceptionHandler) {
            view?.unsubscribeChallengeTopic(challengeId)
        }
    }

    override fun subscribeChallengeReminder(challengeId: String) {
        launch(exceptionHandler) {
            view?.subscribeChallengeReminderTopic(challengeId)
        }
    }

    override fun unsubscribeChallengeReminder(challengeId: String) {
        launch(exceptionHandler) {
            view?.unsubscribeChallengeReminderTopic(challengeId)
        }
    }

    /**
     * The group is the membership when channelId is -1, otherwise the channel. For example,
     * channel -1, membership 7 and challenge 12 give
     * "teamwalk_membership_challenge_join_aos_7_12". The whole block runs on IO, so the view's
     * subscribe call is made from an IO thread. The topic is subscribed first and then stored.
     */
    private fun subscribeChallengeTopic() {
        launch(exceptionHandler) {
            withContext(Dispatchers.IO) {
                val challengeInfo = challengeInfo ?: return@withContext
                val groupId = if (challengeInfo.channelId == -1) {
                    challengeInfo.membershipId
                } else {
                    challengeInfo.channelId
                }
                val topic = String.format(getTopicFormat(), groupId, challengeInfo.challengeId)
                subscribeToTopic(topic)
                insertTopicIntoDatabase(topic)
            }
        }
    }

    // Challenges without a channel belong to a membership and use its topic prefix
    internal fun getTopicFormat(): String =
        if (challengeInfo?.channelId != -1) {
            "teamwalk_challenge_join_aos_%s_%s"
        } else {
            "teamwalk_membership_challenge_join_aos_%s_%s"
        }

    /**
     * The table is chosen by checking challengeId first. Any challenge with a valid challengeId is
     * stored as a challenge topic, even one that belongs to a membership. When both ids are -1, or
     * the database or DAO is null, nothing is stored.
     */
    internal suspend fun insertTopicIntoDatabase(topic: String) {
        val challengeInfo = challengeInfo ?: return

        val db = TeamWalkDatabase.getInstance()
        val teamWalkDao = db?.teamWalkStampDao()
        when {
            challengeInfo.challengeId != -1 -> {
                teamWalkDao?.insertChallengeTopic(TeamWalkChallengeTopicEntity(topic))
            }
            challengeInfo.membershipId != -1 -> {
                teamWalkDao?.insertMembershipChallengeTopic(
                    TeamWalkMembershipChallengeTopicEntity(
                        topic
                    )
                )
            }
        }
    }

    /**
     * Uses the same branch order as insertTopicIntoDatabase, so the subscription and the stored
     * table always match.
     */
    internal fun subscribeToTopic(topic: String) {
        val challengeInfo = challengeInfo ?: return

        when {
            challengeInfo.challengeId != -1 -> {
                view?.subscribeChallengeTopic(topic)
            }
            challengeInfo.membershipId != -1 -> {
                view?.subscribeMembershipChallengeTopic(topic)
            }
        }
    }

    /**
     * If the image cannot be decoded, the bitmap is null and sharing is skipped, but loading is
     * still hidden. Network errors go to fileDownloadExceptionHandler, which also hides loading.
     */
    override fun shareTimeStampImage(shareType: String, imageUrl: String) {
        launch(fileDownloadExceptionHandler) {
            view?.showLoadingView(false)
            downloadImage(imageUrl)?.apply {
                view?.shareTimeStampImage(shareType, this)
            }
            view?.hideLoadingView(true)
        }
    }

    override fun saveTimeStampImage(imageUrl: String) {
        launch(fileDownloadExceptionHandler) {
            view?.showLoadingView(false)
            downloadImage(imageUrl)?.apply {
                view?.saveTimeStampImage(this)
            }
            view?.hideLoadingView(true)
        }
    }

    /**
     * The stream is closed by use. BitmapFactory.decodeStream returns null when the bytes are not
     * a decodable image.
     */
    private suspend fun downloadImage(imageUrl: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            URL(imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
        }
    }

    // Falls back to the last saved step count when reading takes too long or fails
    override fun getSteps(): Int {
        // runBlocking blocks the calling thread for up to 1500 ms. A timeout throws
        // TimeoutCancellationException, which the Exception catch handles, and the fallback is the
        // "steps" preference, or 0 if it was never saved.
        return runBlocking {
            try {
                withTimeout(1500) {
                    val steps = getSteps(this@TeamWalkDetailPresenter)
                    // Records the steps only when they are read within the time limit. The
                    // fallback value is never recorded.
                    putRecord(steps)
                    steps
                }
            } catch (exception: Exception) {
                CLog.e(exception.message)
                SSP.getInt("steps", 0)
            }
        }
    }

    /**
     * The range includes both ends: 0 and 400000 are recorded, while -1 or 400001 are dropped
     * without any message.
     */
    internal fun putRecord(step: Int) {
        if (step in 0..400000) {
            recordRepository?.putRecord(accessToken, step, true, null)
        }
    }

    /**
     * Loads the user with the current access token and stores the returned point.
     */
    override fun updateUserPoint() {
        UserRepo.getInstance().getUser(userRepository.accessToken, object :
            UserSource.LoadGetUserCallback {
            override fun onLoaded(userData: User.Result?) {
                // A missing user leaves the stored point unchanged. A failed request is ignored as
                // well.
                userData?.point?.let {
                    userRepository.putUserPoint(it)
                }
            }

            override fun onFailed() {}
        })
    }

    /**
     * The listener and the event logger are set before loading starts, so load events reach them.
     * Load failures are only logged.
     */
    override fun initInterstitialAd(listener : FullScreenAdMobAdManager.FullScreenAdMobListener) {
        FullScreenAdMobAdManager.setAdListener(FullScreenAdMobAdManager.AdType.AD_TYPE_TEAMWALK_CHALLENGE_ADMOB_INTERSTITIAL, listener)
        FullScreenAdMobAdManager.setFirebaseAdEventLogger(VideoAdEventLoggerImpl("TEAMWALK", "CHALLENGE", "FULLSCREEN"))
        launch(Dispatchers.Main + adExceptionHandler) {
            FullScreenAdMobAdManager.loadAd(FullScreenAdMobAdManager.AdType.AD_TYPE_TEAMWALK_CHALLENGE_ADMOB_INTERSTITIAL)
        }
    }

    /**
     * Passes the timeout to the ad manager for the same ad type that initInterstitialAd loads.
     */
    override fun dispatchAdTimeout() {
        FullScreenAdMobAdManager.handleTimeout(FullScreenAdMobAdManager.AdType.AD_TYPE_TEAMWALK_CHALLENGE_ADMOB_INTERSTITIAL)
    }

}
