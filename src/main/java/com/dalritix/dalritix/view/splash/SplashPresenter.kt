/*
 * Drives the splash screen: it runs device checks, loads remote configuration, the user profile,
 * cash inbody alarms and full-screen ad info, and tracks location-permission denials. Repository
 * callbacks and coroutines write their results into SSP preferences and then tell the view where
 * to go next: main screen, login, error dialog or splash init. SSP is the shared state between
 * this presenter and the rest of the app, and the access token is read from userRepository on each
 * use. checkEmulatorAndInitSplash cancels any running child coroutines before starting a new
 * check, so a repeated call restarts the chain rather than running it twice.
 */
package com.dalritix.dalritix.view.splash

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.cashwear.cashband.util.CashBandAuthUtil
import com.dalritix.dalritix.cashwear.inbody.inbodyUtils.CashInbodyAlarmUtil
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.RootUtil
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.ad.MediationAdInfo
import com.dalritix.dalritix.v2.data.repository.ad.AdRepository
import com.dalritix.dalritix.v2.data.repository.ad.AdRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.location.collector.LocationCollectorRepository
import com.dalritix.dalritix.v2.data.repository.location.collector.LocationCollectorRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.device.EmulatorDetector
import com.dalritix.preference.LineNewsSSP
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.inbody.CashInbodyRepo
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.data.source.version.VersionRepo
import com.dalritix.util.network.model.CashInbodyAlarm
import com.dalritix.util.network.model.User
import com.dalritix.util.network.model.Version
import com.brilalio.core.util.secure.Secure
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.joda.time.DateTime

/**
 * Built on BasePresenter with Dispatchers.Main, so coroutines launched here start on the main
 * thread unless they switch context.
 */
class SplashPresenter(activity: AppCompatActivity)
    : BasePresenter<SplashContract.View>(activity, Dispatchers.Main), SplashContract.Presenter {
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    /**
     * Lazy, so the repository is only obtained when a location collection end date is first
     * stored.
     */
    private val locationCollectorRepository: LocationCollectorRepository by lazy {
        LocationCollectorRepositoryImpl.getInstance()
    }
    private val adRepository: AdRepository = AdRepositoryImpl()

    /**
     * Re-read from userRepository on every access, so it reflects the repository's current token
     * rather than a copy held by the presenter.
     */
    private val accessToken: String get() = userRepository.accessToken

    /**
     * Only onSuccess is overridden, and a null Version writes nothing, leaving the earlier
     * preferences in place.
     */
    override fun loadVersion() {
        VersionRepo.getInstance().getVersion(object : CallbackListener<Version>() {
            override fun onSuccess(versionData: Version?) {
                // Stays 0 when showAd is absent. Otherwise it is now plus roulette hours in epoch
                // millis; for example, roulette 24 gives the current time plus 86,400,000 ms.
                var rouletteTime: Long = 0
                if (versionData != null) {
                    if (versionData.showAd != null) {
                        AppConstants.LOCKSCREEN_AD_INSTALLED_COUNT = versionData.showAd.installed
                        rouletteTime = DateTime().plusHours(versionData.showAd.roulette).millis
                    }
                    if (versionData.showMenu != null) {
                        versionData.showMenu.isInviteEvent
                    }
                    // All values go through one editor and are applied asynchronously in a single
                    // batch.
                    SSP.edit()
                                .put("DALRITIX_SERVICE_TOTAL_COUNT", versionData.totalStep)
                                .put("DALRITIX_TOTAL_REWARD", versionData.totalReward)
                                .put("DALRITIX_REWARD_CASH", versionData.recommendPoint)
                                .put("MOVI_GAME_URL", versionData.gameUrl)
                                .put("MOVI_LOCKSCREEN_POPUP_MOVE_URL", versionData.gameMoveUrl)
                                .put("PREF_VISIBLE_HOME_TAB", true)
                                .put("PREF_LOCKSCREEN_ROULETTE_INSTALLED_TIME", rouletteTime)
                                .put("SETTING_AUTH_BLOCK_PERIOD", versionData.reAuthBlockPeriod)
                                .apply()
                }


            }
        })
    }

    /**
     * Registers only alarms whose isOnOff is true. Disabled alarms are skipped here, not
     * unregistered.
     */
    override fun loadCashInbodyAlarm(alarmUtil: CashInbodyAlarmUtil) {
        CashInbodyRepo.getInstance().getAlarm(object : CallbackListener<ArrayList<CashInbodyAlarm.Result>>() {
            override fun onSuccess(alarmList: ArrayList<CashInbodyAlarm.Result>) {
                for (alarm in alarmList) {
                    if (alarm.isOnOff) {
                        alarmUtil.registerAlarm(alarm.alarmId, alarm.timeHour, alarm.timeMinute)
                    }
                }
            }
        })
    }


    override fun loadUserData() {
        val version = KotlinUtils.getVersionName()
        // Strips the ".dev" suffix before the version is sent, so "3.2.1.dev" becomes "3.2.1". A
        // null version name becomes an empty string.
        var availableVersion = (version ?: "").replace(".dev", "")

        UserRepo.getInstance().getUserAPI(availableVersion, accessToken, object : CallbackListener<User?>() {
            override fun onSuccess(userData: User?) {
                // A null response or a null result shows a network error and stops, so no
                // preferences are written and no navigation happens.
                if (userData?.result == null) {
                    view?.showNetworkError()
                    return
                }

                // The null check above guarantees that result is non-null at this point.
                val userResult: User.Result = userData.result!!

                CashBandAuthUtil.getInstance().setAuthTime(userResult.watchDateTime)
                DalriTixApp.REQUEST_COUNT = userResult.requestCount
                saveTOSAgreement(userResult)
                sendPhoneNumber(userResult.playerId)
                // The Boolean this returns is ignored here; the call matters only because it
                // writes IS_LOGIN.
                isJustGoUser(userResult.kakao, userResult.fb, userResult.uid)
                // The profile is cached in SSP before startMainActivity, so later screens can read
                // these keys.
                SSP.edit().putString("USER_ID", userResult.id)
                        .putString("NICKNAME", userResult.nickname)
                        .putString("PROFILE_URL", userResult.profileUrl)
                        .putInt("POINT", userResult.point)
                        .putInt("HEIGHT", userResult.height)
                        .putInt("WEIGHT", userResult.weight)
                        .putString("GENDER", userResult.gender)
                        .putString("BIRTHDAY", userResult.birthDateTime.toString("yyyyMMdd"))
                        .putString("CITY", userResult.city)
                        .putString("CREATED_DATETIME", userResult.createdAtDateTime.toString())
                        .putString("CODE", userResult.code)
                        .putString("LOCKSCREEN_COACH_PROFILE_PATH", userResult.coachImageUrl)
                        .putString("LOCKSCREEN_BACKGROUND_PATH", userResult.bgImageUrl)
                        .putString("HOME_SCREEN_BACKGROUND_PATH", userResult.bgHomeImageUrl)
                        .putString("USER_PHONE", userResult.phone)
                        .putBoolean("IS_SMS_AUTH", userResult.isSmsAuth && !userResult.phone.isNullOrEmpty())
                        .putBoolean("IS_PASS_AUTH", userResult.isPassAuth)
                        .apply()

                storeLocationCollectionEndDate(userResult.locationCollectionEndDate)

                // Navigation comes last, after every write above has been queued.
                view?.startMainActivity()

            }

            // Any user-load error logs the user out. SSP is wiped except for two analytics flags,
            // which are read before clear() so they can be written back.
            override fun onError(error: com.dalritix.util.network.model.Error?) {
                val isResetResetData = SSP.getBoolean("IS_FIREBASE_ANALYTICS_DATA_RESET", false)
                val isNewUserAfterIntegration = SSP.getBoolean("IS_NEW_USER_AFTER_FIREBASE_EVENT_INTEGRATION", false)

                val pref = SSP.edit()
                pref.clear()

                pref.putBoolean("IS_FIREBASE_ANALYTICS_DATA_RESET", isResetResetData)
                pref.putBoolean("IS_NEW_USER_AFTER_FIREBASE_EVENT_INTEGRATION", isNewUserAfterIntegration)
                // commit() is synchronous, so the wipe and the restored flags are on disk before
                // the login screen starts.
                pref.commit()

                LineNewsSSP.edit().clear()
                userRepository.clearAccessTokenCache()
                view?.startLoginActivity(true)
            }
        })
    }

    /**
     * A null string or one that fails to parse leaves the repository's stored end date unchanged.
     */
    private fun storeLocationCollectionEndDate(dateTime: String?) {

        val convertedLocationCollectionEndDate = dateTime?.let { convertStringToZonedDateTime(it) }

        convertedLocationCollectionEndDate?.let {
            locationCollectorRepository.setLocationCollectionEndDate(it)
        }
    }

    private fun convertStringToZonedDateTime(dateTime: String): ZonedDateTime? {

        val formatter = DateTimeFormatter.ISO_ZONED_DATE_TIME

        // Any parse failure is caught and turned into null instead of throwing.
        return runCatching {
            ZonedDateTime.parse(dateTime, formatter.withZone(ZoneOffset.UTC))
        }.getOrNull()
    }

    /**
     * Each consent category is written only when present, so a category missing from the response
     * keeps its previously stored value.
     */
    private fun saveTOSAgreement(user: User.Result) {
        val agreement = user.agreement
        if (agreement != null) {
            if (agreement.marketing != null) {
                // Besides the marketing consent flag, this stores the consent update time as a
                // "yyyy/MM/dd" string.
                SSP.edit()
                            .put("SETTINGS_EVENT_NOTIFICATION", agreement.marketing.isState)
                            .put("SETTINGS_EVENT_NOTIFICATION_DATE", DateTime(agreement.marketing.updatedAt).toString("yyyy/MM/dd"))
                            .apply()
            }

            if (agreement.shopping != null) {
                SSP.edit()
                            .put("TOS_AGREEMENT_SHOPPING", agreement.shopping.isState)
                            .apply()
            }

            if (agreement.game != null) {
                SSP.edit()
                            .put("TOS_AGREEMENT_GAME", agreement.game.isState)
                            .apply()
            }

            if (agreement.cashwear != null) {
                SSP.edit()
                            .put("TOS_AGREEMENT_CASHWEAR", agreement.cashwear.isState)
                            .apply()
            }

            if (agreement.friend != null) {
                SSP.edit()
                            .put("TOS_AGREEMENT_FRIEND", agreement.friend.isState)
                            .apply()
            }

            if (agreement.faq != null) {
                SSP.edit()
                        .put("TOS_AGREEMENT_FAQ", agreement.faq.isState)
                        .apply()
            }
        }
    }

    /**
     * Does nothing when the device reports no phone number.
     */
    private fun sendPhoneNumber(userPlayerId: String?) {
        val isSendPlayerId = SSP.getBoolean("SAVE_PLAYER_ID", false)
        val isSendPhone = SSP.getBoolean("SAVE_PHONE_NUMBER", false)
        val phoneNumber = KotlinUtils.getPhoneNumber()
        if (phoneNumber != null) {
            val requestParam = hashMapOf(
                    "access_token" to accessToken,
                    "phone" to phoneNumber.number,
                    "countryCode" to phoneNumber.countryCode
            )

            // If either flag is unset, both flags are set after a successful upload.
            if (!isSendPlayerId || !isSendPhone) {
                UserRepo.getInstance().putUser(requestParam, object : CallbackListener<User>() {
                         override fun onSuccess(data: User?) {
                        SSP.edit().putBoolean("SAVE_PLAYER_ID", true)
                                    .putBoolean("SAVE_PHONE_NUMBER", true)
                                    .apply()

                        DalriTixApp.UPLOAD_MY_PHONE_NUMBER = true
                    }
                })
            } else {
                // When both flags are already set, the update is sent again only if the server's
                // player id and DalriTixApp.PLAYER_ID are both non-null and differ. That response
                // is ignored.
                if (userPlayerId != null && DalriTixApp.PLAYER_ID != null && userPlayerId != DalriTixApp.PLAYER_ID) {
                    UserRepo.getInstance().putUser(requestParam, object : CallbackListener<User?>() {})
                }
            }
        }
    }

    /**
     * A user with no kakao id and no facebook id but with a uid counts as justGo, and IS_LOGIN
     * stores the opposite. For example, (null, null, "u1") gives justGo true and IS_LOGIN false.
     */
    private fun isJustGoUser(kakaoId: String?, facebookId: String?, uid: String?): Boolean {
        val justGo = kakaoId == null && facebookId == null && uid != null
        SSP.edit().putBoolean("IS_LOGIN", !justGo).apply()
        return justGo
    }

    override fun loadFullScreenAdInfo() {
        // If anything thrown in the coroutine reaches this handler, it logs the error and stores
        // the default lucky-box ad info.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            adRepository.saveAdInfo(
                "LUCKYBOX_FULLSCREEN_AD",
                MediationAdInfo.defaultLuckyBoxAdInfo
            )
            CLog.e(throwable.toString())
        }

        launch(Dispatchers.Main + exceptionHandler) {
            val queryMap = mapOf(
                "project" to "DALRITIX",
                "screen" to "LUCKYBOX",
                "location" to "FULLSCREEN",
            )
            // The network call runs on IO. A successful result stores the fetched info and a
            // failed result stores the default, while a null response stores nothing.
            withContext(Dispatchers.IO) {
                adRepository.getAdInfo(
                    DalriTixApp.string(R.string.luckybox_fullscreen_inventory_id),
                    queryMap,
                ).also { it?.result({ info ->
                    adRepository.saveAdInfo("LUCKYBOX_FULLSCREEN_AD", info)
                }, {
                    adRepository.saveAdInfo("LUCKYBOX_FULLSCREEN_AD", MediationAdInfo.defaultLuckyBoxAdInfo)
                })}
            }
        }
    }

    override fun putUserAdId(adId: String) {
        // With no token the update is skipped. Otherwise it is sent and the response is ignored.
        if (accessToken.isEmpty()) {
            return
        }

        val requestParam = hashMapOf("access_token" to accessToken, "adId" to adId)
        UserRepo.getInstance().putUser(requestParam, object : CallbackListener<User?>() {})
    }

    override fun checkEmulatorAndInitSplash(context: Context) {
        val isCheckEmulator = SSP.getBoolean("RC_EMULATOR_CHECK", false)
        val emulatorDetector = EmulatorDetector(context)
        // Cancels a check that is still running from an earlier call, so only the latest one can
        // reach the view.
        coroutineContext.cancelChildren()
        launch {
            // The checks run in order and only the first failure is shown. The emulator check runs
            // only when the remote RC_EMULATOR_CHECK flag is on, then comes the root check, and
            // only a passing device reaches the secure-folder check.
            when {
                isCheckEmulator && isEmulator(emulatorDetector) -> view?.showErrorDialog("${emulatorDetector.errorCode}")
                isDeviceRooted() -> view?.showDeviceRootDialog()
                else -> checkSamsungSecureFolder(context)
            }
        }
    }

    /**
     * REMOTE_CHECK_SECURE_FOLDER defaults to true, so the check applies unless it is turned off
     * remotely. The error code is "3000" followed by persona; for example, persona 1 gives
     * "30001".
     */
    fun checkSamsungSecureFolder(context: Context) {
        val (isUsingSamsungSecurityFolder, persona) = Secure.isRunSecureFolder(context, context.packageName)
        val isRemoteSamsungSecureFolderCheck = SSP.getBoolean("REMOTE_CHECK_SECURE_FOLDER", true)
        if (isUsingSamsungSecurityFolder && isRemoteSamsungSecureFolderCheck) {
            val errorCode = "3000$persona"
            view?.showErrorDialog(errorCode)
        } else {
            view?.initSplash()
        }
    }

    /**
     * Root detection runs on IO. Any non-cancellation error is logged and treated as not rooted.
     */
    private suspend fun isDeviceRooted(): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                RootUtil.isDeviceRooted()
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelChildren in checkEmulatorAndInitSplash
            // actually stops this coroutine.
            if (e is CancellationException) throw e
            CLog.e(e.message)
            false
        }
    }

    private suspend fun isEmulator(emulatorDetector: EmulatorDetector): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                // Detection is capped at 3000 ms.
                withTimeout(3000) {
                    emulatorDetector.isEmulator()
                }
            }
        } catch (e: Exception) {
            // A timeout is caught and yields false (not an emulator), while any other cancellation
            // is rethrown so that cancelChildren still works.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            CLog.e(e.message)
            false
        }
    }

    // The base exception handler is left out of this presenter's context
    override val coroutineContext: CoroutineContext
        get() = super.coroutineContext.minusKey(exceptionHandler.key)

    //region 위치 권한 허가
    override fun checkLocationPermissions(isGranted: Boolean) {
        // Routes the permission result into the persisted counters below.
        if (isGranted) {
            locationPermissionGranted()
        } else {
            locationPermissionDenied()
        }
    }

    /**
     * Granting resets both counters and the suppression time, so a later denial starts again from
     * the 7-day step.
     */
    private fun locationPermissionGranted() {
        CLog.i("Weather, locationPermissionGranted")
        locationPermissionCooldownStep = 0
        locationPermissionRejectionCount = 0
        locationPermissionGrantedState = true
        permissionGuideSuppressUntil = 0
    }

    /**
     * The cooldown step advances only when the current suppression has expired, while every denial
     * raises the total. Example: a first denial moves the step from 0 to 1 and suppresses for 7
     * days; a second denial inside that week leaves the step at 1 and raises the total to 2.
     */
    private fun locationPermissionDenied() {
        CLog.i("Weather, locationPermissionDenied")
        if (isPermissionGuideSuppressExpired) {
            updatePermissionGuideSuppressUntil()
        }
        locationPermissionRejectionCount++
        locationPermissionGrantedState = false
    }

    /**
     * A stored value of 0 means no suppression has been set, which counts as expired.
     */
    private val isPermissionGuideSuppressExpired: Boolean
        get() {
            val now = DateTime.now()
            val expireDate = DateTime(permissionGuideSuppressUntil)
            val isGuideSuppressExpired =
                (permissionGuideSuppressUntil == 0L) || expireDate.isBefore(now)
            CLog.i(
                "Weather, isPermissionGuideSuppressExpired, isGuideSuppressExpired: $isGuideSuppressExpired, " +
                        "permissionGuideSuppressUntil: $permissionGuideSuppressUntil, expireDate: $expireDate"
            )
            return isGuideSuppressExpired
        }

    private fun updatePermissionGuideSuppressUntil() {
        locationPermissionCooldownStep++
        permissionGuideSuppressUntil =
            calculateNextSuppressUntil(locationPermissionCooldownStep)
    }

    /**
     * Step 1 gives 7 days, step 2 gives 30, and any other value gives 90. The result is epoch
     * millis counted from now.
     */
    private fun calculateNextSuppressUntil(denyCount: Int): Long {
        val nextSuppressDays = when (denyCount) {
            1 -> 7
            2 -> 30
            else -> 90
        }
        CLog.i("Weather, calculateNextSuppressUntil, nextSuppressDays: $nextSuppressDays")
        return DateTime.now().plusDays(nextSuppressDays).millis
    }

    /**
     * Backed by SSP: each read goes to the preference, and each write applies asynchronously.
     */
    private var locationPermissionGrantedState: Boolean
        get() = SSP.getBoolean("LOCATION_PERMISSION_GRANTED_STATUS", false)
        set(status) = SSP.edit().putBoolean("LOCATION_PERMISSION_GRANTED_STATUS", status).apply()

    /**
     * Stored under the DENIED_COUNT key, but it only advances when a suppression window expires,
     * and it drives the 7/30/90-day choice.
     */
    private var locationPermissionCooldownStep: Int
        get() = SSP.getInt("LOCATION_PERMISSION_DENIED_COUNT", 0)
        set(count) = SSP.edit().putInt("LOCATION_PERMISSION_DENIED_COUNT", count).apply()

    /**
     * Raised on every denial and reset to 0 on grant.
     */
    private var locationPermissionRejectionCount: Int
        get() = SSP.getInt("LOCATION_PERMISSION_TOTAL_DENIED_COUNT", 0)
        set(count) = SSP.edit().putInt("LOCATION_PERMISSION_TOTAL_DENIED_COUNT", count).apply()

    /**
     * Epoch millis until which the guide stays suppressed; 0 means unset.
     */
    private var permissionGuideSuppressUntil: Long
        get() = SSP.getLong("LOCATION_PERMISSION_GUIDE_SUPPRESS_UNTIL", 0)
        set(date) = SSP.edit().putLong("LOCATION_PERMISSION_GUIDE_SUPPRESS_UNTIL", date).apply()
}
