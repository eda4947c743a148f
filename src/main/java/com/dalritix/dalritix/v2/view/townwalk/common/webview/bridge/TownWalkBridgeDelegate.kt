/*
 * Implements the town walk web view bridge. Calls from web content become native actions such as
 * switching tabs, starting activities, showing dialogs and bottom sheets, and requesting location
 * permission. Results go back to the page as JavaScript through the invokeJavascript closure that
 * initBridgeDelegate installs; until that call is made, each of the three send methods returns
 * without doing anything. Outgoing data is serialized with Gson, and a serialization failure is
 * logged, not thrown. For location, showLocationDialog asks for permission and, when GPS is off,
 * asks Play services to resolve the settings; sendLocationToWebView reports either a tracked
 * position or a zero fallback.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.dalritix.dalritix.R
import com.dalritix.dalritix.model.PermissionResult
import com.dalritix.dalritix.permission.withPermissions
import com.dalritix.dalritix.util.LocationUtils
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.data.model.townwalk.domain.trailrecord.TrailRecordDailyDetailInfo
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.view.ad.PowerLinkWebActivity
import com.dalritix.dalritix.v2.view.townwalk.common.gps.LocationTracker
import com.dalritix.dalritix.v2.view.townwalk.common.webview.TownWalkDetailWebViewActivity
import com.dalritix.dalritix.v2.view.townwalk.common.webview.model.WebViewRecordMonthSelectPopupData
import com.dalritix.dalritix.v2.view.townwalk.common.webview.model.WebViewSendDeleteLocationHistoryData
import com.dalritix.dalritix.v2.view.townwalk.common.webview.model.WebViewSendLatLngData
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main.TownCertificationMainActivity
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainPagerAdapter.TownWalkFragmentType
import com.dalritix.dalritix.v2.view.townwalk.main.actions.PostUrlOnTab
import com.dalritix.dalritix.v2.view.townwalk.main.actions.TownLifeLoadingHandler
import com.dalritix.dalritix.v2.view.townwalk.main.actions.TownWalkMainChangeTabListener
import com.dalritix.dalritix.v2.view.townwalk.townlife.DeleteLocationSearchHistoryDialog
import com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordDailyDetailBottomSheet
import com.dalritix.dalritix.v2.view.townwalk.trailrecord.TrailRecordMonthPickerDialog
import com.dalritix.util.common.UrlUtils
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.gson.Gson
import kotlinx.coroutines.launch

class TownWalkBridgeDelegate : TownWalkBridge {

    companion object {
        /**
         * Passed as a separate first argument next to each script; how the two are joined is left
         * to the function given to initBridgeDelegate.
         */
        private const val INVOKE_JAVASCRIPT_PREFIX = "javascript:window."
    }

    /**
     * Stays null until initBridgeDelegate runs, so the null checks in the send methods turn them
     * into no-ops before setup.
     */
    private var invokeJavascript: ((String) -> Unit)? = null
    /**
     * Fine and coarse permissions are always checked and requested together, spread into
     * PermissionUtils.isGranted and withPermissions.
     */
    private val locationPermissions =
        arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)

    /**
     * Must be called before any send method. A second call replaces the earlier closure, so
     * scripts go only to the latest target.
     */
    override fun initBridgeDelegate(invokeJavascript: (String, String) -> Unit) {
        this.invokeJavascript = { script ->
            invokeJavascript(INVOKE_JAVASCRIPT_PREFIX, script)
        }
    }

    override fun sendLocationToWebView(
        locationTracker: LocationTracker?,
        activity: AppCompatActivity
    ) {
        // Without a bridge or a tracker, nothing reaches the page and no analytics event is
        // logged.
        if (invokeJavascript == null) {
            return
        }
        locationTracker ?: return

        // The checks and the tracker callback run in the activity's lifecycleScope, so they are
        // tied to the activity's lifetime.
        activity.lifecycleScope.launch {
            val isGranted = PermissionUtils.isGranted(activity, *locationPermissions)
            val isGpsEnabled = LocationUtils.isGPSEnabled(activity)

            // A real position is requested only when permission is granted and GPS is enabled; if
            // either fails, the zero fallback below is sent.
            if (isGranted && isGpsEnabled) {
                // When the tracker reports that the location came from a default value, the event
                // is logged without coordinates; otherwise latitude and longitude are attached as
                // bundle params.
                locationTracker.runSingleLocationUpdateListener(activity.lifecycleScope) { location, locationSetByDefaultValue ->
                    if (locationSetByDefaultValue) {
                        FirebaseEventUtils.event(
                            "townwalk_event",
                            "townwalk_homescreen_location_collect"
                        )
                    } else {
                        val bundle = Bundle().apply {
                            putDouble("latitude", location.latitude)
                            putDouble("longitude", location.longitude)
                        }
                        FirebaseEventUtils.event(
                            "townwalk_event",
                            FirebaseEventUtils.createParams(
                                "townwalk_homescreen_location_collect",
                                bundle
                            )
                        )
                    }
                    // The third argument is true here and false in the fallback, and the tracker's
                    // default-value flag is passed through as the fourth.
                    val data = WebViewSendLatLngData(
                        location.latitude,
                        location.longitude,
                        true,
                        locationSetByDefaultValue
                    )
                    runCatching {
                        Gson().toJson(data)
                    }.onSuccess {
                        // The JSON object is placed inline as the call argument, so the page
                        // function receives an object literal, not a quoted string.
                        val script = "webViewSendLatLng($it);"
                        invokeJavascript?.invoke(script)
                    }.onFailure {
                        CLog.e(it.message, it)
                    }
                }
            } else {
                // Same event as the default-location case: a name with no coordinates.
                FirebaseEventUtils.event(
                    "townwalk_event",
                    "townwalk_homescreen_location_collect"
                )
                // Fallback payload: coordinates 0.0, 0.0, third argument false, and the default
                // flag forced to true.
                val data = WebViewSendLatLngData(
                    0.0,
                    0.0,
                    false,
                    true
                )
                runCatching {
                    Gson().toJson(data)
                }.onSuccess {
                    val script = "webViewSendLatLng($it);"
                    invokeJavascript?.invoke(script)
                }.onFailure {
                    CLog.e(it.message, it)
                }
            }
        }
    }

    override fun moveToAroundWalkTab(townWalkMainActivity: TownWalkMainChangeTabListener?) {
        townWalkMainActivity?.changeFragmentType(TownWalkFragmentType.TYPE_AROUND_WALK)
    }

    override fun moveToTownLifeTab(townWalkMainActivity: TownWalkMainChangeTabListener?) {
        townWalkMainActivity?.changeFragmentType(TownWalkFragmentType.TYPE_TOWN_LIFE)
    }

    override fun moveToTownLifeTabWithLoadUrl(
        townWalkMainChangeTabListener: TownWalkMainChangeTabListener?,
        postUrlOnTab: PostUrlOnTab?,
        townLifeLoadingHandler: TownLifeLoadingHandler?,
        url: String
    ) {
        // Order is switch tab, then post the URL to that tab, then show its loading animation; any
        // null handler is skipped without stopping the others.
        townWalkMainChangeTabListener?.changeFragmentType(TownWalkFragmentType.TYPE_TOWN_LIFE)
        postUrlOnTab?.postUrlOnTab(TownWalkFragmentType.TYPE_TOWN_LIFE, url)
        townLifeLoadingHandler?.showTownLifeLoadingAnimation()
    }

    override fun startTownCertificationMainActivity(context: Context) {
        val intent = TownCertificationMainActivity.getIntent(context)
        context.startActivity(intent)
    }

    override fun showDailyRecordBottomSheet(
        title: String,
        dailyDetailInfo: TrailRecordDailyDetailInfo,
        fragmentManager: FragmentManager
    ) {
        val trailRecordDailyDetailBottomSheet = TrailRecordDailyDetailBottomSheet.newInstance(title, dailyDetailInfo)
        // The fragment tag identifies this sheet in the FragmentManager; there is no check for an
        // existing one, so repeated calls can stack sheets.
        trailRecordDailyDetailBottomSheet.show(fragmentManager, "TrailRecordDailyDetailBottomSheet")
    }

    override fun showMonthPickerDialog(
        year: Int,
        month: Int,
        fragmentManager: FragmentManager
    ) {
        // Unlike the delete-history dialog, no existing instance is looked up before showing.
        TrailRecordMonthPickerDialog.newInstance(year, month)
            .show(fragmentManager, "TrailRecordMonthSelectDialog")
    }

    override fun sendSelectedMonthToWebView(year: Int, month: Int) {
        if (invokeJavascript == null) {
            return
        }
        runCatching {
            // Year and month are sent as plain decimal strings, for example month 3 becomes "3",
            // not "03".
            val data = WebViewRecordMonthSelectPopupData(
                year.toString(),
                month.toString()
            )
            Gson().toJson(data)
        }.onSuccess {
            val script = "webViewGetPopupSelectValue($it);"
            invokeJavascript?.invoke(script)
        }.onFailure {
            CLog.e(it.message, it)
        }

    }

    override fun showLocationDialog(
        activity: AppCompatActivity,
        checkGpsRequestLauncher: ActivityResultLauncher<IntentSenderRequest>,
        permissionResultListener: (PermissionResult) -> Unit
    ) {
        // True when both permissions were already granted before the request.
        // trackLocationFirebaseEvent uses it to skip analytics in that case.
        val isBottomSheetOpen = PermissionUtils.isGranted(
            activity,
            *locationPermissions
        )

        // Skips the permission flow when the activity is finishing or destroyed, so no permission
        // UI is attached to it.
        if (!activity.isFinishing && !activity.isDestroyed) {
            withPermissions(
                activity,
                *locationPermissions
            ) { result ->
                trackLocationFirebaseEvent(result, isBottomSheetOpen)
                // When GPS is off, permissionResultListener is not called on this path, whatever
                // the permission result was; a GPS settings resolution is attempted instead.
                activity.lifecycleScope.launch {
                    if (LocationUtils.isGPSEnabled(activity)) {
                        permissionResultListener(result)
                    } else {
                        requestActiveGps(activity, checkGpsRequestLauncher)
                    }
                }
            }.check {
                // Sets the texts for the reason and denied sheets, turns on the go-to-settings
                // button, and tags the reason-sheet shown event with the same two permissions.
                setReasonTitle(R.string.town_walk_permission_title)
                setReasonConfirmText(R.string.confirm)
                setDeniedTitle(R.string.town_walk_permission_denied_title)
                setDeniedMessage(R.string.town_walk_permission_title)
                setGotoSettingButton(true)
                setGotoSettingButtonText(R.string.town_walk_permission_do_setting)
                setDeniedCloseButtonText(R.string.close)
                setReasonBottomSheetShownEvent(
                    "ACTION_TOWN_WALK_LOCATION_REASON_BOTTOM_SHEET_SHOWN",
                    *locationPermissions
                )
            }
        }
    }

    // Tracked only when the permissions were not granted before the request.
    private fun trackLocationFirebaseEvent(permissionResult: PermissionResult, isBottomSheetOpen: Boolean) {
        if (isBottomSheetOpen) {
            return
        }
        // Accept or reject is chosen from the permission result alone.
        if (permissionResult.isGranted()) {
            FirebaseEventUtils.event("townwalk_event", "townwalk_homescreen_permission_accept")
        } else {
            FirebaseEventUtils.event("townwalk_event", "townwalk_homescreen_permission_reject")
        }
    }

    private fun requestActiveGps(
        activity: AppCompatActivity,
        checkGpsRequestLauncher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        // A high-accuracy request makes the settings check fail when location services can't meet
        // it, which is what exposes a resolvable prompt.
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        val locationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        // Only failures are handled. When settings already satisfy the request, nothing happens
        // here, and a failure that isn't a ResolvableApiException is dropped silently.
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(
                locationSettingsRequest.build()
            ).addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    runCatching {
                        val resolutionIntentSenderRequest =
                            IntentSenderRequest.Builder(exception.resolution).build()
                        // The resolution prompt is launched through the caller's launcher, so the
                        // user's choice arrives in the callback registered with it, not in this
                        // class.
                        checkGpsRequestLauncher.launch(resolutionIntentSenderRequest)
                    }.onFailure {
                        // Both branches log the same way; a SendIntentException and any other
                        // launch error are treated alike.
                        when (it) {
                            is IntentSender.SendIntentException -> {
                                CLog.e(it.toString())
                            }
                            else -> {
                                CLog.e(it.toString())
                            }
                        }
                    }
                }
            }
    }

    override fun startTownLifeLocationSearchActivity(
        context: Context,
        locationSearchLauncher: ActivityResultLauncher<Intent>
    ) {
        // The search screen is a detail web view on the location search URL, and its result comes
        // back through locationSearchLauncher's callback.
        locationSearchLauncher.launch(
            TownWalkDetailWebViewActivity.getIntent(
                context,
                UrlUtils.TOWN_LIFE_LOCATION_SEARCH_URL,
                context.getString(R.string.town_life_location_search)
            )
        )
    }

    override fun showDeleteLocationHistoryDialog(
        location: String,
        locationId: Int,
        fragmentManager: FragmentManager
    ) {
        // Looking up the tag first stops a second copy from opening on repeated taps, so the tag
        // used here must match the one passed to show.
        val isExistDeleteLocationSearchHistoryDialog =
            fragmentManager.findFragmentByTag("DeleteLocationSearchHistoryDialog")
        if (isExistDeleteLocationSearchHistoryDialog == null) {
            DeleteLocationSearchHistoryDialog.newInstance(location, locationId).show(
                fragmentManager,
                "DeleteLocationSearchHistoryDialog"
            )
        }
    }

    override fun sendLocationHistoryDeleteSuccessToWebView(locationId: Int) {
        if (invokeJavascript == null) {
            return
        }

        runCatching {
            // The JSON holds only the id, which deleteTownlifeLocationSearchHistory on the page
            // uses to drop the matching entry.
            val data = WebViewSendDeleteLocationHistoryData(locationId)
            Gson().toJson(data)
        }.onSuccess {
            val script = "deleteTownlifeLocationSearchHistory($it);"
            invokeJavascript?.invoke(script)
        }.onFailure {
            CLog.e(it.message, it)
        }
    }

    override fun closeWebViewWithTownLifeReload(
        activity: AppCompatActivity,
        isReloadPrevWebView: Boolean
    ) {
        // RESULT_OK is returned even when isReloadPrevWebView is false; the previous screen reads
        // the boolean extra to decide whether to reload.
        val intent = Intent().apply {
            putExtra(
                "ACTIVITY_RESULT_TOWN_LIFE_REFRESH_KEY",
                isReloadPrevWebView
            )
        }
        activity.setResult(AppCompatActivity.RESULT_OK, intent)
        activity.finish()
    }

    override fun startPowerLinkAdActivity(context: Context, url: String) {
        // The ad URL is handed over unchanged under the "EXTRA_URL" extra.
        val powerLinkWebIntent = Intent(context, PowerLinkWebActivity::class.java)
        powerLinkWebIntent.putExtra("EXTRA_URL", url)
        context.startActivity(powerLinkWebIntent)
    }
}
