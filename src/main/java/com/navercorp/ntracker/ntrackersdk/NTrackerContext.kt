/*
 * Holds the tracker's process-wide state in one shared instance: app identity, device and
 * advertising identifiers, session data, user properties, sampling, and the collector URL and HTTP
 * headers used when sending. Callers must run init first, because it fills the lateinit fields
 * that most other methods read. It derives the device ID and sampling index, builds the user agent
 * and starts the first session. updateAppSetID and updateADID later add optional identifiers to
 * the default user info. That map, merged with custom properties, is read through getUserInfo.
 */
package com.navercorp.ntracker.ntrackersdk

import android.content.Context
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.navercorp.ntracker.ntrackersdk.model.NTrackerSamplingInfo
import com.navercorp.ntracker.ntrackersdk.util.AdvertisingIdUtil
import com.navercorp.ntracker.ntrackersdk.util.ClientIdUtils
import com.navercorp.ntracker.ntrackersdk.util.DeviceInfo
import com.navercorp.ntracker.ntrackersdk.util.GLog
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow

class NTrackerContext private constructor() {
    /**
     * Each entry's key is the map key used in the default user info, and setUserProperty refuses
     * it as a custom property name.
     */
    enum class UserInfo(val key: String){
        DEVICEID("ni"),
        SSAID("ssaid"),
        ADID("adid"),
        APPSETID("idfv"),
    }

    companion object {
        private const val TAG = "NTrackerContext"
        /**
         * Declared before the URL constants because their initializers read
         * instance.isExternalBuild, so the instance must already exist when they are computed.
         */
        val instance = NTrackerContext()
        const val sdkVersion = "2.1.2-SNAPSHOT"
        private val COLLECTOR_SERVER_ADDRESS_RELEASE = (if(instance.isExternalBuild) "https://collector-ext.example/app/v1/" else "https://collector.example/nlog/sdk/v1/")
        private val COLLECTOR_SERVER_ADDRESS_DEBUG = (if(instance.isExternalBuild) "https://collector-ext-stg.example/app/v1/" else "https://collector-stg.example/nlog/sdk/v1/")
        const val minLongValue = 2222222222L

        /**
         * The debug address comes first and the release address second.
         */
        fun collectorUrls(): List<String> = listOf(COLLECTOR_SERVER_ADDRESS_DEBUG, COLLECTOR_SERVER_ADDRESS_RELEASE)
        lateinit var appName: String

        private fun isAppNameInitialized() = ::appName.isInitialized
    }

    lateinit var appContext: Context
        private set
    lateinit var appID: String
        private set
    lateinit var nLogCorp: String
        private set
    lateinit var nLogService: String
        private set
    lateinit var loggingOptions: Set<NTrackerLoggingOption>
        private set
    var phase: NTrackerPhase = NTrackerPhase.RELEASE
        private set

    var deviceID: String = ""
        private set
    var sessionId: String = ""
        private set
    var adid: String = ""
        private set
    var appSetID: String = ""
        private set

    private val defaultUserInfo = ConcurrentHashMap<String, Any>()
    private val customUserInfo = ConcurrentHashMap<String, Any>()

    val isExternalBuild = "ntracker".contentEquals("ntrackerExt")

    private lateinit var userAgent: String

    @Throws(NoSuchAlgorithmException::class)
    fun init(appContext: Context?,
             appID: String,
             corp: String,
             service: String,
             loggingOption: Set<NTrackerLoggingOption>,
             phase: NTrackerPhase) {
        // Returning here leaves the lateinit fields unset, so later calls that read them throw
        // UninitializedPropertyAccessException.
        if(appContext == null) {
            GLog.e(TAG, "App Context is NULL. NTracker Init Fail.")
            return
        }

        deviceInfo = DeviceInfo(appContext)
        this.appContext = appContext
        this.appID = appID
        this.nLogCorp = corp
        this.nLogService = service
        this.loggingOptions = loggingOption
        this.phase = phase
        // The device ID must be set before the sampling info, because the sampling index is
        // computed from it.
        deviceID = ClientIdUtils.getClientId(appContext)
        samplingInfo = NTrackerSamplingInfo(ClientIdUtils.getSamplingIndex(deviceID))

        // Needs deviceInfo from above, and must run before httpHeader is called, since userAgent
        // is lateinit.
        userAgent = "nApps (Android ${deviceInfo.platformVersion}; ${Build.MANUFACTURER} ${deviceInfo.model}; ${appID}; ${deviceInfo.appVersionName})"
        defaultUserInfo[UserInfo.DEVICEID.key] = deviceID
        defaultUserInfo[UserInfo.SSAID.key] = deviceInfo.androidId

        // Starts the first session, which zeroes the heartbeat count and builds the initial
        // session ID.
        resetSession()
    }

    fun updateAppSetID(complete: () -> Unit) {
        try {
            // Checks that the AppSet classes are on the classpath; if they are missing, the catch
            // below still calls complete.
            Class.forName("com.google.android.gms.appset.AppSet")
            // Every branch ends by calling complete once: success, failure, Play services
            // unavailable, or class not found. Callers can therefore chain work on it.
            if (GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS
            ) {
                val client = AppSet.getClient(appContext)
                val task = client.appSetIdInfo
                task.addOnSuccessListener { info ->
                    appSetID = info.id
                    defaultUserInfo[UserInfo.APPSETID.key] = appSetID
                    GLog.i(
                        TAG,
                        "appSetID is ${info.id} (scope: ${if (info.scope == AppSetIdInfo.SCOPE_APP) "APP" else "DEVELOPER"})"
                    )
                    complete()
                }.addOnFailureListener {
                    GLog.i(TAG, "appSetID update failed.")
                    complete()
                }
            }
            else return complete()
        }
        catch (e: ClassNotFoundException) {
            complete()
        }
    }

    /**
     * cookie 값을 제공하는 콜백 인터페이스를 등록해두면 네트워크 호출시 헤더에 Cookie 값이 포함됩니다.
     */
    @Synchronized
    fun setCookieProvider(cookieProvider: NTrackerCookieProvider) {
        this.cookieProvider = cookieProvider
    }

    private var cookieProvider: NTrackerCookieProvider = object : NTrackerCookieProvider {
        override fun getCookie(): String? = null
    }
    private val HTTP_HEADER_CONNECTION = "Connection"
    private val HTTP_HEADER_COOKIE = "Cookie"
    private val HTTP_HEADER_USERAGENT = "User-Agent"

    lateinit var deviceInfo: DeviceInfo
        private set
    private lateinit var samplingInfo: NTrackerSamplingInfo

    // 유저 프로퍼티를 저장한다.
    @Synchronized
    fun setUserProperty(name: String, value: Any?){
        // Names equal to any built-in key, such as "ni" or "adid", are rejected, so custom
        // properties cannot overwrite default identifiers.
        if(UserInfo.values().firstOrNull { it.key == name } != null) {
            GLog.w(TAG, "cannot use name. ('$name' is used as default name)")
            return
        }
        // Passing null deletes the property rather than storing a null.
        if(value == null)
            customUserInfo.remove(name)
        else
            customUserInfo[name] = value
    }

    @Synchronized
    fun getUserInfo(withCustomProperty: Boolean): Map<String, Any> {
        // With the plus operator, entries from the right-hand map win. So a default key overrides
        // a custom one in the new merged map. Without custom properties, the default map itself is
        // returned.
        return if(withCustomProperty) customUserInfo + defaultUserInfo else defaultUserInfo
    }

    private val instanceStartTime = System.currentTimeMillis()
    var sessionStartElapsedRealTime = SystemClock.elapsedRealtime()
        private set
    val contextCreateTime = SystemClock.elapsedRealtime()
    private val heartbeatSendCount = AtomicInteger(0)

    /**
     * Called from init and again when a new session starts. The heartbeat count and session start
     * time restart, but head always uses the instance creation time.
     */
    fun resetSession() {
        heartbeatSendCount.set(0)
        sessionStartElapsedRealTime = SystemClock.elapsedRealtime()
        // 인스턴스 생성 시각을 초 단위 32진수로 표시
        val head = (instanceStartTime / 1000).toString(32)
        // 인스턴스 생성시점부터 현재까지 세션 유지시간을 1초단위 표시
        val elapse = min(abs((System.currentTimeMillis() - instanceStartTime) / 1000),
            2.0.pow(25.0).toLong() - 1 // 최대 25비트
        ).toString(32)

        // For example, 100 seconds elapsed gives "34" in base 32 (3*32+4), padded to "00034" and
        // appended to head.
        sessionId = "$head${elapse.padStart(5, '0')}"
    }

    fun updateADID() {
        // Returns without reading the advertising ID when called on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            GLog.e(TAG, "'UpdateADID' Must be called from Worker Thread!!")
            return
        }

        if(loggingOptions.contains(NTrackerLoggingOption.COLLECT_ADID)) {
            // A null result is stored as an empty string, so the ADID key is always present once
            // this runs with COLLECT_ADID enabled.
            adid = AdvertisingIdUtil.getAdvertisingInfo(appContext)?.id ?: ""
            defaultUserInfo[UserInfo.ADID.key] = adid
            GLog.d(TAG, "ADID is $adid")
        }
    }

    fun startTrackIAB() {
        if(loggingOptions.contains(NTrackerLoggingOption.COLLECT_IAB)) {
        }
    }

    fun stopTrackIAB() {
        if(loggingOptions.contains(NTrackerLoggingOption.COLLECT_IAB)) {
        }
    }

    fun checkIAB() {
        if(loggingOptions.contains(NTrackerLoggingOption.COLLECT_IAB)) {
        }
    }

    fun incrementHeartbeatCount() {
        heartbeatSendCount.incrementAndGet()
    }
    /**
     * Counts heartbeats sent in the current session; resetSession sets it back to zero.
     */
    fun getHeartbeatCnt() = heartbeatSendCount.get()

    // 이벤트 타입을 입력받아 전송이 가능한 로그인지 여부를 확인
    fun isSamplingLog(eventType: String): Boolean {
        // Requires init to have run, since samplingInfo is read without an initialization check.
        return samplingInfo.checkSendLog(eventType)
    }

    fun isSampledDevice(): Boolean {
        // Returns false before init instead of throwing.
        if(::samplingInfo.isInitialized) {
            return samplingInfo.isSampleDevice()
        }
        return false
    }

    fun httpHeader(): Map<String, String> {
        val cookie = cookieProvider.getCookie()
        // listOfNotNull drops the cookie pair when the provider returns null, so the map then
        // holds only the Connection and User-Agent headers.
        val headers = listOfNotNull(
            HTTP_HEADER_CONNECTION to "close",
            HTTP_HEADER_USERAGENT to userAgent,
            cookie?.let {
                HTTP_HEADER_COOKIE to it
            }
        ).toMap()
        return headers
    }

    fun collectorUrl(): String {
        // The phase set in init picks the server; it defaults to RELEASE.
        val baseUrl = when (phase) {
            NTrackerPhase.DEBUG -> COLLECTOR_SERVER_ADDRESS_DEBUG
            NTrackerPhase.RELEASE -> COLLECTOR_SERVER_ADDRESS_RELEASE
        }
        // The app ID is appended directly to the base URL, which ends in a slash. Before init,
        // only the base URL is returned.
        if(::appID.isInitialized) {
            return "$baseUrl$appID"
        }
        return baseUrl
    }
}
