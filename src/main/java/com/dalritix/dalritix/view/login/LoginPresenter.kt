/*
 * Runs the login screen's logic: it looks up earlier logins for this device, posts the user to the
 * server, and stores the reply in preferences, analytics and the step database. It then picks the
 * next screen. `requestJustGo` either asks the view for the no-history dialog or queries history,
 * and `loginJustGo` feeds a uid-only user into `createUser`. `createUser` branches on whether the
 * account already has a full profile: complete accounts go through step syncing to
 * `checkAgreement`, and others get a default profile and the terms screen. The methods share state
 * through `SSP` preferences, `userRepository`'s need-SMS flag, `MergeRecoveryDataStorage` and the
 * app-wide `DalriTixApp.StepsDBHelper`.
 */
package com.dalritix.dalritix.view.login

import android.content.Context
import android.text.TextUtils
import com.braze.models.outgoing.BrazeProperties
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.extensions.toUserResult
import com.dalritix.dalritix.util.BrazeEventUtil
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.MergeRecoveryDataStorage
import com.dalritix.dalritix.util.UniqueIdManager
import com.dalritix.dalritix.util.db.HarvestedReportDBHelper
import com.dalritix.dalritix.util.db.StepsDBHelper
import com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepository
import com.dalritix.dalritix.v2.data.repository.lockscreen.LockScreenRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.data.repository.wearos.WearOsRepositoryImpl
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.InstallTimeModuleManager
import com.dalritix.dalritix.view.signup.tos.TOSActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.record.RecordRepo
import com.dalritix.util.network.data.source.user.UserRepo
import com.dalritix.util.network.model.DormantUserInfo
import com.dalritix.util.network.model.Error
import com.dalritix.util.network.model.History
import com.dalritix.util.network.model.Record
import com.dalritix.util.network.model.User
import org.joda.time.DateTime

class LoginPresenter(private val view: LoginContract.View) : LoginContract.Presenter {

    /**
     * Both codes are compared with `Error.code` in `createUser`'s `onError`, where they pick the
     * dormant-account request or the unsupported-login views.
     */
    companion object {
        const val NOT_SUPPORTED_YET_ERROR = "801"
        const val DORMANT_USER_ERROR = "260"
    }

    /**
     * `createUser` stores the need-SMS flag here and `checkAgreement` reads it back, so the flag
     * must be written before `checkAgreement` runs.
     */
    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()
    private val lockScreenRepository: LockScreenRepository = LockScreenRepositoryImpl()
    /**
     * Tells the view to set up its video with true only when
     * `InstallTimeModuleManager.getInstance()` returns non-null.
     */
    override fun checkFeatureModule(context: Context) {
        view.initVideoView(null != InstallTimeModuleManager.getInstance())
    }

    /**
     * If the Android ID or the phone identifier is null or empty, the no-history dialog is shown
     * without any network call; otherwise both are sent to the history lookup.
     */
    override fun requestJustGo() {
        val map = UniqueIdManager().uniqueIds
        val androidID = map["UniqueIdManager_KEY_1"]
        val phone = map["UniqueIdManager_KEY_3"]
        if (androidID.isNullOrEmpty() || phone.isNullOrEmpty()) {
            view.showHaveNotLoginHistoryDialog()
        } else {
            requestUserHistory(androidID, phone)
        }
    }

    /**
     * An empty history list and a failed request both end in the no-history dialog, so the view
     * cannot tell the two cases apart.
     */
    private fun requestUserHistory(androidID: String?, phone: String?) {
        val versionName = KotlinUtils.getVersionName()
        UserRepo.getInstance().getHistoryFromLogin (versionName, androidID, phone, object : CallbackListener<History>() {
            override fun onSuccess(history: History) {
                if (history.result.isEmpty()) {
                    view.showHaveNotLoginHistoryDialog()
                } else {
                    view.showHaveLoginHistoryDialog(history.result)
                }
            }

            override fun onFailed() {
                view.showHaveNotLoginHistoryDialog()
            }
        })
    }


    /**
     * Builds a user holding only a uid, so `createUser` sends just that uid plus the device
     * identifiers; `fromGuestDialog` is false, so the not-supported error shows the login bottom
     * sheet.
     */
    override fun loginJustGo(uid: String) {
        SSP.edit().put("IS_LOGIN", false).apply()
        val user = User()
        val result = User().Result()
        result.uid = uid
        user.result = result
        createUser(user, false)
    }

    /**
     * Works only when the minimal lock screen is on, and creates the shared `StepsDBHelper` on
     * first use, the same lazy setup `createUser` uses.
     */
    override fun removeStepDataNotToday() {
        if (KotlinUtils.isUseMinimalLockScreen) {
            if (null == DalriTixApp.StepsDBHelper) {
                DalriTixApp.StepsDBHelper = StepsDBHelper(DalriTixApp.getGlobalApplicationContext(), null)
            }
            DalriTixApp.StepsDBHelper!!.clearExceptToday()
        }
    }

    /**
     * Requires `user.result` to be non-null, or the `!!` on the next lines throws. The request
     * owner is captured here and reused by `onError` for the dormant-account request.
     */
    override fun createUser(user: User, fromGuestDialog: Boolean) {
        val owner = user.result
        val adId = SSP.getString("KEY_ADID", null)
        val map = UniqueIdManager().uniqueIds
        val androidID = map["UniqueIdManager_KEY_1"]
        val sn = map["UniqueIdManager_KEY_2"]
        val phone = map["UniqueIdManager_KEY_3"]
        // This is taken from the request, not the response; later it is combined with the server's
        // `isSMSAuthRequired` to decide whether SMS verification is needed.
        val isSnsAuth = owner!!.kakao != null || owner.fb != null
        // Only non-null values go into the request map, so absent fields are left out rather than
        // sent empty; email uses `isEmpty`, so an empty string is dropped too.
        val sendMap = HashMap<String, String>()
        if (owner.uid != null) {
            sendMap["uid"] = owner.uid
        }
        if (owner.nickname != null) {
            sendMap["nickname"] = owner.nickname
        }
        if (owner.profileUrl != null) {
            sendMap["profileUrl"] = owner.profileUrl
        }
        if (owner.kakao != null) {
            sendMap["kakao"] = owner.kakao
        }
        if (owner.fb != null) {
            sendMap["fb"] = owner.fb
        }
        if (owner.token != null) {
            sendMap["token"] = owner.token
        }
        if (null != adId) {
            sendMap["adId"] = adId
        }
        if (null != androidID) {
            sendMap["androidID"] = androidID
        }
        if (null != sn) {
            sendMap["sn"] = sn
        }
        if (null != phone) {
            sendMap["phone"] = phone
        }
        if (!TextUtils.isEmpty(owner.email)) {
            sendMap["email"] = owner.email
        }
        val versionName = KotlinUtils.getVersionName()
        // Strips ".dev" from the version name, so "3.2.1.dev" is sent as "3.2.1"; a null version
        // name is sent as an empty string.
        val version = versionName?.replace(".dev", "") ?: ""
        UserRepo.getInstance().postUserAPI(version, sendMap, object : CallbackListener<User?>() {
            override fun onSuccess(networkData: User?) {
                if (null != networkData) {
                    // A null result ends handling here with no view call, so the screen gets no
                    // feedback.
                    val result = networkData.result ?: return
                    val token = result.token
                    val isNew = result.isNew
                    val coinboxCnt = result.coinboxCnt
                    val stepUpdated = result.stepUpdated
                    var step = result.step
                    val isPassAuth = result.isPassAuth
                    val isSMSAuthRequired = result.isSMSAuthRequired

                    // A step count saved by merge recovery replaces the server's count.
                    val nowStep = MergeRecoveryDataStorage.getNowStep()
                    if (null != nowStep) {
                        step = nowStep
                    }

                    // Requires `step` to be non-null here. The larger of the two counts wins:
                    // server 4200 and local "steps" 5100 give 5100.
                    if (KotlinUtils.isUseMinimalLockScreen) {
                        step = Math.max(step!!, SSP.getInt("steps", 0))
                    }

                    val user = result.owner
                    // With no owner in the response, nothing below runs and no navigation happens.
                    if (user != null) {
                        saveAgreement(user)

                        // `user.point!!` throws if the server omits the point value.
                        val edit = SSP.edit()
                                .put("NICKNAME", user.nickname)
                                .put("USER_ID", user.id)
                                .put("POINT", user.point!!)
                                .put("CODE", user.code)
                                .put("LOCKSCREEN_COACH_PROFILE_PATH", user.coachImageUrl)
                                .put("LOCKSCREEN_BACKGROUND_PATH", user.bgImageUrl)
                                .put("HOME_SCREEN_BACKGROUND_PATH", user.bgHomeImageUrl)
                                .put("PREF_CLICKED_COIN_BOX", coinboxCnt)
                                .put("PROFILE_URL", user.profileUrl)
                                .put("EMAIL", user.email).putString("USER_PHONE", user.phone)
                        // `IS_SMS_AUTH` is true only when the server flag is set and the phone is
                        // non-empty.
                        edit.putBoolean("IS_SMS_AUTH", user.isSmsAuth && !user.phone.isNullOrEmpty()).putBoolean("IS_PASS_AUTH", isPassAuth).apply()
                        SSP.edit().remove("TOKEN_ENCRYPT")
                        // The unlock date is stored as year plus zero-padded month and day, so
                        // month 3 and day 7 end in "0307". `runCatching` means an unparsable value
                        // leaves the old `LOCKSCREEN_UNLOCK_DATE` in place.
                        if (!TextUtils.isEmpty(stepUpdated)) {
                            runCatching {
                                val dateTime = DateTime(stepUpdated)
                                val year = dateTime.year
                                val month = String.format("%02d", dateTime.monthOfYear)
                                val day = String.format("%02d", dateTime.dayOfMonth)
                                val unlockDate = "$year$month$day"
                                SSP.edit().putString("LOCKSCREEN_UNLOCK_DATE", unlockDate).apply()
                            }
                        }

                        // The server's creation time wins. A new account without one gets the
                        // current time, and an existing account without one keeps the stored
                        // value.
                        if (user.createdAtDateTime != null) {
                            SSP.edit().put("CREATED_DATETIME", user.createdAtDateTime.toString()).apply()
                        } else if (isNew) {
                            SSP.edit().put("CREATED_DATETIME", DateTime().toString()).apply()
                        }

                        val eventParams = HashMap<String, String>()
                        val brazeProperties = BrazeProperties()

                        if (!TextUtils.isEmpty(user.email)) {
                            BrazeEventUtil.setUserEmail(user.email)
                        }

                        when {
                            user.kakao != null -> {
                                eventParams["action"] = "카카오"
                                brazeProperties.addProperty(
                                    "account_type",
                                    "kakao"
                                )
                                BrazeEventUtil.setCustomUserAttr(
                                    "account_type",
                                    "kakao"
                                )
                            }
                            user.fb != null -> {
                                eventParams["action"] = "페이스북"
                                brazeProperties.addProperty(
                                    "account_type",
                                    "facebook"
                                )
                                BrazeEventUtil.setCustomUserAttr(
                                    "account_type",
                                    "facebook"
                                )
                            }
                            else -> {
                                brazeProperties.addProperty(
                                    "account_type",
                                    "signup_request"
                                )
                                BrazeEventUtil.setCustomUserAttr(
                                    "account_type",
                                    "signup_request"
                                )
                            }
                        }

                        // Missing height or weight becomes 0, so the completeness check below
                        // treats it as not filled in.
                        user.height = user.height ?: 0
                        user.weight = user.weight ?: 0

                        // Stored so `checkAgreement` can send the user to SMS verification.
                        val needSmsAuth = isSnsAuth && isSMSAuthRequired
                        userRepository.putIsNeedSMSAuth(needSmsAuth)

                        // Only an existing account with height, weight, gender and birth date set
                        // takes this path. A new account, or one missing any field, gets the
                        // default profile below.
                        if (!isNew && user.height != 0 && user.weight != 0 && user.gender != null && user.birthDateTime != null) {
                            SSP.edit().put("IS_COMPLETE_PROFILE", true).apply()

                            FirebaseEventUtils.event("dalritix_event", "dalritix_login_login_click")

                            if (!TextUtils.isEmpty(user.code)) {
                                BrazeEventUtil.setUserId(user.code)
                            }

                            // Inside this branch the outer condition already holds, so each of
                            // these four checks always passes.
                            if (user.height != 0) {
                                SSP.edit().putInt("HEIGHT", user.height!!).apply()
                                BrazeEventUtil.setCustomUserAttr("height", user.height!!.toInt())
                            }

                            if (user.weight != 0) {
                                SSP.edit().putInt("WEIGHT", user.weight!!).apply()
                                BrazeEventUtil.setCustomUserAttr("weight", user.weight!!.toInt())
                            }

                            if (user.gender != null) {
                                SSP.edit().put("GENDER", user.gender).apply()
                                BrazeEventUtil.setUserGender(user.gender)
                            }

                            if (user.birthDateTime != null) {
                                val birthday = user.birthDateTime.toString("yyyyMMdd")
                                SSP.edit().put("BIRTHDAY", birthday).apply()
                                BrazeEventUtil.setUserBirth(birthday)
                            }

                            if (!TextUtils.isEmpty(user.nickname)) BrazeEventUtil.setCustomUserAttr("nickname", user.nickname)

                            // Clears the step-cache timestamp and stores the chosen step; `step!!`
                            // requires a value at this point.
                            SSP.edit().putString("TIMESTAMP_STEPS_CACHE", "").put("steps", step!!).apply()

                            // Harvested steps are rounded down to whole hundreds and capped: 4250
                            // stores 4200, 9999 stores 9900, and 12000 stores 10000.
                            if (step > 0) {
                                if (step < 10000) {
                                    SSP.edit().put("LOCKSCREEN_HARVESTED_STEPS", step / 100 * 100).apply()
                                } else {
                                    SSP.edit().put("LOCKSCREEN_HARVESTED_STEPS", 10000).apply()
                                }
                                // Logs the step total in the harvested report database, with -1
                                // for both numeric arguments and a label naming the server
                                // response as the source.
                                HarvestedReportDBHelper(DalriTixApp.getGlobalApplicationContext(), null).insertStep(step!!, -1, -1, "#server response")
                                if (null == DalriTixApp.StepsDBHelper) {
                                    DalriTixApp.StepsDBHelper = StepsDBHelper(DalriTixApp.getGlobalApplicationContext(), null)
                                }
                                val stepsDBHelper = DalriTixApp.StepsDBHelper
                                val today = DateTime()

                                // Today's per-record steps come from merge recovery when present.
                                // Otherwise they are fetched from the server for today, from the
                                // date to 23:59:59. `checkAgreement` runs in every outcome,
                                // including a failed or empty fetch.
                                if (MergeRecoveryDataStorage.getTodaySteps() != null) {
                                    stepsDBHelper!!.insert(
                                        MergeRecoveryDataStorage.getTodaySteps()?.map { it.steps } as ArrayList<Int>,
                                        DateTime()
                                    )

                                    // `token!!` requires the response to carry a token.
                                    checkAgreement(token!!, user)
                                } else {
                                    // The token passes to the request as is; only the callbacks
                                    // apply `!!` to it.
                                    RecordRepo.getInstance().getByDayStat(token, today.toString("yyyy-MM-dd"), today.toString("yyyy-MM-dd") + "T23:59:59", object : CallbackListener<ArrayList<Record.Result>?>() {
                                        override fun onSuccess(networkData: ArrayList<Record.Result>?) {
                                            if (!networkData.isNullOrEmpty()) {
                                                // Only the first returned day is written to the step
                                                // database.
                                                stepsDBHelper!!.insert(networkData[0].records, DateTime(networkData[0].date))
                                            }

                                            checkAgreement(token!!, user)
                                        }

                                        override fun onFailed() {
                                            checkAgreement(token!!, user)
                                        }
                                    })
                                }
                            } else {
                                checkAgreement(token!!, user)
                            }

                            // Cleared only on the complete-profile path. The asynchronous fetch
                            // reads nothing from this storage, so clearing it before that callback
                            // does not affect it.
                            MergeRecoveryDataStorage.clear()

                        } else {
                            // Marks the profile incomplete and sends the fixed default profile.
                            SSP.edit().put("IS_COMPLETE_PROFILE", false).apply()
                            UserRepo.getInstance().putUser(getDefaultProfileParam(token!!), object : CallbackListener<User?>() {
                                override fun onSuccess(networkData: User?) {
                                    if (null != networkData && null != networkData.result) {
                                        // On success, the server's view of the new profile
                                        // overwrites the cached fields and marks the lock-screen
                                        // tutorial finished. A null response or result does
                                        // nothing.
                                        SSP.edit().put("NICKNAME", networkData.result?.nickname)
                                                .put("BIRTHDAY", networkData.result?.birth)
                                                .put("GENDER", networkData.result?.gender)
                                                .putInt("WEIGHT", networkData.result!!.weight)
                                                .putInt("HEIGHT", networkData.result!!.height)
                                                .put("CITY", networkData.result!!.city)
                                                .put("LOCKSCREEN_TUTORIAL_STAGE", "LOCKSCREEN_TUTORIAL_STAGE_FINISHED")
                                                .putString("USER_PHONE", networkData.result!!.phone)
                                                .putBoolean("IS_SMS_AUTH", networkData.result!!.isSmsAuth && !networkData.result!!.phone.isNullOrEmpty())
                                                .putBoolean("IS_PASS_AUTH", networkData.result!!.isPassAuth).apply()
                                        FirebaseEventUtils.event("dalritix_event", "dalritix_login_signup_try")
                                        // `brazeProperties` carries the "account_type" chosen in
                                        // the `when` block above.
                                        BrazeEventUtil.trackEvent("create account", brazeProperties)

                                        // New or incomplete accounts go to SMS join when
                                        // verification is needed, otherwise to profile entry.
                                        val nextScreenType = when {
                                            needSmsAuth -> TOSActivity.NextScreenType.JOIN_SMS
                                            else -> TOSActivity.NextScreenType.PROFILE
                                        }
                                        // Passes the `postUserAPI` result, not the `putUser`
                                        // response, along with the token from the first call.
                                        view.startTOSActivity(result, token!!, nextScreenType)
                                    }
                                }

                                override fun onFailed() {
                                    view.showNetworkError()
                                }
                            })
                        }
                    }
                }
            }

            // A dormant code starts the dormant-account request using the original request's
            // identifiers; the not-supported code shows a view that depends on `fromGuestDialog`;
            // any other code shows a network error.
            override fun onError(e: Error) {
                when (e.code) {
                    DORMANT_USER_ERROR -> {
                        postDormantUserInfo(owner.kakao, owner.fb, owner.uid, owner.token)
                    }
                    NOT_SUPPORTED_YET_ERROR -> {
                        if (fromGuestDialog) {
                            view.showFacebookRegisterLockError()
                        } else {
                            view.showLoginBottomSheetDialog()
                        }
                    }
                    else -> {
                        view.showNetworkError()
                    }
                }
            }

            override fun onFailed() {
                view.showNetworkError()
            }
        })
    }

    /**
     * The account is identified by Kakao ID, then Facebook ID, then uid (an empty string if null);
     * the token is always added, with an empty string if null. For example, a null Kakao ID and
     * Facebook ID "x" send {fb, token}.
     */
    private fun postDormantUserInfo(
        kakao: String?,
        fb: String?,
        uid: String?,
        token: String?
    ) {

        val params = when {
            !kakao.isNullOrEmpty() -> mapOf("kakao" to kakao)
            !fb.isNullOrEmpty() -> mapOf("fb" to fb)
            else -> mapOf("uid" to (uid ?: ""))
        }.plus(mapOf("token" to (token ?: "")))

        UserRepo.getInstance().postDormantUserAPI(params, object : CallbackListener<DormantUserInfo>() {
            override fun onSuccess(networkData: DormantUserInfo?) {
                // A missing body or result is treated as a network error. On success the returned
                // code is stored before the notice screen opens.
                if (null == networkData || null == networkData.result) {
                    view.showNetworkError()
                    return
                }
                SSP.edit().put("CODE", networkData.result!!.code).apply()
                view.startNoticeResolveDormantActivity(networkData.result!!)
            }

            override fun onFailed() {
                view.showNetworkError()
            }
        })
    }

    /**
     * Terms, required privacy and age consent must all be true, and null counts as not agreed. Any
     * gap opens the terms screen, whose next step goes SMS join first, then the flag-selected
     * event screen, then main.
     */
    private fun checkAgreement(accessToken: String, userResult: User.Result.Owner) {
        val isNeedSMSAuth = userRepository.getIsNeedSMSAuth()
        val goToXarvis = SSP.getBoolean("PREF_GO_TO_XARVIS", false)
        if (userResult.agreement?.terms?.isState != true ||
            userResult.agreement?.privacyRequire?.isState != true ||
            userResult.agreement?.age?.isState != true) {
            view.startTOSActivity(userResult.toUserResult(), accessToken, when {
                isNeedSMSAuth -> TOSActivity.NextScreenType.JOIN_SMS
                goToXarvis -> TOSActivity.NextScreenType.XARVIS
                else -> TOSActivity.NextScreenType.MAIN
            })
            return
        }
        // The access token is stored and the minimal lock screen turned off only when all
        // agreements are met and SMS verification is not needed.
        if (isNeedSMSAuth) {
            view.startSMSAuthActivity(userResult.toUserResult(), accessToken)
            return
        }
        userRepository.putAccessToken(accessToken)
        lockScreenRepository.putUseMinimalLockScreen(false)
        // The stored flag chooses the event screen over the main screen.
        if (goToXarvis) view.startEventActivity()
        else view.startMainActivity()
    }

    /**
     * Copies each agreement to preferences only when the server sent it, so a missing entry keeps
     * its earlier stored value.
     */
    private fun saveAgreement(user: User.Result.Owner) {
        user.agreement?.let { agreement ->
            //마케팅 수신동의
            agreement.marketing?.let {
                // Stores the marketing consent and its update time, formatted as "yyyy/MM/dd".
                SSP.edit().put("SETTINGS_EVENT_NOTIFICATION", it.isState)
                    .put(
                        "SETTINGS_EVENT_NOTIFICATION_DATE",
                        DateTime(it.updatedAt).toString("yyyy/MM/dd")
                    ).apply()
            }

            agreement.shopping?.let { SSP.edit().put("TOS_AGREEMENT_SHOPPING", it.isState).apply() }
            agreement.game?.let { SSP.edit().put("TOS_AGREEMENT_GAME", it.isState).apply() }
            agreement.cashwear?.let { SSP.edit().put("TOS_AGREEMENT_CASHWEAR", it.isState).apply() }
            agreement.friend?.let { SSP.edit().put("TOS_AGREEMENT_FRIEND", it.isState).apply() }
            agreement.faq?.let { SSP.edit().put("TOS_AGREEMENT_FAQ", it.isState).apply() }
            agreement.runningcrewLocation?.let { SSP.edit().putBoolean("RUNNING_CREW_LOCATION_AGREEMENT", it.isState).apply() }
        }
    }

    /**
     * Fixed profile values sent for new or incomplete accounts; `createUser` then caches whatever
     * the server returns for them.
     */
    private fun getDefaultProfileParam(accessToken: String): HashMap<String, String> {

        val params = HashMap<String, String>()
        params["access_token"] = accessToken
        params["nickname"] = "cashwalker"
        params["birth"] = "19900101"
        params["gender"] = "f"
        params["height"] = "165"
        params["weight"] = "65"
        params["city"] = "서울시"

        return params
    }

    /**
     * Resets the wearable connection flag and clears the stored node ID and last harvest time to
     * empty strings.
     */
    override fun clearWearOSData(context: Context) {
        val wearOsRepository = WearOsRepositoryImpl()
        wearOsRepository.setIsWearableConnect(false)
        wearOsRepository.connectedWearableNodeId = ""
        wearOsRepository.lastWearHarvestedTime = ""
    }
}
