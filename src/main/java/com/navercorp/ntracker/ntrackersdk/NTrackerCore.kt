/*
 * Keeps one process-wide tracker that checks its setup, owns the event delivery, heartbeat
 * delivery and event dispatcher, and passes logs into the dispatcher. configure must run first: it
 * prepares shared preferences and the shared context, builds the single instance, and then fetches
 * the install referrer to record an app open. The public tracking calls go on only when that
 * instance exists and the parameters carry a String "type" that passes sampling; they then wrap
 * the data in an NLog and offer it. startSession and stopSessoion reset the session, start or stop
 * the delivery parts, and then either send session logs or collect device identifiers, depending
 * on whether the build is external.
 */
package com.navercorp.ntracker.ntrackersdk

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import com.navercorp.ntracker.ntrackersdk.log.NLog
import com.navercorp.ntracker.ntrackersdk.log.NLogLifecycle
import com.navercorp.ntracker.ntrackersdk.log.NTrackerLogType
import com.navercorp.ntracker.ntrackersdk.network.NTrackerHttpsURLConnectionClient
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkClient
import com.navercorp.ntracker.ntrackersdk.system.EventDelivery
import com.navercorp.ntracker.ntrackersdk.system.EventDispatcher
import com.navercorp.ntracker.ntrackersdk.system.HeartbeatDelivery
import com.navercorp.ntracker.ntrackersdk.util.AdvertisingIdUtil
import com.navercorp.ntracker.ntrackersdk.util.AndroidIdUtil
import com.navercorp.ntracker.ntrackersdk.util.GLog
import com.navercorp.ntracker.ntrackersdk.util.InstallReferrerUtil
import com.navercorp.ntracker.ntrackersdk.util.SharedPreferenceManager
import kotlin.concurrent.thread
import org.json.JSONObject

/**
 * The constructor is private, so the only instance is the one configure stores in sharedInstance.
 * Its init block reads the collector URL from NTrackerContext, so NTrackerContext.init must
 * already have run.
 */
internal class NTrackerCore private constructor(
    private val appContext: Context,
    private val networkClient: NTrackerNetworkClient
) {
    companion object {
        private const val TAG = "NTrackerCore"

        const val InfoKeyDeviceID = "InfoKeyDeviceID"
        const val InfoKeySDKVersion = "InfoKeySDKVersion"

        private const val MAX_SERVICE_ID_LENGTH = 100
        private const val MAX_EVENT_NAME_LENGTH = 100
        /**
         * Stays null until configure succeeds, and goes back to null if configuration throws;
         * isInitialized and every tracking entry point depend on it.
         */
        internal var sharedInstance: NTrackerCore? = null

        val isInitialized: Boolean
            get() = sharedInstance != null

        @JvmStatic
        @JvmOverloads
        fun enableDebugLog(enable: Boolean) {
            GLog.setDebug(enable)
        }

        /**
         * Synchronized on the companion, so two concurrent configure calls cannot both build an
         * instance. By default it collects IAB, ADID and Android ID, and when networkClient is
         * null an HttpsURLConnection-based client is used.
         */
        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun configure(
            context: Context?,
            appID: String,
            corp: String,
            service: String,
            phase: NTrackerPhase = NTrackerPhase.RELEASE,
            loggingOptions: Set<NTrackerLoggingOption> = setOf(
                NTrackerLoggingOption.COLLECT_IAB,
                NTrackerLoggingOption.COLLECT_ADID,
                NTrackerLoggingOption.COLLECT_ANDROIDID
            ),
            networkClient: NTrackerNetworkClient? = null
        ) {

            if (context == null) {
                GLog.e(TAG, "NTracker initialize fail. Context is null.")
                return
            }

            // A null application context makes it return without logging anything.
            val applicationContext = context.applicationContext ?: return

            // initialize shared preference
            SharedPreferenceManager.init(applicationContext)

            // Preferences are set up before this check, so calling configure again re-runs that
            // setup but keeps the existing instance and its first settings.
            if (sharedInstance != null) {
                GLog.d(TAG, "NTracker is already initialized.")
                return
            }

            val buildType = if (NTrackerContext.instance.isExternalBuild) "external" else "internal"

            GLog.always(TAG, "-- NTracker SDK Info ------------")
            GLog.always(TAG, "- version : 2.1.2-SNAPSHOT ($buildType)")
            GLog.always(TAG, "- appID :  $appID (corp: $corp, service: $service)")
            GLog.always(TAG, "- phase : ${phase.name}")
            GLog.always(TAG, "- network : ${if (networkClient == null) "default" else "custom"}")
            GLog.always(TAG, "---------------------------------")

            // The trim makes a blank ID such as three spaces fail here, while the length limit
            // counts the untrimmed string, spaces included.
            if (appID.trim().isEmpty()) {
                GLog.e(TAG, "NTracker initialize fail. Service ID is invalid.")
                return
            } else if (appID.isEmpty()) {
                GLog.e(TAG, "NTracker initialize fail. Service ID is empty.")
                return
            } else if (appID.length > MAX_SERVICE_ID_LENGTH) {
                GLog.e(TAG, "NTracker initialize fail. Service ID exceeds $MAX_SERVICE_ID_LENGTH characters.")
                return
            }

            // Any exception from context setup or construction clears sharedInstance, so
            // isInitialized then reports false.
            try {
                with(NTrackerContext.instance) {
                    // Must come before the constructor, whose init block reads the collector URL
                    // from this context.
                    init(applicationContext, appID, corp, service, loggingOptions, phase)
                    sharedInstance =
                            NTrackerCore(applicationContext, networkClient ?: NTrackerHttpsURLConnectionClient())

                    // The referrer fetch is handed to updateAppSetID as its block, and the branch
                    // below picks how the result is recorded based on the build type.
                    updateAppSetID {
                        if (!NTrackerContext.instance.isExternalBuild) {
                            InstallReferrerUtil.fetch(
                                applicationContext,
                                object : InstallReferrerUtil.InstallReferrerCallback {
                                    override fun onReceiveReferrerInfo(referrerInfo: InstallReferrerUtil.InstallReferrerInfo?) {
                                        // The app-open log is sent only if sampling admits the
                                        // APP_OPEN type; a missing referrer gives a null referrer
                                        // and timestamps of 0.
                                        if (isSamplingLog(NTrackerLogType.APP_OPEN.type)) {
                                            val appOpen = NLogLifecycle.AppOpen(
                                                referrerInfo?.referrer,
                                                referrerInfo?.clickTimeStamp ?: 0L,
                                                referrerInfo?.installTimestamp ?: 0L
                                            )

                                            // this@with is the NTrackerContext receiver, which is
                                            // used to build the NLog; the safe call skips offering
                                            // if the instance has been cleared.
                                            sharedInstance?.offer(NLog(this@with, appOpen.data))
                                        }
                                    }
                                })
                        } else {
                            InstallReferrerUtil.fetch(
                                applicationContext,
                                object : InstallReferrerUtil.InstallReferrerCallback {
                                    override fun onReceiveReferrerInfo(referrerInfo: InstallReferrerUtil.InstallReferrerInfo?) {
                                        // A negative initTS is the test for a first open, so
                                        // app_first_open is requested only then, while app_open is
                                        // requested on every referrer callback.
                                        if (deviceInfo.initTS < 0) {
                                            trackConversionEvent(
                                                "app_first_open",
                                                null,
                                                null,
                                                referrerInfo?.referrer
                                            )
                                        }

                                        trackConversionEvent(
                                            "app_open",
                                            null,
                                            null,
                                            referrerInfo?.referrer
                                        )
                                    }
                                })
                        }
                    }
                }
            } catch (e: Exception) {
                GLog.e(TAG, "NTracker initialization is failed. : ${e.message}")
                sharedInstance = null
            }
        }

        @JvmStatic
        fun isSampledDevice(): Boolean = NTrackerContext.instance.isSampledDevice()

        /**
         * Returns the current device ID and a fixed SDK version string under the two public keys.
         */
        @JvmStatic
        fun getSDKInfos(): Map<String, Any> {
            return mapOf(
                InfoKeyDeviceID to NTrackerContext.instance.deviceID,
                InfoKeySDKVersion to "2.1.2-SNAPSHOT"
            )
        }

        /**
         * Before configure the provider is dropped with only a debug log, so it must be set after
         * configuration.
         */
        @JvmStatic
        fun setCookieProvider(provider: NTrackerCookieProvider) {
            if (!isInitialized) {
                GLog.d(TAG, "NTracker is not initialized. Cannot set Cookie Provider")
            } else {
                NTrackerContext.instance.setCookieProvider(provider)
            }
        }

        /**
         * Delegates to NTrackerContext's companion, so it does not require this tracker to be
         * initialized.
         */
        fun getCollectorUrls(): List<String> {
            return NTrackerContext.collectorUrls()
        }

        fun getLoggingOptions(): Set<NTrackerLoggingOption> {
            return NTrackerContext.instance.loggingOptions
        }

        /**
         * Delegates to the same sampling check that the tracking calls use, keyed by the given
         * name.
         */
        fun isSamplingPerfLog(name: String): Boolean {
            return NTrackerContext.instance.isSamplingLog(name)
        }

        /**
         * Drops the event with an error log when the tracker is not initialized or "type" is not a
         * String. For example, {"type":"click"} is offered if sampled, while {"type":5} is
         * rejected. immediate and tags pass straight into the NLog.
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            parameters: Map<String, Any?>,
            tags: Map<String, String>? = null,
            immediate: Boolean = true
        ) {
            if (!isInitialized) {
                GLog.e(TAG, "NTracker not initialized, failed to logEvent")
                GLog.e(TAG, parameters.toString())
                return
            }

            val type = parameters["type"]

            if (type is String) {
                if (NTrackerContext.instance.isSamplingLog(type)) {
                    sharedInstance?.offer(
                        NLog(
                            NTrackerContext.instance, parameters, tags, immediate
                        )
                    )
                }
            } else {
                GLog.e(TAG, "parameter map must have 'type' key.")
            }
        }

        /**
         * Same checks as the overload above, but the appID, corp and service given here go into
         * the NLog next to the context values.
         */
        @JvmStatic
        @JvmOverloads
        fun trackEvent(
            appID: String,
            corp: String?,
            service: String?,
            parameters: Map<String, Any?>,
            tags: Map<String, String>? = null,
            immediate: Boolean = true
        ) {
            if (!isInitialized) {
                GLog.e(TAG, "NTracker not initialized, failed to logEvent (appID: $appID / corp: $corp / svc: $service)")
                GLog.e(TAG, parameters.toString())
                return
            }

            val type = parameters["type"]

            if (type is String) {
                if (NTrackerContext.instance.isSamplingLog(type)) {
                    sharedInstance?.offer(
                        NLog(
                            NTrackerContext.instance, parameters, tags, immediate,
                            false, appID, corp, service
                        )
                    )
                }
            } else {
                GLog.e(TAG, "parameter map must have 'type' key.")
            }
        }

        /**
         * Has no initialization check and writes straight to the shared context.
         */
        @JvmStatic
        fun setUserProperty(name: String, value: Any?) {
            NTrackerContext.instance.setUserProperty(name, value)
        }

        /**
         * Empty names and names over 100 characters fail first, so the * in the pattern never has
         * to match an empty name. After that, only letters, digits, underscore, dot and hyphen are
         * allowed; "app_open" passes, but "app open" fails on its space.
         */
        private fun isValidEventName(eventName: String): Boolean {
            if (TextUtils.isEmpty(eventName) || eventName.length > MAX_EVENT_NAME_LENGTH) {
                GLog.e(TAG, "log name length is too long or empty. (0~$MAX_EVENT_NAME_LENGTH)")
                return false
            }

            val pattern = "^[a-zA-Z0-9_.-]*$"

            return if (!eventName.matches(pattern.toRegex())) {
                GLog.e(TAG, "log name has invalid character. ($eventName)")
                false
            } else {
                true
            }
        }

        /**
         * The stored flag limits app_first_adid to one send per preference store. The flag is set
         * only when an ADID is present, so later calls try again. Synchronized keeps the check and
         * the set together between the session thread and stopSessoion.
         */
        @Synchronized
        internal fun checkADIDCollect() {
            if (SharedPreferenceManager.getAdidCollected().not()) {
                if (NTrackerContext.instance.adid.isNotEmpty()) {
                    trackConversionEvent("app_first_adid", null)

                    SharedPreferenceManager.setAdidCollected(true)
                }
            }
        }

        /**
         * Does nothing before configure. The order is: reset the session, start delivery and the
         * dispatcher, do the build-specific work, and start the heartbeat last.
         */
        @Synchronized
        internal fun startSession(activityName: String = "") {
            GLog.i(TAG, "START NTracker : activity=$activityName")

            if (!isInitialized) {
                return
            }

            try {
                with(NTrackerContext.instance) {
                    // reset a session id
                    resetSession()

                    // event delivery
                    sharedInstance?.eventDelivery?.start()

                    // event dispatcher
                    sharedInstance?.eventDispatcher?.start()

                    // Non-external builds start IAB tracking and log a sampled session start right
                    // away, on the calling thread.
                    if (isExternalBuild.not()) {
                        startTrackIAB()

                        if (isSamplingLog(NTrackerLogType.SESSION_START.type)) {
                            sharedInstance?.offer(
                                NLog(
                                    this, NLogLifecycle.SessionStart.data
                                )
                            )
                        }
                    } else {
                        // Identifier fetches and device tracking run on a new thread, so
                        // startSession returns without waiting for them; the thread exits early if
                        // no instance remains.
                        thread {
                            with(sharedInstance?.appContext ?: return@thread) {

                                // fetch ADID
                                val adidStatus = AdvertisingIdUtil.fetch(this)

                                // fetch ANDROIDID
                                val androidIdStatus = AndroidIdUtil.fetch(this)

                                // The app_first_adid check runs only after a successful ADID
                                // fetch.
                                if (adidStatus == NTrackerError.SUCCESS) {
                                    // check adid exist (to collect app_first_adid event)
                                    checkADIDCollect()
                                }

                                // Log error
                                if (adidStatus != NTrackerError.SUCCESS && androidIdStatus != NTrackerError.SUCCESS) {
                                    // An error is logged only when both fetches fail; one success
                                    // is enough to stay silent.
                                    GLog.e(TAG, "Failed to fetch Advertising ID and Android ID.")
                                }
                            }

                            with(NTrackerContext.instance) {
                                // version, os version, manufacturer, model
                                deviceInfo.track()

                                // The flag is cleared before the event is sent, so APP_FIRST is
                                // requested once even if later work fails.
                                if (SharedPreferenceManager.firstExecuted) {
                                    SharedPreferenceManager.firstExecuted = false

                                    trackConversionEvent(NTrackerConversionEvent.APP_FIRST.value)
                                }
                            }
                        }
                    }

                    // The heartbeat starts for both build types, after the lifecycle work above.
                    sharedInstance?.heartbeatDelivery?.start()
                }
            } catch (e: Exception) {
                GLog.e(TAG, "failed to start NTracker.", e)

                // Calls the stop path on any failure, which stops IAB tracking and the heartbeat;
                // the nested call is fine because synchronized locks on the same companion and can
                // be re-entered.
                stopSessoion()
            }

            GLog.i(TAG, "NTracker is started.")
        }

        /**
         * Has no early return when uninitialized; the safe calls on sharedInstance mean nothing is
         * offered or stopped without an instance.
         */
        @Synchronized
        internal fun stopSessoion(activityName: String = "") {
            GLog.i(TAG, "STOP NTracker : activity=$activityName")

            isInitialized

            try {
                with(NTrackerContext.instance) {
                    if (isExternalBuild.not()) {
                        stopTrackIAB()

                        // The session length is elapsed milliseconds divided by 1000 and
                        // truncated; for example, 125,900 ms since the session started is reported
                        // as 125 seconds, together with the heartbeat count.
                        if (isSamplingLog(NTrackerLogType.SESSION_END.type)) {
                            sharedInstance?.offer(
                                NLog(
                                    this, NLogLifecycle.SessionEnd(
                                        (SystemClock.elapsedRealtime() - NTrackerContext.instance.sessionStartElapsedRealTime) / 1000,
                                        getHeartbeatCnt()
                                    ).data
                                )
                            )
                        }
                    } else {
                        // check ADID collect
                        checkADIDCollect()
                    }

                    // stop heartbeat delivery
                    sharedInstance?.heartbeatDelivery?.stop()
                }
            } catch (e: Exception) {
                GLog.e(TAG, "failed to stop NTracker. ", e)
            }

            GLog.i(TAG, "NTracker is stopped.")
        }

        /**
         * Does nothing before configure; otherwise it defers to the context's IAB check.
         */
        @Synchronized
        internal fun checkInAppBilling() {
            if (isInitialized.not()) {
                return
            }

            NTrackerContext.instance.checkIAB()
        }

        @Synchronized
        internal fun trackIABEvent(purchase: JSONObject, skuDetail: JSONObject) {
        }

        @JvmOverloads
        @JvmStatic
        fun trackConversionEvent(
            name: String,
            parameters: Map<String, Any?>? = null,
            referrer: String? = null,
            installReferrer: String? = null,
            immediate: Boolean = true
        ) {
        }
    }

    /**
     * Each is created once in init and never replaced; logs offered to the dispatcher reach
     * eventDelivery, which it wraps.
     */
    private val eventDelivery: EventDelivery
    private val heartbeatDelivery: HeartbeatDelivery
    private val eventDispatcher: EventDispatcher

    /**
     * Both deliveries share one collector URL and network client and differ only by their "/event"
     * and "/heartbeat" paths. The dispatcher is built last because it needs the event delivery.
     */
    init {
        val collectorURL = NTrackerContext.instance.collectorUrl()

        GLog.always(TAG, "using collector $collectorURL")

        // event delivery
        eventDelivery =
                EventDelivery(appContext, collectorURL, "/event", networkClient)
        GLog.i(TAG, "event delivery is started.")

        // heartbeat delivery
        heartbeatDelivery =
                HeartbeatDelivery(
                    appContext,
                    collectorURL,
                    "/heartbeat",
                    networkClient
                )
        GLog.i(TAG, "heartbeat delivery is started.")

        // event dispatcher
        eventDispatcher = EventDispatcher(appContext, eventDelivery)
        GLog.i(TAG, "event dispatcher is started.")
    }

    /**
     * Exceptions from the dispatcher are caught and logged, so a failed offer never reaches the
     * tracking call that triggered it.
     */
    internal fun offer(log: NLog) {
        try {
            eventDispatcher.offer(log)
        } catch (e: Exception) {
            GLog.e(TAG, "failed to offer event to dispatcher.", e)
        }
    }
}
