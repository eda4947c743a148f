/*
 * Keeps the device's registered geofences in step with the stamps stored in the local team walk
 * database, and turns geofence transitions into achieved stamps and notifications. Each broadcast
 * first resolves a location, preferring the last known fix and falling back to a fresh
 * high-accuracy one, then dispatches on the intent action in actionGeofencing. Registering first
 * removes the geofences tied to one fixed PendingIntent, then adds the nearest stamps again and
 * records the result in SSP and in the database's register table. A transition decodes each
 * geofence request id back into stamp fields with decodeGeofenceKey and stores stamps whose end
 * date is still ahead through updateStamps. updateStamps then broadcasts an update action, which
 * an instance built with a geofenceReceived callback passes on.
 */
package com.dalritix.dalritix.receiver

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import com.dalritix.dalritix.R
import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkAchieveStampEntity
import com.dalritix.dalritix.data.room.teamwalk.stamp.toGeofenceInfo
import com.dalritix.dalritix.model.teamwalk.geofence.TeamWalkGeofenceKey
import com.dalritix.dalritix.model.teamwalk.geofence.toAchieveStampEntity
import com.dalritix.dalritix.model.teamwalk.geofence.toRegisterEntity
import com.dalritix.dalritix.util.LocationUtils
import com.dalritix.dalritix.util.NotificationHelper
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkMainActivity
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

/**
 * The optional callback is invoked only for the update-view action, so an instance created without
 * it does nothing for that action.
 */
class TeamWalkGeofenceBroadcastReceiver(
    private val geofenceReceived: (() -> Unit)? = null
) : BroadcastReceiver() {

    /**
     * Work continues in location task listeners after this method returns; the try only catches
     * exceptions thrown while those requests are being started.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        try {
            LocationServices.getFusedLocationProviderClient(context).let { locationClient ->
                locationClient.lastLocation.addOnCompleteListener { task ->
                    when {
                        task.isSuccessful -> {
                            // A missing or mock last fix is not used, so a fresh high-accuracy fix
                            // is requested instead.
                            if (task.result == null || LocationUtils.isMockLocation(task.result)) {
                                // The task parameter of the listener below shadows the outer one
                                // and refers to this current-location request.
                                locationClient.getCurrentLocation(
                                    LocationRequest.PRIORITY_HIGH_ACCURACY,
                                    CancellationTokenSource().token
                                ).addOnCompleteListener(fun(task: Task<Location>) {
                                    when {
                                        task.isSuccessful -> {
                                            // A mock current fix unregisters all geofences and
                                            // skips the requested action entirely.
                                            if (!LocationUtils.isMockLocation(task.result)) {
                                                actionGeofencing(context, intent, task.result)
                                            } else {
                                                initGeofence(context, false)
                                                CLog.e("is mock location !!!")
                                            }
                                        }
                                        else -> {
                                            // A failed current-location request still runs the
                                            // action, only without a location.
                                            actionGeofencing(context, intent)
                                        }
                                    }
                                })
                            } else {
                                // A usable last fix is passed straight to the action without a new
                                // request.
                                actionGeofencing(context, intent, task.result)
                            }
                        }
                        else -> actionGeofencing(context, intent)
                    }
                }
            }

        } catch (e: Exception) {
            CLog.e(e.toString())
            sendErrorNotification(context, intent, "onReceive Error")
        }
    }

    /**
     * The location only matters for the actions that re-register geofences, where it decides which
     * stamps count as nearest.
     */
    private fun actionGeofencing(context: Context, intent: Intent, location: Location? = null) {
        try {
            when (intent.action) {
                "com.dalritix.dalritix.teamwalk.action.GEOFENCE_UPDATE_VIEW" -> {
                    // Reached when updateStamps broadcasts after storing stamps, so the owner of
                    // the callback can refresh.
                    geofenceReceived?.invoke()
                }
                "com.dalritix.dalritix.teamwalk.action.GEOFENCE_RECEIVED" -> {
                    // The system places the geofencing event in this intent; when no event can be
                    // read from it, only the log line below runs.
                    GeofencingEvent.fromIntent(intent)?.let {
                        // Any error code, known or not, re-registers from scratch (remove then
                        // add) with the same location.
                        if (it.hasError()) {
                            when (it.errorCode) {
                                GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE,
                                GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES,
                                GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> {
                                    initGeofence(context, true, location)
                                    sendErrorNotification(context, intent, "GeofencingEvent hasError =${it.errorCode}")
                                }
                                else -> {
                                    initGeofence(context, true, location)
                                    sendErrorNotification(context, intent, "GeofencingEvent Unknown error")
                                }
                            }
                            // let is inline, so this returns from actionGeofencing itself and the
                            // log line after the block is skipped.
                            return
                        }
                        // Request ids are decoded with decodeGeofenceKey, ids that do not decode
                        // are dropped, and stamps whose end date has passed are filtered out, so
                        // updateStamps runs only with at least one open stamp.
                        when (it.geofenceTransition) {
                            Geofence.GEOFENCE_TRANSITION_DWELL,
                            Geofence.GEOFENCE_TRANSITION_ENTER,
                            Geofence.GEOFENCE_TRANSITION_EXIT
                            -> {
                                (getGeofenceKeys(it.triggeringGeofences.orEmpty()))
                                    .mapNotNull { key -> decodeGeofenceKey(key)?.toAchieveStampEntity() }
                                    .let { achieveStamps ->
                                        achieveStamps.filter { achieveStamp -> achieveStamp.endDate.isAfterNow }
                                            .takeIf { filterStamps -> filterStamps.isNotEmpty() }
                                            ?.let { filterStamps ->
                                                updateStamps(context, filterStamps)
                                            }
                                    }
                            }
                        }
                    }

                    CLog.i("GeofenceBroadcastReceiver action = ACTION_TEAM_WALK_GEOFENCE_RECEIVED")
                }
                "com.dalritix.dalritix.teamwalk.action.GEOFENCE_RESISTER" -> {
                    // Re-registering removes the current geofences first, then adds the nearest
                    // stamps only if GPS is enabled.
                    initGeofence(context, true, location)
                    CLog.i("GeofenceBroadcastReceiver action = ACTION_TEAM_WALK_GEOFENCE_RESISTER")
                }
                "com.dalritix.dalritix.teamwalk.action.GEOFENCE_UNRESISTER" -> {
                    // Unregistering removes the geofences and clears the register table without
                    // adding any.
                    initGeofence(context, false, location)
                    CLog.i("GeofenceBroadcastReceiver action = ACTION_TEAM_WALK_GEOFENCE_UNRESISTER")
                }
            }
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    private fun sendErrorNotification(context: Context, intent: Intent, msg: String) {
    }

    @SuppressLint("MissingPermission")
    private fun initGeofence(context: Context, isAddGeofence: Boolean, location: Location? = null) {
        var geofencePendingIntent: PendingIntent? = null
        // From Android 12 a geofence PendingIntent must be mutable so the system can add the event
        // extras; using the same action, package and request code on every call makes removal
        // match the PendingIntent used when adding.
        val flag = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT
        } else PendingIntent.FLAG_MUTABLE
        val geofenceIntent = Intent("com.dalritix.dalritix.teamwalk.action.GEOFENCE_RECEIVED")
        geofenceIntent.setPackage(context.packageName)
        geofencePendingIntent = PendingIntent.getBroadcast(
            context,
            TEAM_WALK_GEOFENCE_REQUEST_CODE,
            geofenceIntent,
            flag
        )
        LocationServices.getGeofencingClient(context).let { geofencingClient ->
            if (geofencePendingIntent != null) {
                try {
                    // Removal runs first on every call, and the add or clear step runs only after
                    // it succeeds; a failed removal only logs and leaves SSP and the table as they
                    // were.
                    geofencingClient.removeGeofences(geofencePendingIntent).addOnCompleteListener { task ->
                        when {
                            task.isSuccessful -> {
                                // The flag and time are reset here and set again only when
                                // addGeofences succeeds, so they read false and 0 whenever nothing
                                // ended up registered.
                                SSP.edit().put("TEAM_WALK_IS_GEOFENCE_REGISTER", false)
                                    .put("TEAM_WALK_GEOFENCE_REGISTER_TIME", 0L)
                                    .apply()

                                // With GPS off, a register request behaves like an unregister.
                                if (isAddGeofence && LocationUtils.isGPSEnabled(context)) {
                                    addGeofences(location, geofencingClient, geofencePendingIntent)
                                } else {
                                    deleteRegisterGeofences()
                                }
                                CLog.i("remove geofence success")
                            }
                            else -> {
                                CLog.e(task.exception?.message)
                            }
                        }
                    }
                } catch (e: Exception) {
                    CLog.e(e.toString())
                }
            }
        }
    }

    private fun addGeofences(
        location: Location?,
        geofencingClient: GeofencingClient,
        geofencePendingIntent: PendingIntent
    ) {
        // A new scope is created for each call; the shared handler logs any failure from the
        // coroutine.
        CoroutineScope(SupervisorJob()).launch(Dispatchers.Main + exceptionHandler) {
            // An empty list means no stamp qualified, and no request is sent, because a
            // GeofencingRequest cannot be built without at least one geofence.
            getGeofences(location).takeIf { geofences -> geofences.isNotEmpty() }?.run {
                GeofencingRequest.Builder().addGeofences(this)
                    .setInitialTrigger(TEAM_WALK_GEOFENCE_INITIAL_TRIGGER)
                    .build().let { geofencingRequest ->
                        geofencingClient.addGeofences(geofencingRequest, geofencePendingIntent)
                            .addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    // The registration time is stored as epoch milliseconds
                                    // alongside the flag.
                                    SSP.edit().put("TEAM_WALK_IS_GEOFENCE_REGISTER", true)
                                        .put("TEAM_WALK_GEOFENCE_REGISTER_TIME", DateTime.now().millis)
                                        .apply()
                                    CLog.i("add geofence success")
                                } else {
                                    // A failed add clears the register table that getGeofences
                                    // just wrote, so it does not list geofences that were never
                                    // added.
                                    deleteRegisterGeofences()
                                    CLog.e(task.exception?.message)
                                }
                            }
                    }
            }
        }
    }

    /**
     * Runs on the IO dispatcher and rewrites the register table as a side effect, so the stored
     * registers come from the same entries as the returned geofences.
     */
    private suspend fun getGeofences(location: Location?): List<Geofence> {
        return withContext(Dispatchers.IO) {
            // Keeps only entries whose computed distance is strictly between -1 and 100; a null
            // database or DAO makes the whole chain null.
            val filterStamps = TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectParticipateStamps()
                ?.map { teamWalkStampEntity -> teamWalkStampEntity.toGeofenceInfo(location) }
                ?.filter { geofenceInfo ->
                    geofenceInfo.distance < 100f && geofenceInfo.distance > -1f
                }
                ?.toMutableList()

            // Sorting needs a real location; without one the DAO order is kept, and the cut below
            // takes the first rows rather than the nearest.
            if (location != null && filterStamps != null && filterStamps.size > 1) {
                filterStamps.sortBy { geofenceInfo -> geofenceInfo.distance }
            }

            // at most the 100 nearest stamps are registered
            val nearestStamps = filterStamps?.take(100)
            // For example, 150 qualifying stamps give 100 registers and 100 geofences, built from
            // the same entries in the same order.
            val geofenceRegisters = nearestStamps?.map { geofenceInfo -> geofenceInfo.toRegisterEntity() } ?: emptyList()
            // Each geofence uses the entry's key as its request id, its radius clamped by
            // geofenceRadius, and its own expiration, and reports enter, dwell and exit, with
            // dwell after 30 seconds inside.
            val geofences = nearestStamps?.map { geofenceInfo ->
                Geofence.Builder()
                    .setRequestId(geofenceInfo.key)
                    .setCircularRegion(
                        geofenceInfo.value.latitude,
                        geofenceInfo.value.longitude,
                        geofenceInfo.radius.geofenceRadius()
                    )
                    .setExpirationDuration(geofenceInfo.expiredDuration)
                    .setLoiteringDelay(TEAM_WALK_GEOFENCE_LOITERING_DELAY)
                    .setTransitionTypes(TEAM_WALK_GEOFENCE_TRANSITION_TYPE)
                    .build()
            } ?: emptyList()

            // Delete then insert replaces the register table as a whole; an empty list leaves it
            // empty.
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.apply {
                deleteRegisterGeofences()
                insertRegisterGeofences(geofenceRegisters)
            }
            geofences
        }
    }

    /**
     * Runs in the background on IO; callers continue before the rows are gone.
     */
    private fun deleteRegisterGeofences() {
        CoroutineScope(SupervisorJob()).launch(Dispatchers.IO + exceptionHandler) {
            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.deleteRegisterGeofences()
        }
    }

    private fun getGeofenceKeys(triggeringGeofences: List<Geofence>): List<String> {
        return triggeringGeofences.map { it.requestId }
    }

    companion object {
        /**
         * The lock covers only starting the coroutine; the database work runs after this method
         * returns, so two calls can still run side by side.
         */
        @Synchronized
        fun updateStamps(context: Context, achieveStamps: List<TeamWalkAchieveStampEntity>) {
            CoroutineScope(SupervisorJob()).launch(Dispatchers.Main + exceptionHandler) {
                CLog.d("achieveStamps = $achieveStamps")


                // Each stamp's unique key is looked up before the insert below, so the lookup sees
                // the rows as they were; a non-null result produces a notification.
                val noticeAsync = async(Dispatchers.IO) {
                    achieveStamps.forEachIndexed { index, teamWalkAchieveStampEntity ->
                        TeamWalkDatabase.encodeStampUniqueKey(
                            teamWalkAchieveStampEntity.channelId,
                            teamWalkAchieveStampEntity.membershipId,
                            teamWalkAchieveStampEntity.challengeId,
                            teamWalkAchieveStampEntity.stampId
                        ).let { stampKey ->
                            TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.selectFirstAchieveStamp(stampKey)
                                ?.run {
                                    // Inside run, the fields come from the stored row returned by
                                    // the lookup, and the stamp's position in the list is passed
                                    // as index.
                                    showGeofenceReceiveNotification(
                                        context,
                                        index,
                                        channelId,
                                        membershipId,
                                        challengeId,
                                        stampId,
                                        stampTitle
                                    )
                                }
                        }
                    }

                    // The insert runs only after every lookup, and the block then yields true, so
                    // the update broadcast fires once the insert finishes without throwing.
                    TeamWalkDatabase.getInstance()?.teamWalkStampDao()?.insertAchieveStamps(achieveStamps)
                    return@async true
                }
                when {
                    // If the IO block throws, await rethrows it here, no broadcast goes out, and
                    // the shared handler logs the failure.
                    noticeAsync.await() -> {
                        val geofenceUpdateIntent = Intent("com.dalritix.dalritix.teamwalk.action.GEOFENCE_UPDATE_VIEW")
                        geofenceUpdateIntent.setPackage(context.packageName)
                        context.sendBroadcast(geofenceUpdateIntent)
                    }
                }
            }
        }


        internal fun showGeofenceReceiveNotification(
            context: Context,
            index: Int,
            channelId: Int,
            membershipId: Int,
            challengeId: Int,
            stampId: Int,
            stampTitle: String?
        ) {
            // The setting defaults to on when it has never been saved.
            if (!SSP.getBoolean("SETTINGS_TEAM_WALK_NOTIFICATION", true)) {
                return
            }
            // A channel id of -1 selects the membership id, the membership reward URL and the
            // membership label; for example channelId 3 gives id 3, while channelId -1 with
            // membershipId 8 gives id 8.
            val id = if (channelId != -1) channelId else membershipId
            val (rewardUrl: String, rewardType: String) = when (channelId != -1) {
                true -> {
                    Pair(
                        UrlUtils.TEAM_WALK_CHALLENGE_REWARD_URL,
                        context.getString(R.string.team_walk_channel_reward_type)
                    )
                }
                else -> {
                    Pair(
                        UrlUtils.TEAM_WALK_MEMBERSHIP_CHALLENGE_REWARD_URL,
                        context.getString(R.string.team_walk_membership_reward_type)
                    )
                }
            }

            val detailIntent = Intent(context, TeamWalkMainActivity::class.java)
            detailIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            detailIntent.putExtra("EXTRA_URL", UrlUtils.TEAM_WALK_URL)
            detailIntent.putExtra("EXTRA_IS_DETAIL_PUSH", true)
            // The reward URL is a format string filled with the chosen id and the challenge id.
            detailIntent.putExtra(
                "EXTRA_DETAIL_PUSH_URL",
                String.format(rewardUrl, id, challengeId)
            )

            // The digits are joined, so id 3, challenge 7 and stamp 12 give "3712" and each stamp
            // gets its own id; a result too long for an Int makes toInt throw.
            val notificationId = try {
                String.format("%d%d%d", id, challengeId, stampId).toInt()
            } catch (e: Exception) {
                // The fallback adds the three ids to the minute reached after index minutes; for
                // example at minute 58 with index 3 the minute wraps to 1, so the id is 1 + 3 + 7
                // + 12 = 23.
                DateTime.now().plusMinutes(index).minuteOfHour + id + challengeId + stampId
            }

            NotificationHelper(context).send(
                "ch_team_walk",
                notificationId,
                context.getString(R.string.team_walk_notification_geofence_title),
                String.format(context.getString(R.string.team_walk_notification_geofence_msg), stampTitle, rewardType),
                detailIntent
            )
        }

        /**
         * Joins the five fields with underscores; negative ids such as -1 contain no underscore,
         * so decodeGeofenceKey still splits the result into five parts.
         */
        fun encodeGeofenceKey(
            channelId: Int,
            membershipId: Int,
            challengeId: Int,
            stampId: Int,
            endDate: Long
        ): String = "${channelId}_${membershipId}_${challengeId}_${stampId}_${endDate}"


        /**
         * Reverses encodeGeofenceKey; for example "-1_8_7_12_5000" gives channelId -1,
         * membershipId 8, challengeId 7, stampId 12 and endDate 5000.
         */
        fun decodeGeofenceKey(key: String): TeamWalkGeofenceKey? {
            // Any other number of parts returns null, so an underscore inside a field makes the
            // key undecodable.
            return key.split("_")
                .takeIf { splitList -> if (splitList.size == 5) true else false }
                ?.let {
                    try {
                        // With exactly five parts getOrNull never returns null here; a non-numeric
                        // part throws instead, and the catch turns that into null.
                        val channelId: Int = it.getOrNull(0)?.toInt() ?: -1
                        val membershipId: Int = it.getOrNull(1)?.toInt() ?: -1
                        val challengeId: Int = it.getOrNull(2)?.toInt() ?: -1
                        val stampId: Int = it.getOrNull(3)?.toInt() ?: -1
                        val endDate: Long = it.getOrNull(4)?.toLong() ?: -1

                        // A value of -1 counts as missing: at least one of channel or membership
                        // must be set, and challenge, stamp and end date must all differ from -1.
                        return@let when ((channelId != -1 || membershipId != -1) && challengeId != -1 && stampId != -1 && endDate != -1L) {
                            true -> {
                                TeamWalkGeofenceKey(
                                    channelId,
                                    membershipId,
                                    challengeId,
                                    stampId,
                                    endDate
                                )
                            }
                            else -> null
                        }

                    } catch (e: Exception) {
                        CLog.e(e.toString())
                        null
                    }
                }
        }

        // 최소 50m ~ 최대 300m
        fun Int.geofenceRadius(): Float {
            // Clamps to the 50 to 300 range; for example 30 becomes 50, 120 stays 120 and 500
            // becomes 300.
            var radius: Float = toFloat()

            if (radius < TEAM_WALK_GEOFENCE_MIN_RADIUS) radius = TEAM_WALK_GEOFENCE_MIN_RADIUS
            if (radius > TEAM_WALK_GEOFENCE_MAX_RADIUS) radius = TEAM_WALK_GEOFENCE_MAX_RADIUS

            return radius
        }

        // Time in milliseconds spent inside a geofence before a DWELL transition is triggered
        private const val TEAM_WALK_GEOFENCE_LOITERING_DELAY = 1000 * 30

        //     Flag to monitor for geofences already entered by the device.
        private const val TEAM_WALK_GEOFENCE_INITIAL_TRIGGER = Geofence.GEOFENCE_TRANSITION_DWELL or Geofence.GEOFENCE_TRANSITION_ENTER

        /**
         * All three transitions are monitored, matching the three cases handled in
         * actionGeofencing.
         */
        private const val TEAM_WALK_GEOFENCE_TRANSITION_TYPE = Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_DWELL or Geofence.GEOFENCE_TRANSITION_EXIT

        private const val TEAM_WALK_GEOFENCE_MIN_RADIUS: Float = 50f
        private const val TEAM_WALK_GEOFENCE_MAX_RADIUS: Float = 300f

        /**
         * This code must stay the same across calls so removeGeofences finds the PendingIntent
         * that addGeofences used.
         */
        private const val TEAM_WALK_GEOFENCE_REQUEST_CODE: Int = 1220

        /**
         * One handler, created on first use, is shared by every coroutine this class launches; it
         * only logs the throwable.
         */
        private val exceptionHandler by lazy {
            CoroutineExceptionHandler { coroutineContext, throwable ->
                CLog.e(throwable.toString())
            }
        }
    }
}
