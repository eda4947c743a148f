/*
 * Sets up two offer-wall SDKs, Tapjoy and Xarvis, from SSP preference values and app string
 * resources, and routes their callbacks. For Tapjoy, initTapJoyAd connects, then sets the user ID
 * and creates the placement. A successful user-ID call requests placement content, and each
 * forwarded stage goes to the single registered OfferWallTapjoyListener. For Xarvis, initXarvisAd
 * builds a Setting, installs agreement, event and login listeners on the Xarvis singleton, then
 * hands that singleton to the caller. Xarvis events are logged to Firebase, and two specific
 * labels are also sent to Braze.
 */
package com.dalritix.dalritix.util.mediationad

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.BrazeEventUtil
import com.dalritix.dalritix.util.KotlinUtils.getVersionName
import com.dalritix.dalritix.util.KotlinUtils.resetData
import com.dalritix.preference.SSP
import com.tapjoy.TJActionRequest
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.Tapjoy
import java.lang.ref.WeakReference
import java.util.Hashtable
import kr.evtano.xarvis.v2.Xarvis
import kr.evtano.xarvis.v2.common.OnEventListener
import kr.evtano.xarvis.v2.common.OnLoginButtonClickListener
import kr.evtano.xarvis.v2.common.OnUserAgreeInfoDialogClickListener
import kr.evtano.xarvis.v2.common.data.Event
import kr.evtano.xarvis.v2.common.data.Setting

object OfferWallManager {
    /**
     * Assigned once Tapjoy connects; setTapjoyUserId requests content only when this is non-null.
     */
    var tapjoyPlacement: TJPlacement? = null

    /**
     * Only one listener is held, and registering again replaces it. Register it before
     * initTapJoyAd, because callbacks that arrive while this is null are dropped.
     */
    private var offerWallTapjoyListener : OfferWallTapjoyListener? = null

    fun initTapJoyAd(activity: Activity) {
        // Used as the Tapjoy user ID after a successful connect.
        val serverUserId = SSP.getString("CODE", "")
        val tapjoySdkKey = DalriTixApp.string(R.string.tapjoy_sdk_key)
        val tapjoyPlacementName = DalriTixApp.string(R.string.tapjoy_placement_name)
        val tapjoyConnectFlags = Hashtable<String, Any>()
        // SDK logging is turned off for this connection.
        tapjoyConnectFlags["TJC_OPTION_ENABLE_LOGGING"] = false

        Tapjoy.connect(activity, tapjoySdkKey, tapjoyConnectFlags, object : TJConnectListener() {
            override fun onConnectSuccess() {
                // setUserID starts before the placement is assigned on the next line. The content
                // request in its success callback runs only if tapjoyPlacement is set by the time
                // that callback fires.
                setTapjoyUserId(serverUserId)
                setTapjoyPlacementListener(activity,tapjoyPlacementName)
                offerWallTapjoyListener?.onConnectSuccess()
            }

            override fun onConnectFailure(code: Int, message: String) {
                offerWallTapjoyListener?.onConnectFail()
            }
        })
    }

    /**
     * applyToXarvis is called last, after the properties and all three listeners are set, so the
     * caller works with a configured singleton.
     */
    fun initXarvisAd(activity: Activity, isShowPopup : Boolean, applyToXarvis : (xarvis : Xarvis) -> Unit) {
        val serverUserId = SSP.getString("CODE", "")
        val xarvisId = DalriTixApp.string(R.string.xarvis_offerwall_publisher_uuid)
        val adId = SSP.getString("KEY_ADID", "")
        // A user counts as a guest unless IS_LOGIN is stored as true.
        val isGuest = SSP.getBoolean("IS_LOGIN", false).not()
        // Empty string when the device reports no Google account.
        val account = OfferWallManager.getGoogleAccount(activity)
        val versionName = getVersionName()
        val bundleIdentifier = "dalritix"
        val isXarvisLoadingEnabled = true

        val xarvisSetting =
            Setting(xarvisId, serverUserId, adId, account, bundleIdentifier, versionName, false, "", isGuest, isShowPopup, isXarvisLoadingEnabled)
        Xarvis.setDebugMode(false)
        Xarvis.setProperties(xarvisSetting)
        // The listeners live on the Xarvis singleton and may outlive the activity. They therefore
        // hold it weakly and skip it once it is destroyed or collected.
        val activityRef = WeakReference(activity)

        Xarvis.onUserAgreeInfoDialogClickListener = (object : OnUserAgreeInfoDialogClickListener {
            override fun onAgreementButtonClick(isAgree: Boolean) {
                if (isAgree.not()) {
                    // Declining the agreement dialog closes the hosting activity.
                    activityRef.get()?.takeUnless { it.isDestroyed }?.finish()
                }
            }
        })
        Xarvis.onEventListener = (object : OnEventListener {
            override fun onTriggerEvent(eventParam: Event) {
                trackOfferwallEvent(eventParam)
            }
        })

        Xarvis.onLoginButtonClickListener = (object : OnLoginButtonClickListener {
            override fun onLoginButtonClick() {
                activityRef.get()?.takeUnless { it.isDestroyed }?.let {
                    // A login request from the offer wall resets app data, flagged as coming from
                    // Xarvis.
                    resetData(it, fromXarvisLogout = true)
                }
            }
        })

        applyToXarvis(Xarvis)
    }

    fun setTapjoyUserId(userId : String) {
        Tapjoy.setUserID(userId, object : TJSetUserIDListener {
            override fun onSetUserIDSuccess() {
                // Content is requested only after the user ID is accepted.
                tapjoyPlacement?.requestContent()
                offerWallTapjoyListener?.onSetUserIDSuccess()
            }

            override fun onSetUserIDFailure(error: String) {
                offerWallTapjoyListener?.onSetUserIDFailure()
            }
        })
    }

    fun setOfferWallTapjoyListener(listener: OfferWallTapjoyListener) {
        this.offerWallTapjoyListener = listener
    }

    private fun setTapjoyPlacementListener(activity: Activity, tapjoyPlacementName :String) {
        // Tapjoy is given the activity before the placement is created.
        Tapjoy.setActivity(activity)
        tapjoyPlacement = Tapjoy.getPlacement(tapjoyPlacementName, object : TJPlacementListener {
            override fun onRequestSuccess(placement: TJPlacement) {
                offerWallTapjoyListener?.onRequestSuccess()
            }

            override fun onRequestFailure(placement: TJPlacement, error: TJError) {
                offerWallTapjoyListener?.onRequestFail()
            }

            override fun onContentReady(placement: TJPlacement) {
                offerWallTapjoyListener?.onContentReady(placement)
            }

            override fun onContentShow(placement: TJPlacement) {
                offerWallTapjoyListener?.onContentShow(placement)
            }

            // Purchase, reward and click callbacks are left empty and never reach the registered
            // listener.
            override fun onPurchaseRequest(
                placement: TJPlacement,
                request: TJActionRequest, itemId: String) {}

            override fun onRewardRequest(
                placement: TJPlacement,
                request: TJActionRequest, itemId: String, quantity: Int
            ) {}

            override fun onContentDismiss(placement: TJPlacement) {
                offerWallTapjoyListener?.onContentDismiss(placement)
            }

            override fun onClick(placement: TJPlacement) {}
        })
    }

    private fun getGoogleAccount(context: Context?): String {
        if (context == null) return ""
        val accountManager = AccountManager.get(context)
        // Only the name of the first account in the returned array is used.
        val accountArr = accountManager.getAccountsByType("com.google")
        var account = ""
        if (accountArr.isNotEmpty()) {
            account = accountArr[0].name
        }
        return account
    }

    private fun trackOfferwallEvent(eventParam: Event) {
        // Each param entry becomes a key-value Pair. The array feeds both the Firebase Bundle and
        // the Braze checks below.
        val bundle = eventParam.params.map { it.key to it.value }.toTypedArray()
        // Events with no params are logged by name alone.
        if (eventParam.params.isEmpty()) {
            DalriTixApp.firebase(eventParam.eventName)
        } else {
            DalriTixApp.firebase(eventParam.eventName,bundleOf(*bundle))
        }

        ///Braze
        if(bundle.contains("event_label" to "xarvis_campaign_campaign_participate"))
            // This matches only a param whose key is event_label and whose value equals this
            // string exactly. The two labels are checked independently.
            BrazeEventUtil.trackEvent("mission_participate")
        if(bundle.contains("event_label" to "xarvis_homescreen_general_enter"))
            BrazeEventUtil.trackEvent("mission_visit")
    }

    /**
     * Receives the Tapjoy stages OfferWallManager forwards: connect, user ID, content request, and
     * content ready, show and dismiss. Failure callbacks carry no error details.
     */
    interface OfferWallTapjoyListener {
        fun onContentReady(tjPlacement: TJPlacement)
        fun onContentDismiss(tjPlacement: TJPlacement)
        fun onContentShow(placement: TJPlacement)
        fun onConnectFail()
        fun onConnectSuccess()
        fun onSetUserIDSuccess()
        fun onSetUserIDFailure()
        fun onRequestSuccess()
        fun onRequestFail()
    }
}
