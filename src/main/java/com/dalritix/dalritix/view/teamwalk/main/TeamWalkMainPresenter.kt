/*
 * Drives the team walk main screen: it parses challenge JSON from the view into `challengeInfo`
 * and the stamp, step and open flags, then fetches and filters the user's stamps into
 * `TeamWalkDatabase` and asks the view to register geofences. It also keeps push topics in step:
 * each topic string is stored in the database or the SSP store, and the view is then told to
 * subscribe or unsubscribe it. Several refreshes run at most once per calendar day, gated by a
 * `yyyyMMdd` string saved in SSP only after success. `setChallengeData` must run first, since
 * later calls read `challengeInfo` and the flags it sets. Coroutines run on Main under one
 * `SupervisorJob`, while database and network work moves to `Dispatchers.IO`.
 */
package com.dalritix.dalritix.view.teamwalk.main

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeReminderTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChannelTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipTopicEntity
import com.dalritix.dalritix.data.source.record.RecordRepo
import com.dalritix.dalritix.data.source.user.UserSource
import com.dalritix.dalritix.extensions.isNullOrZero
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkAchieveStamp
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkChallengeData
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkChallengeInfo
import com.dalritix.dalritix.model.teamwalk.challenge.toChallengeInfo
import com.dalritix.dalritix.model.teamwalk.challenge.toMyStampInfo
import com.dalritix.dalritix.model.teamwalk.challenge.toParticipateStampEntity
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandler
import com.dalritix.dalritix.util.stepCount.FirebaseStepCountEventHandlerImpl
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepository
import com.dalritix.dalritix.v2.data.repository.analytics.AnalyticsRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.callback.DataResult
import com.dalritix.util.network.data.source.teamwalk.TeamWalkRepoImpl
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.TeamWalkMyStampData
import com.dalritix.util.network.model.User
import com.google.gson.Gson

import java.util.Locale

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import org.joda.time.DateTime

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import com.dalritix.dalritix.view.teamwalk.main.unsubscribeMembership as unsubscribeMembershipTopicOf

class TeamWalkMainPresenter : TeamWalkMainContract.Presenter, CoroutineScope {

    internal var view: TeamWalkMainContract.View? = null

    /**
     * A SupervisorJob keeps one failed launch from cancelling its siblings. After `jobCancel` the
     * job stays cancelled and is never replaced, so any later `launch` on this presenter does not
     * run.
     */
    private var job: Job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * Every launch in this class passes this handler, so an uncaught failure is logged and the
     * loading view is hidden instead of left showing.
     */
    internal val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        CLog.e(throwable.message)
        view?.hideLoadingView(true)
    }

    /**
     * The result is used with `?.` throughout, so a null instance turns each repository call into
     * a no-op that yields null. It is internal so the package-level helpers called below can use
     * it too.
     */
    internal val teamWalkRepository by lazy {
        TeamWalkRepoImpl.getInstance()
    }

    private val recordRepository by lazy {
        RecordRepo.getInstance()
    }

    private val userRepository: UserRepository by lazy {
        UserRepositoryImpl.getInstance()
    }

    private val analyticsRepository: AnalyticsRepository by lazy {
        AnalyticsRepositoryImpl.getInstance()
    }

    internal val stepCountEventHandler: FirebaseStepCountEventHandler by lazy {
        FirebaseStepCountEventHandlerImpl.getInstance(userRepository, analyticsRepository)
    }

    private val accessToken
        get() = userRepository.accessToken

    /**
     * `bearerToken` goes to the team walk repository, while `accessToken` goes to the record and
     * user APIs.
     */
    internal val bearerToken
        get() = userRepository.bearerToken

    private var isParticipate: Boolean = false
    /**
     * These flags are recomputed on each `setChallengeData` by comparing upper-cased status and
     * type, so "open" and "Open" both count as open. They stay false while `challengeInfo` is
     * null.
     */
    internal var isOpenChallenge: Boolean = false
    internal var isStampChallenge: Boolean = false
    internal var isStepChallenge: Boolean = false

    internal var challengeInfo: TeamWalkChallengeInfo? = null

    override fun attachView(view: TeamWalkMainContract.View) {
        this.view = view
    }

    override fun jobCancel() {
        job.cancel()
    }

    /**
     * Gson throws on malformed JSON, and the exception reaches the caller because this runs
     * outside any coroutine.
     */
    override fun setChallengeData(jsonParams: String) {
        val challengeData = Gson().fromJson(jsonParams, TeamWalkChallengeData::class.java)
        challengeInfo = challengeData.toChallengeInfo()

        CLog.i("setChallengeData = $challengeInfo")

        isOpenChallenge = challengeInfo?.status?.uppercase(Locale.getDefault()) == "OPEN"
        isStampChallenge = challengeInfo?.type?.uppercase(Locale.getDefault()) == "STAMP"
        isStepChallenge = challengeInfo?.type?.uppercase(Locale.getDefault()) == "STEP"
        isParticipate = challengeInfo?.isParticipate ?: false

        // Runs on every parse, including the one made by `setParticipateChallengeData`.
        view?.registerGeofenceReceiver()
    }

    /**
     * Unlike `asyncStamp`, this path refetches stamps with no daily date gate. It also launches
     * the challenge-topic subscription right away, so both coroutines are queued on Main one after
     * the other.
     */
    override fun setParticipateChallengeData(jsonParams: String) {
        setChallengeData(jsonParams)

        launch(exceptionHandler) {
            view?.showLoadingView(false)

            val isRegisterGeofence = withContext(Dispatchers.IO) {
                if (isStampChallenge && isOpenChallenge) {
                    val dao = TeamWalkDatabase.getInstance()?.teamWalkStampDao()
                    // A `channelId` of -1 selects the membership path. A null `channelId` also
                    // differs from -1, so it takes the channel path.
                    val myStamp = if (challengeInfo?.channelId != -1) {
                        // Old rows are cleared before the request, so a failed request leaves
                        // these tables emptied and `saveStamps` returns false.
                        dao?.deleteParticipateChannelStamps()
                        dao?.deleteAchieveChannelStamps(DateTime().millis)

                        teamWalkRepository?.getMyStamp(bearerToken)
                    } else {
                        dao?.deleteParticipateMembershipStamps()
                        dao?.deleteAchieveMembershipStamps(DateTime().millis)

                        teamWalkRepository?.getMyMembershipStamp(bearerToken)
                    }

                    if (saveStamps(myStamp)) {
                        return@withContext true
                    }
                }

                return@withContext false
            }

            // Geofences are registered only when `saveStamps` reported success. Here the 30-minute
            // throttle in the private `registerGeofence` is bypassed.
            if (isRegisterGeofence) {
                view?.registerGeofence()
            }

            view?.hideLoadingView(true)
        }

        subscribeChallengeTopic()
    }

    /**
     * For example, `channelId` "12" gives "teamwalk_channel_subscribe_aos_12_" followed by the key
     * from `KotlinUtils.getCreateTimeKey`. The row is stored before the view subscribes, so an
     * insert failure goes to `exceptionHandler` and the view is never told.
     */
    override fun subscribeChannel(channelId: String) {
        launch(exceptionHandler) {
            val timeKey = KotlinUtils.getCreateTimeKey()
            val topic = String.format("teamwalk_channel_subscribe_aos_%s_%s", channelId, timeKey)
            val updateResult = withContext(Dispatchers.IO) {
                TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.insertChannelTopic(
                    TeamWalkChannelTopicEntity(
                        topic
                    )
                )
                // The result is true even when the database instance is null, so the view still
                // subscribes in that case.
                true
            }
            if (updateResult) view?.subscribeChannelTopic(topic)
        }
    }

    /**
     * Builds the topic the same way as `subscribeChannel`, deletes that row on IO, then tells the
     * view to unsubscribe.
     */
    override fun unsubscribeChannel(channelId: String) {
        launch(exceptionHandler) {
            val timeKey = KotlinUtils.getCreateTimeKey()
            val topic = String.format("teamwalk_channel_subscribe_aos_%s_%s", channelId, timeKey)
            val updateResult = withContext(Dispatchers.IO) {
                TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.deleteChannelTopic(
                    topic
                )
                true
            }

            if (updateResult) view?.unsubscribeChannelTopic(topic)
        }
    }

    override fun subscribeMembership(membershipId: String) {
        launch(exceptionHandler) {
            val timeKey = KotlinUtils.getCreateTimeKey()
            val topic = String.format("teamwalk_membership_subscribe_aos_%s_%s", membershipId, timeKey)

            val updateResult = withContext(Dispatchers.IO) {
                TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.insertMembershipTopic(
                    TeamWalkMembershipTopicEntity(
                        topic
                    )
                )
                true
            }
            if (updateResult) view?.subscribeMembershipTopic(topic)
        }
    }

    /**
     * The package-level function is imported under an alias because, inside this class, the bare
     * name would resolve to this member and call itself.
     */
    override fun unsubscribeMembership(membershipId: String) {
        launch(exceptionHandler) {
            unsubscribeMembershipTopicOf(membershipId)
        }
    }

    /**
     * All of the work, including the view's subscribe call, runs on the IO dispatcher. For
     * example, `channelId` 7 gives "teamwalk_challenge_join_aos_7_" plus today's `yyyyMMdd`.
     * `channelId` -1 with `membershipId` 3 gives "teamwalk_membership_challenge_join_aos_3_" plus
     * the date. When both are -1 a string is still built, but nothing is stored or subscribed.
     */
    private fun subscribeChallengeTopic() {
        launch(exceptionHandler) {
            withContext(Dispatchers.IO) {
                val format = topicFormat

                val topic = if (challengeInfo?.channelId == -1) {
                    challengeInfo?.membershipId
                } else {
                    challengeInfo?.channelId?.toString()
                }
                val nowDate = DateTime().toString("yyyyMMdd")
                val subscribeTopic = String.format(format, topic, nowDate)
                insertTopicIntoDatabase(subscribeTopic)

                subscribeToTopic(subscribeTopic)
            }
        }
    }

    /**
     * Reads `challengeInfo` on each access. A null `challengeInfo` gives the channel format,
     * because null is not equal to -1.
     */
    private val topicFormat: String
        get() = if (challengeInfo?.channelId == -1) {
            "teamwalk_membership_challenge_join_aos_%s_%s"
        } else {
            "teamwalk_challenge_join_aos_%s_%s"
        }

    /**
     * The table is chosen by channelId first, as topicFormat is, then membershipId. When both are
     * -1, nothing is stored.
     */
    private suspend fun insertTopicIntoDatabase(topic: String) {
        // A local snapshot, so the smart cast holds even if the property is reassigned meanwhile.
        val challengeInfo = challengeInfo ?: return
        val dao = TeamWalkDatabase.getInstance()?.teamWalkStampDao()

        if (challengeInfo.channelId != -1) {
            val entity = TeamWalkChallengeTopicEntity(topic)
            dao?.insertChallengeTopic(entity)
        } else if (challengeInfo.membershipId != -1) {
            val entity = TeamWalkMembershipChallengeTopicEntity(topic)
            dao?.insertMembershipChallengeTopic(entity)
        }
    }

    /**
     * Uses the same branch order as `insertTopicIntoDatabase`, so the table written and the view
     * call always agree.
     */
    private fun subscribeToTopic(topic: String) {
        val challengeInfo = challengeInfo ?: return
        if (challengeInfo.channelId != -1) {
            view?.subscribeChallengeTopic(topic)
        } else if (challengeInfo.membershipId != -1) {
            view?.subscribeMembershipChallengeTopic(topic)
        }
    }

    /**
     * Only open stamp challenges fetch anything. An exception thrown inside `supervisorScope`'s
     * own body is rethrown, which skips the hide call below, but `exceptionHandler` then hides the
     * loading view instead.
     */
    override fun asyncStamp() {
        launch(exceptionHandler) {
            view?.showLoadingView(false)

            supervisorScope {
                if (isStampChallenge && isOpenChallenge) {
                    if (challengeInfo?.channelId != -1) {
                        getMyStamp()
                    } else if (challengeInfo?.membershipId != -1) {
                        getMyMembershipStamp()
                    }
                }
            }

            view?.hideLoadingView(true)
        }
    }

    /**
     * Fetches at most once per calendar day. On a repeat call the same day, only the throttled
     * geofence registration runs. The date is stored only when the save succeeds, so a failed day
     * is retried on the next call.
     */
    internal suspend fun getMyStamp() {
        val newDateString = DateTime().toString("yyyyMMdd")
        val checkedDate = SSP.getString("TEAM_WALK_MY_STAMP_CHECKED_DATE", "")
        if (newDateString == checkedDate) {
            // This is the private, 30-minute-throttled `registerGeofence`, not the view's method.
            registerGeofence()
            return
        }

        val isSuccess = withContext(Dispatchers.IO) {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.deleteParticipateChannelStamps()
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.deleteAchieveChannelStamps(DateTime().millis)

            val result = teamWalkRepository?.getMyStamp(bearerToken)
            return@withContext saveStamps(result)
        }

        if (isSuccess) {
            SSP.edit().putString("TEAM_WALK_MY_STAMP_CHECKED_DATE", newDateString).apply()
            view?.registerGeofence()
        }
    }

    /**
     * Mirrors `getMyStamp` but uses its own date key, so channel and membership stamps are gated
     * independently.
     */
    internal suspend fun getMyMembershipStamp() {
        val newDateString = DateTime().toString("yyyyMMdd")
        val checkedDate = SSP.getString("TEAM_WALK_MY_MEMBERSHIP_STAMP_CHECKED_DATE", "")
        if (newDateString == checkedDate) {
            registerGeofence()
            return
        }

        val isSuccess = withContext(Dispatchers.IO) {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.deleteParticipateMembershipStamps()
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.deleteAchieveMembershipStamps(DateTime().millis)

            val result = teamWalkRepository?.getMyMembershipStamp(bearerToken)
            return@withContext saveStamps(result)
        }

        if (isSuccess) {
            SSP.edit().putString("TEAM_WALK_MY_MEMBERSHIP_STAMP_CHECKED_DATE", newDateString).apply()
            view?.registerGeofence()
        }
    }

    /**
     * A stored time of 0 means none was recorded, so the view registers at once. Otherwise at
     * least 30 minutes must have passed. With a stored 10:00, a call at 10:20 does nothing and a
     * call at 10:31 registers.
     */
    private fun registerGeofence() {
        val registerTime = SSP.getLong("TEAM_WALK_GEOFENCE_REGISTER_TIME", 0)
        if (registerTime != 0L) {
            if (DateTime(registerTime).plusMinutes(30).isBeforeNow) {
                view?.registerGeofence()
            }
        } else {
            view?.registerGeofence()
        }
    }

    /**
     * Returns true for any Success, even when the filter leaves nothing to insert. It returns
     * false for Error, null, or any other result.
     */
    private suspend fun saveStamps(result: DataResult<TeamWalkMyStampData>?): Boolean {
        return when (result) {
            is DataResult.Success -> {
                val stampInfoList = result.data.toMyStampInfo().stampList
                // The filter keeps a stamp only when `isCompleted` is exactly false (null is
                // dropped) and its `endDate` is still in the future. Latitude must lie in
                // 31.43..44.35 and longitude in 122.37..132.00, both inclusive. For example, an
                // incomplete future stamp at 37.5, 127.0 is kept, while one at latitude 45.0 is
                // dropped. An unparseable `endDate` makes `DateTime.parse` throw.
                val filteredStampInfoList = stampInfoList.asSequence()
                    .filter { it.isCompleted == false }
                    .filter { DateTime.parse(it.endDate).isAfterNow }
                    .filter { 31.43 <= it.latitude && it.latitude <= 44.35 }
                    .filter { 122.37 <= it.longitude && it.longitude <= 132.00 }
                    .map { it.toParticipateStampEntity() }.toList()
                if (filteredStampInfoList.isNotEmpty()) {
                    TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.insertParticipateStamps(filteredStampInfoList)
                }
                true
            }
            is DataResult.Error -> {
                CLog.e(result.exception.toString())
                false
            }
            else -> false
        }
    }

    override fun getAchieveStampData(jsonParams: String) {
        val achieveStamp = Gson().fromJson(jsonParams, TeamWalkAchieveStamp::class.java)

        // Each missing field, or a null result from Gson, defaults to -1.
        val channelId = achieveStamp?.channelId ?: -1
        val membershipId = achieveStamp?.membershipId ?: -1
        val challengeId = achieveStamp?.challengeId ?: -1

        // `&&` binds tighter than `||`, so this returns when both owner ids are -1, or when
        // `challengeId` is -1. For example, channel 5, membership -1, challenge 9 goes ahead,
        // while a missing `challengeId` always returns.
        if (channelId == -1 && membershipId == -1 || challengeId == -1) {
            return
        }

        launch(exceptionHandler) {
            val jsonArray = withContext(Dispatchers.IO) {
                achieveStampJsonResult(channelId, challengeId, membershipId)
            }

            view?.sendGeofencingData(challengeId, jsonArray)
        }
    }

    /**
     * Runs once per day, and the join-all check is repeated each time the gate opens. Each
     * `Ref.ObjectRef` is an out-parameter that `refreshPushTopics` fills on IO.
     */
    override fun getPushTopic() {
        val newDateString = DateTime().toString("yyyyMMdd")
        val checkedDate = SSP.getString("TEAM_WALK_PUSH_TOPIC_CHECKED_DATE", "")
        if (newDateString != checkedDate) {
            checkSubscribeJoinAllTopic()

            launch(exceptionHandler) {
                val oldChannelTopicEntityList = Ref.ObjectRef<List<TeamWalkChannelTopicEntity>>()
                val oldChallengeTopicEntityList = Ref.ObjectRef<List<TeamWalkChallengeTopicEntity>>()
                val oldChallengeReminderTopicEntityList = Ref.ObjectRef<List<TeamWalkChallengeReminderTopicEntity>>()
                val channelTopicEntityList = Ref.ObjectRef<List<TeamWalkChannelTopicEntity>>()
                val challengeTopicEntityList = Ref.ObjectRef<List<TeamWalkChallengeTopicEntity>>()
                val challengeReminderTopicEntityList = Ref.ObjectRef<List<TeamWalkChallengeReminderTopicEntity>>()

                val result = withContext(Dispatchers.IO) {
                    refreshPushTopics(
                        oldChannelTopicEntityList, oldChallengeTopicEntityList, oldChallengeReminderTopicEntityList,
                        this@TeamWalkMainPresenter,
                        channelTopicEntityList, challengeTopicEntityList, challengeReminderTopicEntityList
                    )
                }

                // Old topics are unsubscribed before new ones are subscribed, so a topic in both
                // lists ends up subscribed. The day is marked only when `refreshPushTopics`
                // returns true.
                if (result) {
                    view?.unsubscribeChannelTopic(oldChannelTopicEntityList.element)
                    view?.unsubscribeChallengeTopic(oldChallengeTopicEntityList.element)
                    view?.unsubscribeChallengeReminderTopic(oldChallengeReminderTopicEntityList.element)
                    view?.subscribeChannelTopic(channelTopicEntityList.element)
                    view?.subscribeChallengeTopic(challengeTopicEntityList.element)
                    view?.subscribeChallengeReminderTopic(challengeReminderTopicEntityList.element)

                    SSP.edit().putString("TEAM_WALK_PUSH_TOPIC_CHECKED_DATE", newDateString).apply()
                }
            }
        }
    }

    /**
     * The membership counterpart of `getPushTopic`, with its own date key and two topic lists
     * filled by `membershipPushTopicDeferred`.
     */
    override fun getMembershipPushTopic() {
        val newDateString = DateTime().toString("yyyyMMdd")
        val checkedDate = SSP.getString("TEAM_WALK_MEMBERSHIP_PUSH_TOPIC_CHECKED_DATE", "")
        if (newDateString != checkedDate) {
            checkSubscribeJoinAllTopic()

            launch(exceptionHandler) {
                val oldMembershipTopicEntityList = Ref.ObjectRef<List<TeamWalkMembershipTopicEntity>>()
                val oldMembershipChallengeTopicEntityList = Ref.ObjectRef<List<TeamWalkMembershipChallengeTopicEntity>>()
                val membershipTopicEntityList = Ref.ObjectRef<List<TeamWalkMembershipTopicEntity>>()
                val membershipChallengeTopicEntityList = Ref.ObjectRef<List<TeamWalkMembershipChallengeTopicEntity>>()

                val result = withContext(Dispatchers.IO) {
                    membershipPushTopicDeferred(
                        oldMembershipTopicEntityList, oldMembershipChallengeTopicEntityList,
                        membershipTopicEntityList, membershipChallengeTopicEntityList
                    )
                }

                if (result) {
                    view?.unsubscribeMembershipTopic(oldMembershipTopicEntityList.element)
                    view?.unsubscribeMembershipChallengeTopic(oldMembershipChallengeTopicEntityList.element)
                    view?.subscribeMembershipTopic(membershipTopicEntityList.element)
                    view?.subscribeMembershipChallengeTopic(membershipChallengeTopicEntityList.element)

                    SSP.edit().putString("TEAM_WALK_MEMBERSHIP_PUSH_TOPIC_CHECKED_DATE", newDateString).apply()
                }
            }
        }
    }

    /**
     * `runBlocking` blocks the calling thread for up to 1500 ms. A timeout throws
     * `TimeoutCancellationException`, which this catch handles like any other Exception, falling
     * back to the cached "steps" value, or 0 if none is stored.
     */
    override fun getSteps(): Int {
        return runBlocking {
            try {
                withTimeout(1500) {
                    val result = getStepsAfterDayChange(this@TeamWalkMainPresenter)

                    CLog.i("getSteps = $result")

                    // A successful read is also sent to the record API before it is returned.
                    putRecord(result)

                    return@withTimeout result
                }
            } catch (e: Exception) {
                CLog.e(e.message)
                return@runBlocking SSP.getInt("steps", 0)
            }
        }
    }

    /**
     * Values outside 0..400000 inclusive are dropped, so -1 or 400001 sends nothing.
     */
    internal fun putRecord(step: Int) {
        if (step !in 0..400000) {
            return
        }

        recordRepository?.putRecord(accessToken, step, true, null)
    }

    override fun checkSubscribeJoinAllTopic() {
        // When the stored flag is set, the saved topic (or "" if none) is unsubscribed and then
        // subscribed again, with no network call.
        if (isTeamWalkJoinAllSubscribe) {
            val joinAllTopic = SSP.getString("TEAM_WALK_JOIN_ALL_TOPIC", "")
            view?.unsubscribeJoinAllTopic(joinAllTopic)
            view?.subscribeJoinAllTopic(joinAllTopic)
        } else {
            // Stores the flag and topic only when the user has a region code that, after
            // `toIntOrNull`, is not `isNullOrZero`, and a non-empty region name. The topic itself
            // holds only the time key, not the region.
            UserRepo.getInstance().getUserAPI(accessToken, object : CallbackListener<User>() {
                override fun onSuccess(user: User?) {
                    super.onSuccess(user)

                    val nowDate = KotlinUtils.getCreateTimeKey()
                    if (user != null && user.result != null && !user.result.teamwalkRegionCode?.toIntOrNull().isNullOrZero()) {
                        if (user.result.teamwalkRegionName == null || user.result.teamwalkRegionName.isEmpty()) {
                            return
                        }

                        val regionTopic = String.format("teamwalk_join_all_aos_%s", nowDate)
                        SSP.edit().run {
                            putBoolean("TEAM_WALK_IS_JOIN_ALL_SUBSCRIBE", true)
                            putString("TEAM_WALK_JOIN_ALL_TOPIC", regionTopic)
                            apply()
                        }
                        view?.unsubscribeJoinAllTopic(regionTopic)
                        view?.subscribeJoinAllTopic(regionTopic)
                    }
                }
            })
        }
    }

    /**
     * Rebuilds the topic from the current time key on each call, saves it, and re-applies the
     * stored preference. Both helpers report the flag to the view, and it is sent once more after
     * 200 ms, with the flag read again at that time.
     */
    override fun initNewChallengeOpenPushSetting() {
        val newDateString = KotlinUtils.getCreateTimeKey()
        val joinNewChallengeOpenTopic = String.format("teamwalk_challenge_open_aos_%s", newDateString)

        SSP.edit().putString("TEAM_WALK_NEW_CHALLENGE_OPEN_TOPIC", joinNewChallengeOpenTopic).apply()
        CLog.i("JOIN_NEW_CHALLENGE_OPEN_TOPIC > [$joinNewChallengeOpenTopic]")

        if (isTeamWalkNewChallengeOpenSubscribe) {
            subscribeNewChallengeOpenTopic(joinNewChallengeOpenTopic)
        } else {
            unsubscribeNewChallengeOpenTopic(joinNewChallengeOpenTopic)
        }

        launch(exceptionHandler) {
            delay(200)

            view?.sendDataOfSubscribeNewChallengeOpenPush(isTeamWalkNewChallengeOpenSubscribe)
        }
    }

    /**
     * Flips the stored subscription. When no topic was saved by `initNewChallengeOpenPushSetting`,
     * nothing happens.
     */
    override fun setNewChallengeOpenPushSetting() {
        val joinNewChallengeOpenTopic = SSP.getString("TEAM_WALK_NEW_CHALLENGE_OPEN_TOPIC", null)

        CLog.i("TEAM_WALK_NEW_CHALLENGE_OPEN TOPIC = [$joinNewChallengeOpenTopic]")

        joinNewChallengeOpenTopic?.let {
            if (isTeamWalkNewChallengeOpenSubscribe) {
                unsubscribeNewChallengeOpenTopic(it)
            } else {
                subscribeNewChallengeOpenTopic(it)
            }
        }
    }

    /**
     * The flag is written before the view calls, so the value reported to the view matches what is
     * stored.
     */
    private fun subscribeNewChallengeOpenTopic(topic: String) {
        SSP.edit().putBoolean("TEAM_WALK_IS_NEW_CHALLENGE_OPEN_SUBSCRIBE", true).apply()

        view?.subscribeNewChallengeOpenTopic(topic)
        view?.sendDataOfSubscribeNewChallengeOpenPush(true)
    }

    private fun unsubscribeNewChallengeOpenTopic(topic: String) {
        SSP.edit().putBoolean("TEAM_WALK_IS_NEW_CHALLENGE_OPEN_SUBSCRIBE", false).apply()

        view?.unsubscribeNewChallengeOpenTopic(topic)
        view?.sendDataOfSubscribeNewChallengeOpenPush(false)
    }

    /**
     * Both flags default to false when never written.
     */
    private val isTeamWalkJoinAllSubscribe: Boolean
        get() = SSP.getBoolean("TEAM_WALK_IS_JOIN_ALL_SUBSCRIBE", false)

    private val isTeamWalkNewChallengeOpenSubscribe: Boolean
        get() = SSP.getBoolean("TEAM_WALK_IS_NEW_CHALLENGE_OPEN_SUBSCRIBE", false)

    /**
     * A missing user is skipped, and a failed request is ignored.
     */
    override fun updateUserPoint() {
        // The fully qualified name is needed because the imported `UserRepo` is a different class,
        // from the network package.
        com.dalritix.dalritix.data.source.user.UserRepo.getInstance().getUser(userRepository.accessToken, object : UserSource.LoadGetUserCallback {
            override fun onLoaded(user: User.Result?) {
                val point = user?.point
                point?.let {
                    userRepository.putUserPoint(it)
                }
            }

            override fun onFailed() {}
        })
    }
}
