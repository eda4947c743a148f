/*
 * Declares the native operations a town-walk web page can trigger: sending values back to the
 * page, switching main tabs, opening screens and showing dialogs and pickers. Each screen-level
 * method is handed the Android objects it needs (Context, AppCompatActivity, FragmentManager,
 * launchers). The send methods only receive data and no JavaScript-calling parameter of their own.
 * An implementation therefore needs initBridgeDelegate called before them to reach the page.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.dalritix.dalritix.model.PermissionResult
import com.dalritix.dalritix.v2.data.model.townwalk.domain.trailrecord.TrailRecordDailyDetailInfo
import com.dalritix.dalritix.v2.view.townwalk.common.gps.LocationTracker
import com.dalritix.dalritix.v2.view.townwalk.main.actions.PostUrlOnTab
import com.dalritix.dalritix.v2.view.townwalk.main.actions.TownLifeLoadingHandler
import com.dalritix.dalritix.v2.view.townwalk.main.actions.TownWalkMainChangeTabListener

interface TownWalkBridge {
    /**
     * Receives the function that runs a JavaScript function in the page by name with one argument
     * string.
     */
    fun initBridgeDelegate(
        invokeJavascript: (funcName: String, args: String) -> Unit
    )
    /**
     * The tracker is nullable, so implementations must cope with having no tracker.
     */
    fun sendLocationToWebView(
        locationTracker: LocationTracker?,
        activity: AppCompatActivity
    )
    fun moveToAroundWalkTab(townWalkMainActivity: TownWalkMainChangeTabListener?)
    fun moveToTownLifeTab(townWalkMainActivity: TownWalkMainChangeTabListener?)
    /**
     * All three collaborators are nullable; only the URL is required to open the town-life tab
     * with a page loaded.
     */
    fun moveToTownLifeTabWithLoadUrl(
        townWalkMainChangeTabListener: TownWalkMainChangeTabListener?,
        postUrlOnTab: PostUrlOnTab?,
        townLifeLoadingHandler: TownLifeLoadingHandler?,
        url: String
    )
    fun startTownCertificationMainActivity(context: Context)
    fun showDailyRecordBottomSheet(
        title: String,
        dailyDetailInfo: TrailRecordDailyDetailInfo,
        fragmentManager: FragmentManager
    )
    fun showMonthPickerDialog(
        year: Int,
        month: Int,
        fragmentManager: FragmentManager
    )
    /**
     * The IntentSenderRequest launcher is the type used to resolve a system settings prompt, and
     * the callback receives the resulting PermissionResult.
     */
    fun showLocationDialog(
        activity: AppCompatActivity,
        checkGpsRequestLauncher: ActivityResultLauncher<IntentSenderRequest>,
        permissionResultListener: (PermissionResult) -> Unit
    )
    /**
     * Returns to the page the year and month picked in the dialog opened by showMonthPickerDialog.
     */
    fun sendSelectedMonthToWebView(
        year: Int,
        month: Int
    )
    fun startTownLifeLocationSearchActivity(context: Context, locationSearchLauncher: ActivityResultLauncher<Intent>)

    fun showDeleteLocationHistoryDialog(
        location: String,
        locationId: Int,
        fragmentManager: FragmentManager
    )

    /**
     * Tells the page the id of the location history entry that was removed.
     */
    fun sendLocationHistoryDeleteSuccessToWebView(locationId: Int)
    fun closeWebViewWithTownLifeReload(activity: AppCompatActivity, isReloadPrevWebView: Boolean)
    fun startPowerLinkAdActivity(context: Context, url: String)
}
