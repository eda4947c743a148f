/*
 * Hosts the offerwall page in a CommonWebView and loads it with a POST form built from the Setting
 * argument and device info. A JavaScript bridge named __OFFERWALL__ turns page calls into
 * back-press registration, host listener calls, external links and broadcast launches. Answers go
 * back to the page through javascript: URLs. A broadcast request first fetches a UI config from
 * the page, caches it, then starts XarvisLiveBroadcastActivity for a result whose outcome is
 * posted back to the page. onViewCreated must create the callbacks and attach the bridge before
 * the first load, which can wait until setMenuVisibility(true).
 */
package kr.evtano.xarvis.v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import java.net.URLEncoder
import kr.evtano.xarvis.AdbcRewardPrefs
import kr.evtano.xarvis.AgreementState
import kr.evtano.xarvis.AppInstallChecker
import kr.evtano.xarvis.BroadcastInfo
import kr.evtano.xarvis.DeviceInfo
import kr.evtano.xarvis.IntentUtils
import kr.evtano.xarvis.LiveBroadcastBinding
import kr.evtano.xarvis.NavigationBarConfig
import kr.evtano.xarvis.OfferwallBridge
import kr.evtano.xarvis.ProgressBarConfig
import kr.evtano.xarvis.R
import kr.evtano.xarvis.UiElement
import kr.evtano.xarvis.WatchedBroadcastInfo
import kr.evtano.xarvis.v2.common.data.Event
import kr.evtano.xarvis.v2.common.data.Setting
import kr.evtano.xarvis.v2.webview.CommonWebView
import org.json.JSONObject

class XarvisFragment : Fragment() {

    /**
     * Assigned in onCreateView; the bridge, the web view client and the callbacks all reach the
     * web view through it, so touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LiveBroadcastBinding

    private var showPopup: Boolean = false
    /**
     * True while a visibility-based load is waiting; loadOfferwall returns early until
     * setMenuVisibility(true) clears it.
     */
    private var pendingLoad: Boolean = false
    /**
     * Remembers the last setMenuVisibility value so a fragment already visible at onViewCreated
     * loads at once instead of waiting.
     */
    private var menuShown: Boolean = false
    /**
     * Raw query string from the arguments, appended to the URL as-is after any showModal flag.
     */
    private var queryParams: String? = null

    /**
     * Public so that CloseOfferwallCallback can re-register it and CloseDrawerCallback can remove
     * it.
     */
    var closeDrawerCallback: CloseDrawerCallback? = null
    /**
     * Set only from the bridge; CloseOfferwallCallback reads it to decide whether the drawer
     * callback must go back on top.
     */
    var drawerEnabled: Boolean = false
        private set

    var closeOfferwallCallback: CloseOfferwallCallback? = null
    private var offerwallPopupEnabled: Boolean = false

    private var notClosedPopupCallback: NotClosedPopupCallback? = null
    var upperTabEnabled: Boolean = false
        private set

    /**
     * Only ever set to true, by OfferwallWebViewClient after its first new URL, so the agreement
     * state is scheduled once per fragment instance.
     */
    var pageLoaded: Boolean = false
    /**
     * OfferwallWebViewClient compares each finished URL with this value to ignore repeated
     * finishes of the same page.
     */
    var lastUrl: String? = ""

    /**
     * Filled by applyUiConfig on the first broadcast request; once set, later requests skip the
     * JavaScript round trip.
     */
    private var cachedUiConfig: UiElement? = null

    companion object {

        const val EXTRA_SETTING_KEY = "EXTRA_SETTING_KEY"
        const val EXTRA_QUERY_PARAMS = "EXTRA_QUERY_PARAMS"

        /**
         * Settings travel in the arguments Bundle so they survive recreation; onViewCreated reads
         * them back under the same keys.
         */
        fun getInstance(setting: Setting, queryParams: String?): XarvisFragment {
            val fragment = XarvisFragment()
            val arguments = Bundle()
            arguments.putSerializable(EXTRA_SETTING_KEY, setting)
            arguments.putString(EXTRA_QUERY_PARAMS, queryParams)
            fragment.arguments = arguments
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_xarvis, container, false)
        // The cast requires the layout root to be a FrameLayout; a missing wvMain view fails fast
        // with the resource name.
        val root = view as FrameLayout
        val webView = ViewBindings.findChildViewById<CommonWebView>(view, R.id.wvMain)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.wvMain)
            )
        binding = LiveBroadcastBinding(root, webView)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or wrong-typed argument gives null, and every setting-derived value below then
        // falls back to false or null.
        val setting = arguments?.getSerializable(EXTRA_SETTING_KEY) as? Setting
        this.setting = setting

        val queryParams = arguments?.getString(EXTRA_QUERY_PARAMS)
        this.queryParams = queryParams

        showPopup = setting?.isShowPopup ?: false

        // Example: if useVisibilityLoad is true and the fragment is not yet shown, pendingLoad
        // becomes true and the loadOfferwall call below returns without loading.
        pendingLoad = (setting?.useVisibilityLoad ?: false) && !menuShown

        // The three callbacks are only created here; each is added to the dispatcher later, when
        // the page reports the matching state.
        closeDrawerCallback = CloseDrawerCallback(this)

        closeOfferwallCallback = CloseOfferwallCallback(this)

        notClosedPopupCallback = NotClosedPopupCallback(this)

        // Attaches the bridge and the client before loading, so the page can call __OFFERWALL__
        // and onPageFinished is seen from the first load.
        setupWebView()

        loadOfferwall()
    }

    /**
     * Before onViewCreated, pendingLoad is still false, so this only records visibility; after it,
     * the first visible call clears pendingLoad first, because loadOfferwall would otherwise
     * return early.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        menuShown = menuVisible
        if (menuVisible && pendingLoad) {
            pendingLoad = false
            loadOfferwall()
        }
    }

    /**
     * Takes all three callbacks off the activity dispatcher so none can act on this fragment after
     * its view is gone.
     */
    override fun onDestroyView() {
        closeDrawerCallback?.remove()
        closeOfferwallCallback?.remove()
        notClosedPopupCallback?.remove()
        super.onDestroyView()
    }
    private var setting: Setting? = null

    /**
     * The bridge object is exposed to the page as window.__OFFERWALL__, the same name the
     * javascript: URLs in this class call back into.
     */
    private fun setupWebView() {
        val offerwallBridge = OfferwallBridge(
            onAgreeInfoCollection = { isAgree -> onUserAgreeChanged(isAgree) },
            onDrawerIsOpen = { isEnabled -> setDrawerEnabled(isEnabled) },
            onOpenLandingUrl = { url -> openExternalUrl(url) },
            onSendAppScheme = { appScheme -> sendAppInstallStatus(appScheme) },
            onTriggerEvent = { eventJson -> triggerEvent(eventJson) },
            onOpenBroadcast = { broadcastJson -> forwardBroadcastRequest(broadcastJson) },
            onShouldPreventBackgroundActivity = { isEnabled -> setUpperTabEnabled(isEnabled) },
            onPopupIsOpened = { isOpen -> setOfferwallPopupEnabled(isOpen) },
            onBannerClick = { notifyBannerClick() },
            onJoinButtonClick = { notifyGenietJoinClick() },
            onLoginButtonClick = { notifyLoginButtonClick() }
        )

        binding.webView.webViewClient = OfferwallWebViewClient(this)
        binding.webView.addJavascriptInterface(offerwallBridge, "__OFFERWALL__")
    }

    /**
     * The first request fetches the config through JavaScript, and later requests launch straight
     * away with the cached config.
     */
    private fun forwardBroadcastRequest(broadcastJson: String) {
        if (cachedUiConfig != null) {
            launchBroadcastActivity(broadcastJson)
        } else {
            // Posting to the web view runs evaluateJavascript on its UI thread.
            binding.webView.post {
                evaluateUiConfigScript(
                    "javascript:window.__OFFERWALL__.offerwallGetBroadcastNativeUIElementConfig();",
                    broadcastJson,
                )
            }
        }
    }

    private fun evaluateUiConfigScript(
        script: String,
        broadcastJson: String,
    ) {
        binding.webView.evaluateJavascript(script) { value ->
            applyUiConfig(broadcastJson, value)
        }
    }

    /**
     * evaluateJavascript gives a JSON-encoded result, and the string "null" when the script
     * returns null or undefined; both null cases fall back to built-in defaults.
     */
    private fun applyUiConfig(broadcastJson: String, value: String?) {
        try {
            if (value == null || value == "null") {
                val defaultNavigationBarConfig = NavigationBarConfig(
                    titleText = "용돈라방",
                    backgroundColor = "#ffd200",
                    titleTextColor = "#5e5050",
                    closeButtonStrokeColor = "#414242",
                )
                val defaultProgressBarConfig = ProgressBarConfig(
                    foregroundColor = "#ffd200",
                    backgroundColor = "#1e000000",
                    iconBackgroundColor = "#1e000000",
                )
                cachedUiConfig = UiElement(
                    navigationBarConfig = defaultNavigationBarConfig,
                    progressBarConfig = defaultProgressBarConfig,
                )
            } else {
                // Unwraps the JSON string literal. Example: "{\"a\":\"x\"}" wrapped in quotes
                // becomes {"a":"x"} after the quotes are unescaped and the outer quotes are
                // trimmed.
                val jsonString = value
                    .replace("\\\"", "\"")
                    .replace("\\\\", "\\")
                    .trim('"')
                val json = JSONObject(jsonString)
                // Every key is read with get*, so any missing key throws; the catch below then
                // leaves cachedUiConfig null, launches nothing, and the next request fetches
                // again.
                val navJson = json.getJSONObject("navigationBarConfig")
                val progressJson = json.getJSONObject("progressBarConfig")

                val navigationBarConfig =
                    NavigationBarConfig(
                        titleText = navJson.getString("navigationBarTitleText"),
                        backgroundColor =
                            navJson.getString("navigationBarBackgroundColor"),
                        titleTextColor =
                            navJson.getString("navigationBarTitleTextColor"),
                        closeButtonStrokeColor = navJson.getString("closeButtonStrokeColor"),
                    )
                val progressBarConfig =
                    ProgressBarConfig(
                        foregroundColor =
                            progressJson.getString("progressBarForegroundColor"),
                        backgroundColor =
                            progressJson.getString("progressBarBackgroundColor"),
                        iconBackgroundColor =
                            progressJson.getString("progressIconBackgroundColor"),
                    )
                cachedUiConfig =
                    UiElement(navigationBarConfig = navigationBarConfig, progressBarConfig = progressBarConfig)
            }
            // Reached only after cachedUiConfig is set, so the launched activity always receives a
            // config.
            launchBroadcastActivity(broadcastJson)
        } catch (e: Exception) {
        }
    }

    /**
     * These three forward page clicks to the host's static listeners on Xarvis; when a listener is
     * null, nothing happens.
     */
    private fun notifyBannerClick() {
        Xarvis.bannerClickEvent?.onBannerClick()
    }

    private fun notifyGenietJoinClick() {
        Xarvis.onGenietJoinClickListener?.onGenietJoinClick()
    }

    private fun notifyLoginButtonClick() {
        Xarvis.onLoginButtonClickListener?.onLoginButtonClick()
    }

    /**
     * Does nothing while a visibility-based load is waiting, otherwise picks the base URL from
     * AgreementState.agreed.
     */
    private fun loadOfferwall() {
        if (pendingLoad) {
            return
        }

        val url = StringBuilder(
            if (AgreementState.agreed) {
                "https://webview.offers-dev.example/offerwall"
            } else {
                "https://web.offers.example/offerwall"
            }
        )
            .apply {
                // Example: with showPopup true and queryParams "a=1", the query becomes
                // "?showModal=true&a=1"; with neither, no "?" is added.
                val queryParamList = ArrayList<String>()
                if (showPopup) {
                    queryParamList.add("showModal=true")
                }
                queryParams?.let { params -> queryParamList.add(params) }
                if (queryParamList.isNotEmpty()) {
                    append("?")
                    append(queryParamList.joinToString("&"))
                }
            }
            .toString()

        // The form body sends setting fields URL-encoded as UTF-8, while the two boolean flags are
        // appended without encoding.
        val postData =
            buildString {
                append("mediaUUID=").append(URLEncoder.encode(setting?.mediaUUID, "UTF-8"))
                append("&mediaUserId=").append(URLEncoder.encode(setting?.mediaUserId, "UTF-8"))
                append("&adid=").append(URLEncoder.encode(setting?.adid, "UTF-8"))
                append("&ga=").append(URLEncoder.encode(setting?.ga, "UTF-8"))
                append("&deviceOs=").append(URLEncoder.encode("android", "UTF-8"))
                append("&deviceOsVersion=").append(URLEncoder.encode(DeviceInfo.sdkVersion.value, "UTF-8"))
                append("&deviceModel=").append(URLEncoder.encode(DeviceInfo.deviceName.value, "UTF-8"))
                append("&platform=").append(URLEncoder.encode(setting?.platform, "UTF-8"))
                append("&platformVersion=").append(URLEncoder.encode(setting?.platformVersion, "UTF-8"))
                append("&bannerImageUrl=").append(URLEncoder.encode(setting?.bannerImageUrl, "UTF-8"))
                append("&isDemoUser=").append(setting?.isDemoUser)
                append("&showBroadcast=").append(setting?.isShowBroadcast)
            }
                .toByteArray()

        // postUrl loads the page with an HTTP POST that carries the form body.
        binding.webView.postUrl(url, postData)
    }

    /**
     * addCallback puts the drawer callback above earlier ones, so it handles the next back press;
     * CloseDrawerCallback then removes itself.
     */
    private fun setDrawerEnabled(drawerEnabled: Boolean) {
        this.drawerEnabled = drawerEnabled
        if (drawerEnabled) {
            closeDrawerCallback?.let { callback -> activity?.onBackPressedDispatcher?.addCallback(callback) }
        } else {
            closeDrawerCallback?.remove()
        }
    }

    /**
     * Example: {"eventName":"x","params":{"k":1}} becomes Event("x", [EventParam("k", 1)]). A
     * missing params object gives an empty list, and a missing eventName makes checkNotNull throw.
     */
    private fun triggerEvent(eventJson: String) {
        val eventName = try {
            JSONObject(eventJson).getString("eventName")
        } catch (e: Exception) {
            null
        }
        val eventParams =  try {
                JSONObject(eventJson)
                    .getJSONObject("params")
                    .let { jsonObject ->
                        jsonObject.keys()
                            .asSequence()
                            .map { key ->
                                Event.EventParam(key, jsonObject.get(key))
                            }
                            .toList()
                    }
        } catch (e: Exception) {
            emptyList()
        }

        // With the safe call, the Event and checkNotNull are evaluated only when a listener is
        // set.
        Xarvis.onEventListener?.onTriggerEvent(Event(checkNotNull(eventName), eventParams))
    }

    /**
     * Removing and re-adding moves the popup callback to the top of the dispatcher, ahead of the
     * drawer callback. If the popup is closed, the callback is taken off again, so the net effect
     * is registered exactly when the popup is open.
     */
    private fun setOfferwallPopupEnabled(offerwallPopupEnabled: Boolean) {
        closeOfferwallCallback?.remove()
        this.offerwallPopupEnabled = offerwallPopupEnabled
        closeOfferwallCallback?.let { callback ->
            activity?.onBackPressedDispatcher?.addCallback(callback)
        }
        if (!this.offerwallPopupEnabled) {
            closeOfferwallCallback?.remove()
        }
    }

    /**
     * Answers the page with a bare true or false literal; without an attached activity, nothing is
     * sent.
     */
    private fun sendAppInstallStatus(appScheme: String) {
        activity?.let {
            val result = AppInstallChecker.isInstalled(it, appScheme)
            binding.webView.postLoadUrl("javascript:window.__OFFERWALL__.getIsAppInstall($result);")
        }
    }

    /**
     * All five broadcast fields are required; a missing or wrongly typed one throws inside the try
     * and nothing is launched.
     */
    private fun launchBroadcastActivity(eventJson: String) {
        try {
            val json = JSONObject(eventJson)
            val intent = Intent(activity, XarvisLiveBroadcastActivity::class.java)
            intent.putExtra(
                "EXTRA_BROADCAST",
                BroadcastInfo(
                    broadcastId = json.getString("broadcastId"),
                    watchSecond = json.getInt("watchSecond"),
                    minWatchedTimeForReward = json.getInt("minWatchedTimeForReward"),
                    url = json.getString("url"),
                    redirectBlockTime = json.getInt("redirectBlockTime"),
                ),
            )
            intent.putExtra("EXTRA_UI_ELEMENT", cachedUiConfig)
            intent.putExtra("EXTRA_PLATFORM", setting?.platform)
            resultLauncher.launch(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the fragment is created.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // Example: a watched broadcast b1 with 30 seconds becomes
                    // offerwallCloseBroadcast('{"broadcastId":"b1","watchSecond":30}').
                    result.data?.let { data ->
                        IntentUtils.getSerializableExtra(data, "result_key", WatchedBroadcastInfo::class.java) as? WatchedBroadcastInfo
                    }?.let { watchedBroadcast ->
                        try {
                            val json = JSONObject().apply {
                                put("broadcastId", watchedBroadcast.broadcastId)
                                put("watchSecond", watchedBroadcast.watchSecond)
                            }
                            binding.webView.postLoadUrl("javascript:window.__OFFERWALL__.offerwallCloseBroadcast('${json}');")
                        } catch (e: Exception) {
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    // A cancel reaches the page only when the activity flagged an SSL error and
                    // the broadcast display is enabled; any other cancel is ignored.
                    if (result.data?.getBooleanExtra("ssl_error_key", false) == true && setting?.isShowBroadcast == true) {
                        binding.webView.postLoadUrl("javascript:window.__OFFERWALL__.offerwallBroadcastError();")
                    }
                }
            }
        }

    /**
     * Stores the page's agreement answer and then tells the host listener.
     */
    private fun onUserAgreeChanged(isAgreed: Boolean) {
        AdbcRewardPrefs.saveAgreement(activity, isAgreed)
        Xarvis.onUserAgreeInfoDialogClickListener?.onAgreementButtonClick(isAgreed)
    }

    private fun sendUserAgreeInfoState() {
        // Reads the "agree" flag from the "adbc_reward" preferences, and reports false when there
        // is no activity or no stored value.
        val isUserAgreed = activity?.getSharedPreferences("adbc_reward", Context.MODE_PRIVATE)?.getBoolean("agree", false) ?: false
        binding.webView.postLoadUrl("javascript:window.__OFFERWALL__.getIsUserAgreeInfoCollection($isUserAgreed);")
    }

    /**
     * The BROWSABLE category limits matches to activities that declare it, and clearing component
     * and selector leaves resolution to intent filters alone; startActivity throws if nothing
     * matches.
     */
    private fun openExternalUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        startActivity(intent)
    }

    /**
     * The host listener gets the inverted flag, and the no-close callback follows the same
     * remove-and-re-add pattern as the popup callback, staying registered only while the flag is
     * true.
     */
    private  fun setUpperTabEnabled(upperTabEnabled: Boolean) {
        Xarvis.onUpperTabStatusListener?.isUpperTabEnabled(!upperTabEnabled)

        this.upperTabEnabled = upperTabEnabled
        notClosedPopupCallback?.let { callback -> activity?.onBackPressedDispatcher?.addCallback(callback) }
        if (!this.upperTabEnabled) {
            notClosedPopupCallback?.remove()
        }
    }


    /**
     * Handler() binds to the calling thread's looper, which is the UI thread from onPageFinished,
     * and sends the state to the page after 100 ms.
     */
    fun scheduleUserAgreeInfoState() {
        Handler().postDelayed({ sendUserAgreeInfoState() }, 100)
    }

}
