/*
 * Hosts a team-walk challenge web page in a WebView and connects it to native features. The page
 * reaches the app through a link-handling WebView client and a JavaScript bridge, and the activity
 * answers by running JavaScript back into the page. A presenter does the data work and calls back
 * through the View contract methods here. Before the course map opens for a stamp challenge,
 * location permissions are asked for in steps that depend on the OS level. Broadcast receivers
 * pass time-stamp upload results and geofence events on to the page. The fields savePath,
 * saveBitmap and saveImageUrl cache the last written time-stamp image, so sharing the same image
 * again reuses one file.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseWebChromeClient
import com.dalritix.dalritix.base.BaseWebViewClient
import com.dalritix.dalritix.databinding.ActivityTeamWalkDetailBinding
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.verifySize
import com.dalritix.dalritix.permission.withPermissionsCompat
import com.dalritix.dalritix.receiver.TeamWalkGeofenceBroadcastReceiver
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.Share
import com.dalritix.dalritix.util.mediationad.FullScreenAdMobAdManager
import com.dalritix.dalritix.util.view.CommonWebView
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity
import com.dalritix.dalritix.view.teamwalk.TeamWalkBridge
import com.dalritix.dalritix.view.teamwalk.TeamWalkWebViewActivity
import com.dalritix.dalritix.view.teamwalk.TeamWalkWebViewClient
import com.dalritix.dalritix.view.teamwalk.map.TeamWalkMapActivity
import com.dalritix.dalritix.view.teamwalk.timestamp.receiver.TeamWalkTimeStampUploadReceiver
import com.dalritix.dalritix.view.timestamp.main.TimeStampActivity
import com.dalritix.preference.SSP
import com.dalritix.util.common.UrlUtils
import com.google.gson.Gson

import org.joda.time.DateTime

/**
 * Serves as the presenter's View. Members used here but not declared here, such as url, postData,
 * isPageFinished and timeStampChallengeData, come from TeamWalkWebViewActivity.
 */
class TeamWalkDetailActivity : TeamWalkWebViewActivity<ActivityTeamWalkDetailBinding>(), TeamWalkDetailContract.View {

    companion object {
        const val CHALLENGE_TYPE_STEP = "STEP"
        const val CHALLENGE_TYPE_STAMP = "STAMP"
        /**
         * onActivityResult treats any result for this request code as the end of a complaint flow
         * and turns complaining back on.
         */
        const val REQUEST_COMPLAIN = 200
    }

    /**
     * Built and attached while the activity is being constructed, so it already has its view
     * before onCreate. onDestroy cancels its jobs.
     */
    private val presenter: TeamWalkDetailContract.Presenter = TeamWalkDetailPresenter()
    /**
     * Becomes true once initInterstitialAd runs. onDestroy removes the ad listener only when this
     * is true.
     */
    private var isAdScreen = false
    /**
     * -1 means no course was chosen. For example, onClickTeamWalkMap(2) stores 2, the map opens at
     * that course and "stamp" is logged. startTeamWalkMap then sets it back to -1.
     */
    private var mapInitCourseIndex = -1
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it lives as long as the
     * activity. The geofence receiver, by contrast, is registered only between onResume and
     * onPause.
     */
    private var timeStampBroadcastReceiver: TeamWalkTimeStampUploadReceiver? = null
    /**
     * An empty path means no image file has been written yet. Together with saveBitmap and
     * saveImageUrl, it lets a repeated share skip rewriting the file.
     */
    private var savePath = ""
    private var saveBitmap: Bitmap? = null
    private var saveImageUrl = ""
    /**
     * The page sets this through the bridge. While it is false, onBackPressed does nothing, and
     * the app bar back button is blocked too because it goes through onBackPressed.
     */
    private var isBackNavigationEnabled = true

    init {
        presenter.attachView(this)
    }

    override fun setBinding(layoutInflater: LayoutInflater): ActivityTeamWalkDetailBinding {
        return ActivityTeamWalkDetailBinding.inflate(layoutInflater)
    }

    override fun setWebView(): CommonWebView = binding.wvTeamWalk
    /**
     * Lets the page choose image files. The lazily built teamWalkChromeClient is passed along
     * here, and this call creates it on first access.
     */
    override fun setWebChromeClient(): BaseWebChromeClient = BaseWebChromeClient(
        this,
        BaseWebChromeClient.FileChooserMimeType.IMAGE,
        false,
        BaseWebViewClient(),
        teamWalkChromeClient
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver is built first so that registerBroadcastReceiver finds it non-null. In the
        // other order, nothing would be registered.
        initBroadcastReceiver()
        registerBroadcastReceiver()
    }

    /**
     * Reuses this activity for a new challenge. The data is re-read from the new intent and the
     * page is posted again with the new postData.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initData(intent)
        url?.let { webView.postUrl(it, postData) }
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means geofence events are received only
        // while the activity is in front. updateStampView then catches up on any stamps earned
        // while it was not.
        registerGeofenceReceiver()
        updateStampView()
    }

    override fun onPause() {
        super.onPause()
        unregisterGeofenceReceiver()
    }

    override fun onDestroy() {
        // Forces the loading view away and dismisses an open dialog while allowing state loss,
        // since state may already be saved this late.
        hideLoadingView(true)
        commonDialog?.let {
            if (it.isVisible) it.dismissAllowingStateLoss()
        }
        presenter.jobCancel()
        unregisterBroadcastReceiver()
        if (isAdScreen) { FullScreenAdMobAdManager.removeAdListener() }
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (isBackNavigationEnabled) super.onBackPressed()
    }

    /**
     * A deep link whose host is open_teamwalk_challenge_detail builds the url from its query and
     * hides the app bar. Any other intent goes through the base initData. The geofence receiver is
     * created in both cases and calls onGeofenceReceived.
     */
    override fun initData() {
        if (intent?.isFromCpqQuiz() == true) {
            initSettingFromCpqQuiz()
        } else {
            super.initData()
        }
        teamWalkGeofenceReceiver = TeamWalkGeofenceBroadcastReceiver(this::onGeofenceReceived)
    }

    override fun initWebView() {
        webView.apply {
            // Pinch zoom is enabled, but the on-screen zoom buttons stay hidden.
            settings.builtInZoomControls = true
            settings.setSupportZoom(true)
            settings.displayZoomControls = false
            // Each link action the client recognises calls back into the activity method passed
            // for it. The lambda sets isPageFinished, which updateStampView checks before asking
            // for stamp data.
            webViewClient = TeamWalkWebViewClient(
                this@TeamWalkDetailActivity::handleProgressBar,
                this@TeamWalkDetailActivity::isClearHistory,
                this@TeamWalkDetailActivity::clearWebViewHistory,
                this@TeamWalkDetailActivity::isComplainEnabled,
                this@TeamWalkDetailActivity::handleComplain,
                this@TeamWalkDetailActivity::onClickTeamWalkMap,
                { isPageFinished = it },
                onClickTimeStamp = this@TeamWalkDetailActivity::onClickTimeStamp,
                onClickTeamWalkTimeStamp = this@TeamWalkDetailActivity::onClickTeamWalkTimeStamp,
                shareTeamWalkTimeStamp = this@TeamWalkDetailActivity::shareTimeStampImageToSNS,
                saveTeamWalkTimeStamp = this@TeamWalkDetailActivity::downloadTimeStampImage
            )
            webChromeClient = this@TeamWalkDetailActivity.webChromeClient
            // The page reaches these callbacks as window.__DALRITIX_APP__. Arguments are
            // positional, so each null holds a slot and must keep its place.
            addJavascriptInterface(
                TeamWalkBridge(
                    //UI
                    { isBackPressedEnable = it },

                    //api
                    presenter::setChallengeData,
                    presenter::getAchieveStampData,
                    this@TeamWalkDetailActivity::participateStampChallenge,
                    this@TeamWalkDetailActivity::participateChallenge,
                    presenter::setParticipateChallengeData,
                    null,
                    presenter::subscribeChannel,
                    presenter::unsubscribeChannel,
                    this@TeamWalkDetailActivity::openChannelChatRoom,
                    presenter::subscribeMembership,
                    presenter::unsubscribeMembership,
                    presenter::subscribeChallengeReminder,
                    presenter::unsubscribeChallengeReminder,
                    presenter::unsubscribeChallengeTopic,
                    presenter::getSteps,
                    presenter::updateUserPoint,
                    null,

                    //ad
                    loadInterstitialAd = this@TeamWalkDetailActivity::initInterstitialAd,
                    showInterstitialAd = this@TeamWalkDetailActivity::showInterstitialAd,
                    setBackNavigationEnabled = { this@TeamWalkDetailActivity.isBackNavigationEnabled = it },
                    dispatchAdTimeout = presenter::dispatchAdTimeout
                ), "__DALRITIX_APP__")

            // The url is posted only after the client and the bridge are attached. An interface
            // added after a load starts becomes visible to the page only on the next load.
            this@TeamWalkDetailActivity.url?.let { postUrl(it, postData) }
        }
    }

    private fun initSettingFromCpqQuiz() {
        initUrlFromCpqQuizDeepLink()
        setAppbarVisible(View.GONE)
    }

    /**
     * Both channel_id and challenge_id must be present. If the data URI or either parameter is
     * missing, it returns and leaves url as it was. For example, channel_id=12&challenge_id=34
     * fills TEAM_WALK_CHALLENGE_URL with "12" and then "34", in that order.
     */
    private fun initUrlFromCpqQuizDeepLink() {
        val uri = intent.data ?: return
        val channelId = uri.getQueryParameter("channel_id") ?: return
        val challengeId = uri.getQueryParameter("challenge_id") ?: return
        val url = String.format(UrlUtils.TEAM_WALK_CHALLENGE_URL, channelId, challengeId)
        this.url = url
    }

    private fun Intent.isFromCpqQuiz(): Boolean {
        val uri = data ?: return false
        val host = uri.host ?: return false
        // The second argument false makes the comparison case-sensitive, so the host must match
        // exactly.
        return host.equals("open_teamwalk_challenge_detail", false)
    }

    fun initInterstitialAd() {
        isAdScreen = true // 전면 광고 열림
        // The page triggers this through the bridge. Every ad outcome is reported back to the
        // page. Load success, load failure and show failure all pass their adResult to
        // nativeVideoAdResult, while a dismissal calls nativeVideoAdClose.
        presenter.initInterstitialAd(object : FullScreenAdMobAdManager.FullScreenAdMobListener {
            override fun onAdLoaded(adResult: Int) {
                // 광고 로딩 성공 시 onAdLoaded 수행 후 콜백
                invokeJavaScript("javascript:window.__DALRITIX_APP__.nativeVideoAdResult($adResult);")
            }

            override fun onAdFailedToLoad(adResult: Int) {
                // 실패 시 onAdFailedToLoad 수행 후 콜백
                invokeJavaScript("javascript:window.__DALRITIX_APP__.nativeVideoAdResult($adResult);")
            }

            override fun onAdFailedToShow(adResult: Int) {
                // 광고 시작 실패시 수행 후 콜백
                invokeJavaScript("javascript:window.__DALRITIX_APP__.nativeVideoAdResult($adResult);")
            }

            override fun onAdDismissed() {
                // 전면 광고가 닫힐 시 실행 후 콜백
                invokeJavaScript("javascript:window.__DALRITIX_APP__.nativeVideoAdClose();")
            }
        })
    }

    fun showInterstitialAd() {
        // The ad is shown on the UI thread, so this can be called from a non-UI thread such as the
        // one the bridge runs on.
        runOnUiThread {
            FullScreenAdMobAdManager.showAd(this, FullScreenAdMobAdManager.AdType.AD_TYPE_TEAMWALK_CHALLENGE_ADMOB_INTERSTITIAL)
        }
    }

    private fun initBroadcastReceiver() {
        timeStampBroadcastReceiver =
            TeamWalkTimeStampUploadReceiver(
                onUploadSuccess = {
                    val value = hashMapOf(
                        "challengeId" to timeStampChallengeData.challengeId,
                        "stampId" to timeStampChallengeData.stampId,
                        "slotId" to timeStampChallengeData.stampSlotId
                    ).filterValues {
                        (it as Int) != -1
                    }

                    invokeJavaScript("javascript:window.__DALRITIX_APP__.postProofshotStamp(${Gson().toJson(value)});")
                },
                onPaybackUploadSuccess = {
                    it?.let {  timeStampImagePreAuth ->
                        val data = hashMapOf(
                            "slotId" to timeStampChallengeData.stampSlotId,
                            "imageUrl" to timeStampImagePreAuth.imageUrl,
                            "status" to timeStampImagePreAuth.status
                        )
                        invokeJavaScript("javascript:window.__DALRITIX_APP__.getSelectedImageUrl(${Gson().toJson(data)});")
                    }
                }
            )
    }

    override fun registerGeofence() {
        // Without location permission the broadcast is skipped altogether. setPackage limits
        // delivery to receivers in this app.
        if (hasLocationPermission(this)) {
            val geofenceResisterIntent =
                Intent("com.dalritix.dalritix.teamwalk.action.GEOFENCE_RESISTER")
            geofenceResisterIntent.setPackage(packageName)
            sendBroadcast(geofenceResisterIntent)
        }
    }

    override fun onClickAppBarBackBtn() {
        onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_COMPLAIN -> {
                // The result code and data are ignored, so a cancelled complaint also turns
                // complaining back on.
                isComplainEnabled = true
            }
        }
    }

    override fun onClickAppBarMenuBtn() {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Each request code below matches a request made in onClickTeamWalkMap. A grant leads to
        // startTeamWalkMap, and a denial leads to an explanation dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The pre-Q request. Both results must be granted. Nothing happens unless
            // verifySize(2) passes.
            REQUEST_PERMISSION_MAP_OS_10_UNDER -> {
                if (grantResults.verifySize(2)) {
                    if (isGranted(grantResults[0]) && isGranted(grantResults[1])) {
                        startTeamWalkMap()
                    } else {
                        showLocationPermissionDialog(tagType = "_course")
                    }
                }
            }

            // This request asks for background location alone. The outcome is stored in
            // TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED.
            REQUEST_PERMISSION_MAP_OS_10_OVER_BACKGROUND_LOCATION -> {
                if (grantResults.verifySize(1)) {
                    if (isGranted(grantResults[0])) {
                        // The stored flag is cleared when background location is granted, so later
                        // flows see it as allowed.
                        SSP.edit().put("TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED", false).apply()
                        startTeamWalkMap()
                    } else {
                        SSP.edit().put("TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED", true).apply()
                        showBackgroundLocationPermissionDialog(tagType = "_course")
                    }
                }
            }

            // The Q request for three permissions at once. All three must be granted.
            REQUEST_PERMISSION_MAP_OS_10 -> {
                if (grantResults.verifySize(3)) {
                    if (isGranted(grantResults[0]) && isGranted(grantResults[1]) && isGranted(grantResults[2])) {
                        SSP.edit().put("TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED", false).apply()
                        startTeamWalkMap()
                    } else {
                        SSP.edit().put("TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED", true).apply()
                        showBackgroundLocationPermissionDialog(tagType = "_course")
                    }
                }
            }

            // The R+ foreground request for the first two permissions. Background location
            // is then asked separately through its own request, because from R on it cannot be requested
            // together with foreground location. Both denial branches show the same dialog.
            REQUEST_PERMISSION_MAP_OS_10_OVER_LOCATION -> {
                if (grantResults.verifySize(2)) {
                    if ((isGranted(grantResults[0]) && isGranted(grantResults[1]))) {
                        // The second-step dialog is given the background request code, so its
                        // answer lands in the OVER_BACKGROUND_LOCATION branch above.
                        if (!hasAccessBackgroundLocation(this)) { //foreground r만 허용 시 -> background 권한 요청
                            showBackgroundLocationPermissionDialog(REQUEST_PERMISSION_MAP_OS_10_OVER_BACKGROUND_LOCATION, "_course")
                        } else {
                            startTeamWalkMap()
                        }
                    } else if (!isGranted(grantResults[0]) && isGranted(grantResults[1])) {
                        showLocationPermissionDialog(tagType = "_course")
                    } else {
                        showLocationPermissionDialog(tagType = "_course")
                    }
                }
            }
        }
    }

    /**
     * Passes the presenter's stamp participation flag to the inherited registerReceiver overload.
     * unregisterGeofenceReceiver passes the same flag.
     */
    override fun registerGeofenceReceiver() = registerReceiver(presenter.isStampChallengeParticipate())

    override fun unregisterGeofenceReceiver() = unregisterReceiver(presenter.isStampChallengeParticipate())

    override fun showToast(resourceId: Int) {
        getString(resourceId).toToast(this)
    }

    fun shareTimeStampImageToSNS(uri: Uri) {
        // Missing query parameters become empty strings. If permission is not granted, nothing
        // happens.
        val setImageUrl = uri.getQueryParameter("setImageUrl") ?: ""
        val shareType = uri.getQueryParameter("shareType") ?: ""
        withPermissionsCompat(*PermissionUtils.IMAGE_READ_WRITE_PERMISSIONS,
            maxVersionCode = 29,
            block = {
                if (it.isGranted()) {
                    // Reuses the file and bitmap from an earlier save of the same setImageUrl, if
                    // any. Otherwise the presenter fetches the image from setImageUrl.
                    if (savePath.isNotEmpty() && saveBitmap != null && saveImageUrl == setImageUrl) {
                        // Passes the cached bitmap itself, so the identity check in
                        // shareTimeStampImage sees the same object and the existing file is not
                        // rewritten.
                        shareTimeStampImage(shareType, saveBitmap!!)
                    } else {
                        saveImageUrl = setImageUrl
                        // Clearing the bitmap before the fetch makes the presenter's later
                        // callback write a new file.
                        saveBitmap = null
                        presenter.shareTimeStampImage(shareType, setImageUrl)
                    }
                }
            },
            builder = {
                setReasonTitle(R.string.team_walk_time_stamp_media_permission_reason)
            }
        )
    }

    fun downloadTimeStampImage(setImageUrl: String) {
        // Every download clears the cached bitmap and records the new URL. saveTimeStampImage then
        // writes the file.
        withPermissionsCompat(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            maxVersionCode = 28,
            block = {
                if (it.isGranted()) {
                    saveImageUrl = setImageUrl
                    saveBitmap = null
                    presenter.saveTimeStampImage(setImageUrl)
                }
            },
            builder = {
                setReasonTitle(R.string.team_walk_time_stamp_media_permission_reason)
            }
        )
    }

    /**
     * The presenter calls this after fetching the image, and shareTimeStampImageToSNS calls it
     * directly when the cache matches. The error toast appears when the bitmap is null or no file
     * path comes back.
     */
    override fun shareTimeStampImage(shareType: String, bitmap: Bitmap?) {
        // An earlier saved image is reused only when the same bitmap is passed.
        saveImage(bitmap, bitmap !== saveBitmap)

        if (savePath.isEmpty() || saveBitmap == null) {
            showToast(R.string.team_walk_time_stamp_error_occurred)
        } else {
            Share(this).teamWalkTimeStampShareSNS(shareType, savePath)
        }
    }

    /**
     * Always writes a new file, even when the same bitmap was saved before, because force is true.
     */
    override fun saveTimeStampImage(bitmap: Bitmap?) {
        saveImage(bitmap, true)

        if (savePath.isEmpty() || saveBitmap == null) {
            showToast(R.string.team_walk_time_stamp_error_occurred)
        } else {
            showToast(R.string.team_walk_time_stamp_image_saved)
        }
    }

    /**
     * Writes a file when forced or when nothing is cached yet, and updates the cached path and
     * bitmap together. The timestamp goes down to milliseconds, so saves in different milliseconds
     * get different file names.
     */
    private fun saveImage(bitmap: Bitmap?, force: Boolean = false) {
        if (force || savePath.isEmpty() || saveBitmap == null) {
            val fileName = "dalritix_teamwalk_${DateTime().toString("yyyyMMddHHmmssSSS")}.jpg"
            savePath = KotlinUtils.createFileToPicture(this@TeamWalkDetailActivity, bitmap, fileName)
            saveBitmap = bitmap
        }
    }

    private fun registerBroadcastReceiver() {
        if (timeStampBroadcastReceiver != null) { //null check
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.dalritix.dalritix.teamwalk.action.TIME_STAMP_IMAGE_UPLOAD_RESULT")
            // RECEIVER_NOT_EXPORTED keeps other apps from sending this action to the receiver.
            ContextCompat.registerReceiver(this, timeStampBroadcastReceiver!!, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    private fun unregisterBroadcastReceiver() {
        // unregisterReceiver throws for a receiver that was never registered. The catch keeps
        // onDestroy running so super.onDestroy still happens.
        try {
            timeStampBroadcastReceiver?.let { unregisterReceiver(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both loading methods go through handleLoadingView. The first flag says whether to show or
     * hide.
     */
    override fun showLoadingView(isDismissible: Boolean) {
        handleLoadingView(true, isDismissible, false)
    }

    override fun hideLoadingView(isForceDismiss: Boolean) {
        handleLoadingView(false, false, isForceDismiss)
    }

    /**
     * All the subscribe and unsubscribe methods below pass their string straight to
     * subscribeToTopic or unsubscribeFromTopic. They differ only in which contract call they
     * serve.
     */
    override fun subscribeChannelTopic(channelTopic: String) {
        subscribeToTopic(channelTopic)
    }

    override fun unsubscribeChannelTopic(channelTopic: String) {
        unsubscribeFromTopic(channelTopic)
    }

    override fun subscribeMembershipTopic(membershipId: String) {
        subscribeToTopic(membershipId)
    }

    override fun unsubscribeMembershipTopic(membershipId: String) {
        unsubscribeFromTopic(membershipId)
    }

    override fun subscribeChallengeTopic(challengeTopic: String) {
        subscribeToTopic(challengeTopic)
    }

    override fun unsubscribeChallengeTopic(challengeTopic: String) {
        unsubscribeFromTopic(challengeTopic)
    }

    override fun subscribeMembershipChallengeTopic(membershipChallengeTopic: String) {
        subscribeToTopic(membershipChallengeTopic)
    }

    override fun subscribeChallengeReminderTopic(challengeTopic: String) {
        subscribeToTopic(challengeTopic)
    }

    override fun unsubscribeChallengeReminderTopic(challengeTopic: String) {
        unsubscribeFromTopic(challengeTopic)
    }

    /**
     * Passes the presenter's geofencing result on unchanged.
     */
    override fun sendGeofencingData(challengeId: Int, jsonParams: String) {
        sendToAchieveStampData(challengeId, jsonParams)
    }

    fun handleProgressBar(visibility: Int) {
        // Any value other than View.VISIBLE, including INVISIBLE, hides the loading view.
        if (visibility == View.VISIBLE) showLoadingView() else hideLoadingView()
    }

    fun clearWebViewHistory(isClearHistory: Boolean) {
        // History is cleared right away, and the flag is stored for the WebView client, which
        // reads it back through isClearHistory.
        binding.wvTeamWalk.clearHistory()
        this.isClearHistory = isClearHistory
    }

    fun handleComplain(isComplainEnabled: Boolean) {
        this.isComplainEnabled = isComplainEnabled
    }

    fun onClickTeamWalkMap(courseIndex: Int) {
        mapInitCourseIndex = courseIndex
        // Only stamp challenges need location. Other challenges open the map directly.
        if (presenter.isStampChallengeParticipate()) { //스탬프 참여 챌린지일 경우
            if (hasLocationPermission(this)) {
                startTeamWalkMap()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 위치권한 체크
                    if (!hasAccessFineLocation(this)) {
                        // The stored denial flag is reset before a new foreground request starts.
                        SSP.edit().put("TEAM_WALK_IS_BACKGROUND_PERMISSION_DENIED", false).apply()
                        // Only the first two entries of getPermissions are requested here.
                        // Background location follows in its own request once these are granted.
                        ActivityCompat.requestPermissions(this, getPermissions().take(2).toTypedArray(), REQUEST_PERMISSION_MAP_OS_10_OVER_LOCATION)
                    } else {
                        // 백그라운드 권한 체크
                        if (!hasAccessBackgroundLocation(this)) {
                            showBackgroundLocationPermissionDialog(REQUEST_PERMISSION_MAP_OS_10_OVER_BACKGROUND_LOCATION, "_course")
                        } else {
                            startTeamWalkMap()
                        }

                    }
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    // On Q, all permissions are requested together after the dialog, under
                    // REQUEST_PERMISSION_MAP_OS_10.
                    showBackgroundLocationPermissionDialog(REQUEST_PERMISSION_MAP_OS_10, "_course")
                } else {
                    // Below Q, the whole getPermissions array is requested at once, and the result
                    // must be two grants.
                    ActivityCompat.requestPermissions(this, getPermissions(), REQUEST_PERMISSION_MAP_OS_10_UNDER)
                }
            }
        } else { //스탬프 참여 챌린지가 아닌 경우
            startTeamWalkMap()
        }
    }

    //ps. 스탬프 참여 챌린지가 아닌 경우 permission 체크 없이 무조건 코스맵으로 이동
    private fun startTeamWalkMap() {
        // With no challengeInfo, no map opens, but the event is still logged and the index is
        // still reset.
        val challengeInfo = presenter.challengeInfo
        challengeInfo?.let {
            val intent = Intent(this, TeamWalkMapActivity::class.java)
            intent.putExtra("EXTRA_CHALLENGE_INFO", it)
            intent.putExtra("EXTRA_INIT_COURSE_INDEX", mapInitCourseIndex)
            startActivity(intent)
        }

        // A course index of 0 or more counts as a stamp map, and -1 counts as a course map.
        val result = if (mapInitCourseIndex > -1) "stamp" else "course"
        FirebaseEventUtils.event("teamwalk_event", FirebaseEventUtils.createParams("teamwalk_challenge", "map" to result))
        // Cleared after use so an index from an earlier map click is not reused.
        // onClickTeamWalkMap sets it again before a map is opened.
        mapInitCourseIndex = -1
    }

    fun onClickTimeStamp() {
        // Opens the general time-stamp screen with no extras.
        Intent(this, TimeStampActivity::class.java).let {
            startActivity(it)
        }
    }

    fun onGeofenceReceived() {
        updateStampView()
    }

    private fun updateStampView() {
        // Skipped until the page has finished loading, and for challenges the user has not joined
        // as stamp challenges.
        if (isPageFinished && presenter.isStampChallengeParticipate()) {
            presenter.getAchieveStampData()
        }
    }

    fun openChannelChatRoom(channelId: Int) {
        // When no messenger intent is returned, nothing opens.
        val messengerIntent = MessengerFlutterActivity.getMessengerIntent(this)
        messengerIntent?.let {
            it.putExtra("EXTRA_CHANNEL_ID", channelId)
            startActivity(it)
        }
    }

    private val teamWalkChromeClient by lazy {
        // Created on first access, which happens in setWebChromeClient. Its onCloseWindow also
        // forwards the closed window to this activity's webChromeClient.
        object : WebChromeClient() {
            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)
                webChromeClient.onCloseWindow(window)
            }
        }
    }
}
