/*
 * Hosts a full-screen WebView and runs a JSON message bridge between the loaded page and native
 * SDK functions. onCreate sets up the WebView, then loads the URL from the "page_url" extra with
 * device and app query parameters appended; onNewIntent does the same for a new intent. Page
 * messages reach postMessage through the web message listener, which parses them, picks an action
 * object by BridgeMethod and runs it through runAction. Each action answers with a BridgeResponse
 * carrying the same callId, and sendMessage delivers it as a window.postMessage call. Permission
 * requests can be answered later: their callId waits in pendingCallId or
 * requestNotificationPermissionCallId until onResume or the permission launcher sends the result
 * and clears it.
 */
package ai.telnonix.moment.activity

import ai.telnonix.moment.ServiceBootstrap
import ai.telnonix.moment.MomentSDK
import ai.telnonix.moment.R
import ai.telnonix.moment.http.RequestException
import ai.telnonix.moment.util.DeviceInfo
import ai.telnonix.moment.proto.Platform
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.Manifest
import android.provider.Settings
import ai.telnonix.moment.exception.MomentException
import ai.telnonix.moment.http.raw.HttpMethod
import ai.telnonix.moment.util.AsyncTasks
import ai.telnonix.moment.j.PrefsHelper
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/**
 * Owns the WebView and both pending call ids. Every bridge reply goes through its sendMessage, so
 * each action object holds a reference to this instance.
 */
internal class FullWebViewActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "FullWebViewActivity"

        /**
         * Replies with success true and an optional result value. A null message leaves the key
         * out of the JSON, because toJson skips null fields.
         */
        fun sendSuccess(activity: FullWebViewActivity, context: RequestContext, message: Any? = null) {
            activity.sendMessage(BridgeResponse(context.callId, true, message))
        }

        /**
         * Used for raw API replies: success is true, message is absent, and the body and status
         * code travel in their own fields.
         */
        fun sendResponse(
            activity: FullWebViewActivity,
            context: RequestContext,
            statusCode: Int,
            response: String
        ) {
            activity.sendMessage(BridgeResponse(context.callId, true, statusCode = statusCode, response = response))
        }

        /**
         * Runs the action at once on the calling thread and turns any exception it throws into an
         * error reply for the same callId, so such failures never reach the outer catch in
         * postMessage. Exceptions raised later in callbacks or submitted tasks are not caught
         * here; those paths call sendError themselves.
         */
        fun runAction(
            activity: FullWebViewActivity,
            context: RequestContext,
            action: () -> Unit
        ) {
            try {
                action()
            } catch (e: Exception) {
                // sendError is a private extension declared inside the activity, so it can only be
                // called with the activity in scope as receiver.
                with(activity) { context.sendError(e) }
            }
        }

        /**
         * NO_WRAP keeps the output on a single line, so the string can be placed in a JSON field
         * as is.
         */
        fun encodeBase64(bytes: ByteArray): String {
            return Base64.encodeToString(bytes, Base64.NO_WRAP)
        }

        /**
         * Decodes CallDeviceApi request bodies that the page sends as Base64. Input that is not
         * valid Base64 makes Base64.decode throw IllegalArgumentException.
         */
        fun decodeBase64(encoded: String): ByteArray {
            return Base64.decode(encoded, Base64.NO_WRAP)
        }
    }

    /**
     * Assigned only after setup in onCreate. sendMessage and loadUrl read it, so reaching them
     * before that assignment, or after onCreate failed early, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView

    /**
     * Call id of a requestServicePermission call that waits for the user to come back from the
     * usage access screen. Only one id is kept, so a second request before a resume replaces the
     * first, and the first never gets a reply.
     */
    internal var pendingCallId: String? = null

    /**
     * Call id of a pending requestNotificationPermission call. It is cleared by whichever answers
     * first, the launcher result or onResume.
     */
    internal var requestNotificationPermissionCallId: String? = null
    /**
     * Registered as a field initializer, during construction and so before the activity starts, as
     * the activity result API requires. The granted flag goes to sendNotificationPermissionResult.
     */
    internal val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        sendNotificationPermissionResult(granted)
    }

    /**
     * When the activity is reused, the stored intent is replaced first so that later getIntent
     * calls see the new one. Then the new page is loaded; a missing page_url is reported, not
     * thrown.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        try {
            setIntent(intent)
            loadUrlFromIntent(intent)
        } catch (e: Exception) {
            ServiceBootstrap.reporter().report(applicationContext, TAG,
                Exception("Failed to load url from onNewIntent: $e"))
        }
    }

    /**
     * Order matters: the webView field is assigned only after its settings and clients are in
     * place, and the URL is loaded last, because loadUrl installs the bridge listener on that
     * field. Any exception, including an empty page_url, is reported and leaves whatever layout
     * was already set.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Called before the reporter, config and logger of ServiceBootstrap are used anywhere
            // in this activity.
            ServiceBootstrap.init(applicationContext)

            setContentView(R.layout.activity_full_webview)
            supportActionBar?.hide()

            val webView = findViewById<WebView>(R.id.webview)
            webView.settings.javaScriptEnabled = true
            // Fixes text scaling at 100 percent, so the system font size setting does not resize
            // the page's text.
            webView.settings.textZoom = 100

            webView.settings.apply {
                domStorageEnabled = true
                databaseEnabled = true
                // Lets the WebView decide per resource whether HTTP content may load on an HTTPS
                // page, instead of always blocking or always allowing it.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                cacheMode = WebSettings.LOAD_DEFAULT
            }

            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Third-party cookies are turned on for this WebView only, since the setting is passed
            // per view.
            cookieManager.setAcceptThirdPartyCookies(webView, true)

            webView.webViewClient = object : WebViewClient() {
                // Formats a request for error reports only; the headers appear in their map string
                // form.
                private val WebResourceRequest.details: String
                    get() = "WebResourceRequest(url: ${this.url}, method: ${this.method}, headers: ${this.requestHeaders})"

                // Failures of subresources are ignored. Only a main-frame failure swaps in the
                // error layout and is reported.
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    if (request.isForMainFrame) {
                        val displayError = "Failed to load page because of ${error.description}"
                        val reportError = "onReceivedError: ${request.details}, " +
                            "WebResourceError(errorCode: ${error.errorCode}, description: ${error.description})"
                        showErrorPage(displayError)
                        ServiceBootstrap.reporter().report(applicationContext, TAG, Exception(reportError))
                    }
                }

                // Follows the same main-frame rule as onReceivedError. For example, a 404 for the
                // page itself shows "HTTP Error 404", while a 404 for an image is ignored.
                override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                    if (request.isForMainFrame) {
                        val displayError = "Failed to load page because of HTTP Error ${errorResponse.statusCode}"
                        val reportError = "onReceivedHttpError: ${request.details}, " +
                            "WebResourceResponse(statusCode: ${errorResponse.statusCode}, " +
                            "reasonPhrase: ${errorResponse.reasonPhrase}, " +
                            "responseHeaders: ${errorResponse.responseHeaders})"
                        showErrorPage(displayError)
                        ServiceBootstrap.reporter().report(applicationContext, TAG, Exception(reportError))
                    }
                }

                // Unlike the two handlers above, this one acts on every SSL error, not only
                // main-frame ones. It shows the error screen and reports the error, and
                // handler.cancel stops the load instead of proceeding.
                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    val displayError = "Failed to load page because of SslError"
                    val reportError = "onReceivedSslError: SslError(primaryError: ${error.primaryError}, url: ${error.url})"
                    showErrorPage(displayError)
                    ServiceBootstrap.reporter().report(applicationContext, TAG, Exception(reportError))
                    handler.cancel()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Ensure cookies are saved
                    cookieManager.flush()
                }
            }

            // A plain WebChromeClient, with no overridden callbacks.
            webView.webChromeClient = WebChromeClient()

            this@FullWebViewActivity.webView = webView

            // A back press never closes the activity directly. Each press is sent to the page as
            // an onBackPressed request with a fresh random call id, and the page can end the
            // activity through the finish method. The callback stays enabled, so the default back
            // handling never runs.
            onBackPressedDispatcher.addCallback(this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        sendMessage(BridgeRequest(UUID.randomUUID().toString(), BridgeMethod.OnBackPressed))
                    }
                }
            )

            val intent = intent
            loadUrlFromIntent(intent)
        } catch (e: Exception) {
            ServiceBootstrap.reporter().report(applicationContext, TAG,
                Exception("Unexpected exception: $e"))
        }
    }

    /**
     * Unregisters the permission launcher when the activity is destroyed; a failure is only
     * reported.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            permissionLauncher.unregister()
        } catch (e: Exception) {
            ServiceBootstrap.reporter().report(applicationContext, TAG,
                Exception("Unexpected exception: $e"))
        }
    }
    /**
     * The activity is the inflater's factory, so this runs for every inflated view and sets the
     * status bar color each time. The color comes from a theme attribute resolved with references
     * followed. If the theme lacks the attribute, the window keeps its current color.
     */
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        try {
            val typedValue = TypedValue()
            val theme = context.theme
            if (theme.resolveAttribute(R.attr.momentCashbackDetailStatusBarColor, typedValue, true)) {
                val color = typedValue.data
                window.statusBarColor = color
            }
        } catch (e: Exception) {
            ServiceBootstrap.reporter().report(applicationContext, TAG, Exception("Unexpected exception: $e"))
        }

        return super.onCreateView(parent, name, context, attrs)
    }

    /**
     * Answers calls left open while the user was in system settings. Both checks read the current
     * state, so each reply reflects what the user chose there. Each id is cleared after sending,
     * so a later resume sends no second reply.
     */
    override fun onResume() {
        super.onResume()

        try {
            pendingCallId?.let { callId ->
                val granted = DeviceInfo.hasUsageAccess(applicationContext)
                sendMessage(BridgeResponse(callId, true, granted))
                pendingCallId = null
            }

            requestNotificationPermissionCallId?.let { callId ->
                val granted = MomentSDK.isNotificationPermissionGranted(applicationContext)
                sendMessage(BridgeResponse(callId, true, granted))
                requestNotificationPermissionCallId = null
            }
        } catch (e: Exception) {
            ServiceBootstrap.reporter().report(applicationContext, TAG, Exception("Unexpected exception: $e"))
        }
    }

    /**
     * A missing extra and an empty one both become an empty string and throw; onCreate and
     * onNewIntent catch and report this.
     */
    private fun loadUrlFromIntent(intent: Intent) {
        val url = intent.getStringExtra("page_url") ?: ""
        if (url.isEmpty()) {
            throw IllegalArgumentException("Failed to load url from intent: url is empty")
        }
        loadUrl(url)
    }

    /**
     * Appends device, user and app identifiers as query parameters. Then it registers the bridge
     * listener again for the new URL's origin and loads the page. The origin is scheme plus
     * authority, so an explicit port is part of it and the path is not.
     */
    private fun loadUrl(url: String) {
        val uriBuilder = Uri.parse(url).buildUpon()
        val config = ServiceBootstrap.config()
        // appendQueryParameter adds and never replaces, so a page URL that already has one of
        // these names ends up with that name twice.
        uriBuilder.appendQueryParameter("project_id", config.projectId(applicationContext))
        uriBuilder.appendQueryParameter("device_id", DeviceInfo.uniqueId(applicationContext))
        uriBuilder.appendQueryParameter("user_id", MomentSDK.getInstance(applicationContext).getUserId())
        uriBuilder.appendQueryParameter("platform", Platform.ANDROID.name)
        uriBuilder.appendQueryParameter("sdk_service", DeviceInfo.accessMode().name)
        uriBuilder.appendQueryParameter("sdk_version", "1.0.12")
        uriBuilder.appendQueryParameter("app_package_name", applicationContext.packageName)
        uriBuilder.appendQueryParameter("app_version", DeviceInfo.versionName(applicationContext))
        uriBuilder.appendQueryParameter("os_version", Build.VERSION.SDK_INT.toString())
        val fullUrl = uriBuilder.build()
        // The bridge answers only frames of the page's own origin.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            // Removing first keeps a single listener under this name when onNewIntent loads
            // another page. Without the web message listener feature, the page loads with no
            // channel for sending requests.
            WebViewCompat.removeWebMessageListener(webView, "nativeApi")
            // Each message's data string goes to postMessage. Null data becomes an empty string,
            // which fails JSON parsing and is reported without a reply, since no call id was read.
            WebViewCompat.addWebMessageListener(webView, "nativeApi", setOf("${fullUrl.scheme}://${fullUrl.authority}")) { _, message, _, _, _ ->
                postMessage(message.data.orEmpty())
            }
        }
        webView.loadUrl(fullUrl.toString())
    }

    /**
     * Delivers both replies and native-initiated requests. The message JSON is inlined as an
     * object literal into a window.postMessage call aimed at any origin. Posting to the view's
     * queue runs evaluateJavascript on the view's thread, whichever thread calls this.
     */
    internal fun sendMessage(message: BridgeMessage) {
        val json = message.toJson()
        val script = """
            (function() {
                window.postMessage($json, "*");
            })();
        """.trimIndent()
        webView.post {
            webView.evaluateJavascript(script, null)
        }
    }

    /**
     * Entry point for page requests. Parse errors, unknown method names and payload field errors
     * thrown in the branches reach the outer catch, which always reports and also replies if a
     * callId was already read. Example:
     * {"callId":"a","method":"setMarketingPushEnabled","payload":{}} reads callId a, then
     * getBoolean throws, so call a gets success false with the "Invalid 'enabled' field" message.
     */
    @Suppress("unused") // Called from Javascript
    @JavascriptInterface
    fun postMessage(json: String) {
        var callId: String? = null
        try {
            val raw = BridgeMessage.parse(json)
            callId = raw.callId
            // parse already rejects unknown method names, so requireNotNull only narrows the
            // nullable type.
            val request = BridgeRequest(raw.callId, requireNotNull(raw.method) { "method is required." }, raw.payload)
            val context = RequestContext(request.callId)

            // OnBackPressed is the only method without a branch, so such a message falls to else
            // and gets no reply.
            when (request.method) {
                BridgeMethod.StartService -> {
                    runAction(this, context, StartServiceAction(this, context)::invoke)
                }
                BridgeMethod.StopService -> {
                    runAction(this, context, StopServiceAction(this, context)::invoke)
                }
                BridgeMethod.IsServiceRunning -> {
                    runAction(this, context, IsServiceRunningAction(this, context)::invoke)
                }
                BridgeMethod.RequestServicePermission -> {
                    runAction(this, context, RequestServicePermissionAction(this, context)::invoke)
                }
                BridgeMethod.IsServicePermissionGranted -> {
                    runAction(this, context, IsServicePermissionGrantedAction(this, context)::invoke)
                }
                BridgeMethod.RequestNotificationPermission -> {
                    runAction(this, context, RequestNotificationPermissionAction(this, context)::invoke)
                }
                BridgeMethod.IsNotificationPermissionGranted -> {
                    runAction(this, context, IsNotificationPermissionGrantedAction(this, context)::invoke)
                }
                BridgeMethod.SetMarketingPushEnabled -> {
                    // A missing payload and a missing or non-boolean enabled field both end as
                    // IllegalArgumentException. getBoolean also accepts the strings "true" and
                    // "false".
                    val enabled = try {
                        request.payload?.getBoolean("enabled") ?: throw IllegalArgumentException("payload is missing.")
                    } catch (e: JSONException) {
                        throw IllegalArgumentException("Invalid 'enabled' field in payload. ($request)")
                    }
                    runAction(this, context, SetMarketingPushEnabledAction(this, enabled, context)::invoke)
                }
                BridgeMethod.IsMarketingPushEnabled -> {
                    runAction(this, context, IsMarketingPushEnabledAction(this, context)::invoke)
                }
                BridgeMethod.OpenLinkFromBrowserApp -> {
                    // A null payload makes !! throw NullPointerException. That is not a
                    // JSONException, so it goes straight to the outer catch with its own message.
                    val url = try {
                        request.payload!!.getString("url")
                    } catch (e: JSONException) {
                        throw IllegalArgumentException("Invalid 'url' field in payload. ($request)")
                    }
                    runAction(this, context, OpenLinkFromBrowserAppAction(this, url, context)::invoke)
                }
                BridgeMethod.CashbackLinkUrlOpened -> {
                    val businessId = try {
                        request.payload!!.getString("businessId")
                    } catch (e: JSONException) {
                        throw IllegalArgumentException("Invalid 'businessId' field in payload. ($request)")
                    }
                    // getInt also accepts a number sent as a string or as a decimal, which is
                    // truncated; for example "2.7" becomes 2.
                    val activityType = try {
                        request.payload!!.getInt("activityType")
                    } catch (e: JSONException) {
                        throw IllegalArgumentException("Invalid 'activityType' field in payload. ($request)")
                    }
                    runAction(this, context, CashbackLinkUrlOpenedAction(this, businessId, activityType, context)::invoke)
                }
                BridgeMethod.CallDeviceApi -> {
                    // getString turns non-string values into their text form, so a numeric path is
                    // accepted as text.
                    val requestPath: String = try {
                        request.payload!!.getString("path")
                            ?: throw IllegalArgumentException("Missing 'path' field in payload.")
                    } catch (e: JSONException) {
                        throw IllegalArgumentException("Invalid 'path' field in payload. ($request)")
                    }
                    val requestMethod: String = try {
                        request.payload!!.getString("method")
                    } catch (e: JSONException) {
                        throw IllegalArgumentException("Invalid 'method' field in payload. ($request)")
                    }
                    // The body stays Base64 text here and is decoded only inside the submitted
                    // task.
                    val requestBody: String = try {
                        request.payload!!.getString("request")
                    } catch (e: JSONException) {
                        throw IllegalArgumentException("Invalid 'request' field in payload. ($request)")
                    }
                    runAction(this, context, CallDeviceApiAction(this, requestPath, requestMethod, requestBody, context)::invoke)
                }
                BridgeMethod.Finish -> {
                    runAction(this, context, FinishAction(this, context)::invoke)
                }
                else -> {}
            }
        } catch (e: Exception) {
            // The reply is rebuilt from the saved callId, because the request's context exists
            // only inside the try block.
            callId?.let { RequestContext(it).sendError(e) }
            ServiceBootstrap.reporter().report(applicationContext, TAG,
                Exception("Unexpected exception: $e"))
        }
    }

    /**
     * A RequestException reply also carries its status code. Any other exception sends only its
     * message, which may be null and is then left out of the JSON.
     */
    private fun RequestContext.sendError(e: Exception) {
        if (e is RequestException) {
            sendMessage(BridgeResponse(
                this.callId,
                false,
                e.message,
                statusCode = e.statusCode.code))
        } else {
            sendMessage(BridgeResponse(this.callId, false, e.message))
        }
    }

    /**
     * Receives the dialog result from the launcher. If the id was already cleared, for example
     * because onResume answered first, nothing is sent and the case is reported.
     */
    private fun sendNotificationPermissionResult(granted: Boolean?) {
        val callId = requestNotificationPermissionCallId
        if (callId != null) {
            sendMessage(BridgeResponse(callId, true, granted))
            requestNotificationPermissionCallId = null
        } else {
            ServiceBootstrap.reporter().report(
                applicationContext,
                TAG,
                "Could not send message to web: requestNotificationPermissionCallId is null"
            )
        }
    }

    /**
     * Replaces the whole content view, so the WebView leaves the screen and the page can no longer
     * receive messages. The button only finishes the activity. Missing views are reported, not
     * thrown.
     */
    private fun showErrorPage(message: String) {
        setContentView(R.layout.activity_webview_error)

        val tvErrorMsg = findViewById<TextView?>(R.id.tv_error_msg)
        if (tvErrorMsg != null) {
            tvErrorMsg.text = message
        } else {
            ServiceBootstrap.reporter().report(applicationContext, TAG, "Failed to find tv_error_msg TextView.")
        }

        val btnGoBack = findViewById<Button?>(R.id.btn_go_back)
        if (btnGoBack != null) {
            btnGoBack.setOnClickListener {
                finish()
            }
        } else {
            ServiceBootstrap.reporter().report(applicationContext, TAG, "Failed to find btn_go_back Button.")
        }
    }

    /**
     * Carries only the call id that each reply must echo.
     */
    data class RequestContext(
        val callId: String
    )

    /**
     * One wire shape for both directions: requests set method and payload, responses set success
     * and the result fields. toJson writes only the fields that are not null.
     */
    interface BridgeMessage {
        val callId: String
        val method: BridgeMethod?
        val payload: JSONObject?
        val success: Boolean?
        val message: Any?
        val response: String?
        val statusCode: Int?

        fun toJson(): String {
            val json = JSONObject()
            json.put("callId", callId)
            method?.let { json.put("method", it.methodName) }
            payload?.let { json.put("payload", it) }
            success?.let { json.put("success", it) }
            // The value is stored as is, so a Boolean result becomes a JSON boolean and a String
            // becomes a JSON string.
            message?.let { json.put("message", it) }
            response?.let { json.put("response", it) }
            statusCode?.let { json.put("statusCode", it) }
            return json.toString()
        }

        companion object {
            /**
             * callId and method are required and throw JSONException if missing; the other fields
             * are optional. optJSONObject turns a payload that is not an object into null.
             * Example: {"callId":"1","method":"finish"} gives method Finish with every other field
             * null.
             */
            fun parse(json: String): BridgeMessage {
                val jsonObject = JSONObject(json)
                val jsonCallId = jsonObject.getString("callId")
                val methodName = jsonObject.getString("method")
                val jsonMethod = BridgeMethod.entries.find { it.methodName == methodName }
                    ?: throw IllegalArgumentException("Invalid method name: $jsonObject")
                val jsonPayload = jsonObject.optJSONObject("payload")
                // A present but non-boolean success value makes getBoolean throw, which fails the
                // whole parse.
                val jsonSuccess = if (jsonObject.has("success")) jsonObject.getBoolean("success") else null
                val jsonMessage = if (jsonObject.has("message")) jsonObject.get("message") else null
                val jsonResponse = if (jsonObject.has("response")) jsonObject.getString("response") else null
                val jsonStatusCode = if (jsonObject.has("statusCode")) jsonObject.getInt("statusCode") else null
                return object : BridgeMessage {
                    override val callId: String = jsonCallId
                    override val method: BridgeMethod? = jsonMethod
                    override val payload: JSONObject? = jsonPayload
                    override val success: Boolean? = jsonSuccess
                    override val message: Any? = jsonMessage
                    override val response: String? = jsonResponse
                    override val statusCode: Int? = jsonStatusCode
                }
            }
        }
    }

    /**
     * The constructor is protected, so instances come only from the request and response
     * subclasses below.
     */
    open class BridgeMessageBase protected constructor(
        override val callId: String,
        override val method: BridgeMethod?,
        override val payload: JSONObject?,
        override val success: Boolean?,
        override val message: Any?,
        override val response: String?,
        override val statusCode: Int?
    ) : BridgeMessage

    /**
     * Used both for requests parsed from the page and for requests native code starts, such as the
     * back press.
     */
    class BridgeRequest(
        callId: String,
        method: BridgeMethod,
        payload: JSONObject? = null
    ) : BridgeMessageBase(callId, method, payload, null, null, null, null) {
        init {
            require(this.method != null) { "method is required." }
        }
    }

    /**
     * message carries an action's result value. response is set only by sendResponse, and
     * statusCode by sendResponse and by sendError for a RequestException.
     */
    class BridgeResponse(
        callId: String,
        success: Boolean,
        message: Any? = null,
        response: String? = null,
        statusCode: Int? = null
    ) : BridgeMessageBase(callId, null, null, success, message, response, statusCode) {
        init {
            require(this.success != null) { "success is required." }
        }
    }

    /**
     * methodName is the exact string on the wire. parse matches it case-sensitively, so "Finish"
     * is rejected while "finish" is accepted.
     */
    enum class BridgeMethod(val methodName: String) {
        StartService("startService"),
        StopService("stopService"),
        IsServiceRunning("isServiceRunning"),
        RequestServicePermission("requestServicePermission"),
        IsServicePermissionGranted("isServicePermissionGranted"),
        RequestNotificationPermission("requestNotificationPermission"),
        IsNotificationPermissionGranted("isNotificationPermissionGranted"),
        SetMarketingPushEnabled("setMarketingPushEnabled"),
        IsMarketingPushEnabled("isMarketingPushEnabled"),
        OpenLinkFromBrowserApp("openLinkFromBrowserApp"),
        CashbackLinkUrlOpened("cashbackLinkUrlOpened"),
        CallDeviceApi("callDeviceApi"),
        Finish("finish"),
        OnBackPressed("onBackPressed")
    }


    /**
     * Turns the SDK's asynchronous start and stop results into bridge replies: success sends a
     * reply with no message, and failure goes through sendError.
     */
    private class ResultCallback(
        private val activity: FullWebViewActivity,
        private val context: RequestContext,
    ) : MomentSDK.ResultCallback {
        override fun onSuccess() {
            sendSuccess(activity, context)
        }

        override fun onFailure(error: MomentException) {
            with(activity) { context.sendError(error) }
        }
    }

    /**
     * Each action object is built for one request with the activity and that request's context,
     * and it runs once through runAction.
     */
    private class StartServiceAction(
        private val activity: FullWebViewActivity,
        private val context: RequestContext,
    ) : () -> Unit {
        override fun invoke() {
            ServiceBootstrap.logger().debug(activity.applicationContext, TAG, "startService is called.")
            // The call stays pending here and is settled by the callback.
            MomentSDK.getInstance(activity.applicationContext).startWithStoredConfig(ResultCallback(activity, context))
        }
    }

    /**
     * Uses the same callback reply path as the start action, so its reply also comes later.
     */
    private class StopServiceAction(
        private val activity: FullWebViewActivity,
        private val context: RequestContext,
    ) : () -> Unit {
        override fun invoke() {
            ServiceBootstrap.logger().debug(activity.applicationContext, TAG, "stopService is called.")
            MomentSDK.getInstance(activity.applicationContext).stop(ResultCallback(activity, context))
        }
    }

    /**
     * Replies at once with the running flag as the message.
     */
    private class IsServiceRunningAction(
        private val activity: FullWebViewActivity,
        private val context: RequestContext,
    ) : () -> Unit {
        override fun invoke() {
            sendSuccess(activity, context, MomentSDK.getInstance(activity.applicationContext).isRunning())
        }
    }

    /**
     * If usage access is already granted, the call ends at once with true; otherwise the system
     * usage access screen is opened.
     */
    private class RequestServicePermissionAction(
        private val activity: FullWebViewActivity,
        private val context: RequestContext,
    ) : () -> Unit {
        override fun invoke() {
            ServiceBootstrap.logger().debug(activity.applicationContext, TAG, "requestServicePermission is called.")
            if (DeviceInfo.hasUsageAccess(activity.applicationContext)) {
                sendSuccess(activity, context, true)
            } else {
                // The call is left open and answered in onResume, when the user comes back from
                // the usage access screen.
                activity.pendingCallId = context.callId
                val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The package URI names this app, so the settings screen can point at its entry.
                intent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(intent)
            }
        }
    }

    private class IsServicePermissionGrantedAction(
        private val activity: FullWebViewActivity,
        private val context: RequestContext,
    ) : () -> Unit {
        override fun invoke() {
            sendSuccess(activity, context, DeviceInfo.hasUsageAccess(activity.applicationContext))
        }
    }

    /**
     * Uses the system dialog only on API 33 or later, and only when the app has never asked or the
     * system says a rationale should be shown. Otherwise, including below API 33 or once the
     * rationale check returns false after an earlier request, it opens the app's notification
     * settings screen.
     */
    private class RequestNotificationPermissionAction(
        private val activity: FullWebViewActivity,
        private val context: RequestContext,
    ) : () -> Unit {
        override fun invoke() {
            ServiceBootstrap.logger().debug(activity.applicationContext, TAG, "requestNotificationPermission is called.")
            // The call id is stored in every branch; the call stays pending until a result arrives
            // after the dialog or settings screen.
            activity.requestNotificationPermissionCallId = context.callId
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                (PrefsHelper.get(activity.applicationContext, "never_asked_noti_permission", true) ||
                    activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS))) {
                // The flag is cleared before launching, so later calls depend only on the
                // rationale check.
                PrefsHelper.put(activity.applicationContext, "never_asked_noti_permission", false)
                activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                activity.startActivity(Intent()
                    .setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.applicationContext.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    /**
     * Replies at once with the current notification permission state.
     */
    private class IsNotificationPermissionGrantedAction(
        private val activity: FullWebViewActivity,
        private val context: RequestContext,
    ) : () -> Unit {
        override fun invoke() {
            sendSuccess(activity, context, MomentSDK.isNotificationPermissionGranted(activity.applicationContext))
        }
    }

    /**
     * Applies the setting, then replies with no message. An exception from the setter becomes an
     * error reply through runAction.
     */
    private class SetMarketingPushEnabledAction(
        private val activity: FullWebViewActivity,
        private val enabled: Boolean,
        private val context: RequestContext,
    ) : () -> Unit {
        override fun invoke() {
            MomentSDK.getInstance(activity.applicationContext).setMarketingPushEnabled(enabled)
            sendSuccess(activity, context)
        }
    }

    private class IsMarketingPushEnabledAction(
        private val activity: FullWebViewActivity,
        private val context: RequestContext,
    ) : () -> Unit {
        override fun invoke() {
            sendSuccess(activity, context, MomentSDK.getInstance(activity.applicationContext).isMarketingPushEnabled())
        }
    }

    /**
     * A link that no installed app can handle makes startActivity throw, which runAction sends
     * back as an error reply.
     */
    private class OpenLinkFromBrowserAppAction(
        private val activity: FullWebViewActivity,
        private val link: String,
        private val context: RequestContext,
    ) : () -> Unit {
        override fun invoke() {
            // The call completes as soon as the browser is started, without waiting for the page.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            sendSuccess(activity, context)
        }
    }

    /**
     * Sends a broadcast that setPackage limits to receivers in this app's own package. Only
     * business_id goes into the intent, and the reply follows at once.
     */
    private class CashbackLinkUrlOpenedAction(
        private val activity: FullWebViewActivity,
        private val businessId: String,
        private val activityType: Int,
        private val context: RequestContext,
    ) : () -> Unit {
        override fun invoke() {
            ServiceBootstrap.logger().debug(activity.applicationContext, TAG, "cashbackLinkUrlOpened is called. (businessId: $businessId, activityType: $activityType)")
            val intent = Intent()
            intent.action = "ai.telnonix.moment.action.CASHBACK_PAGE_OPENED"
            intent.setPackage(activity.applicationContext.packageName)
            intent.putExtra("business_id", businessId)
            activity.sendBroadcast(intent)
            sendSuccess(activity, context)
        }
    }

    /**
     * Forwards a page request to the API client. The method match is exact, so only "GET" and
     * "POST" pass and "get" throws. Decoding and sending happen inside the submitted task, so a
     * bad Base64 body fails the task, not runAction. Response bytes come back Base64-encoded with
     * status 200, and task failures go through sendError, which keeps a RequestException's status
     * code.
     */
    private class CallDeviceApiAction(
        private val activity: FullWebViewActivity,
        private val path: String,
        private val httpMethod: String,
        private val body: String,
        private val context: RequestContext,
    ) : () -> Unit {
        override fun invoke() {
            val method = when (httpMethod) {
                "GET" -> HttpMethod.GET
                "POST" -> HttpMethod.POST
                else -> throw IllegalArgumentException("Invalid http method: $httpMethod")
            }
            AsyncTasks.submit {
                ServiceBootstrap.apiClient().send(activity.applicationContext, path, method, decodeBase64(body))
            }.addOnSuccessListener { bytes ->
                sendResponse(activity, context, 200, encodeBase64(bytes))
            }.addOnFailureListener { e ->
                with(activity) { context.sendError(e) }
            }
        }
    }

    /**
     * finish only schedules destruction, so the success reply is still queued through sendMessage
     * after it.
     */
    private class FinishAction(
        private val activity: FullWebViewActivity,
        private val context: RequestContext,
    ) : () -> Unit {
        override fun invoke() {
            activity.finish()
            sendSuccess(activity, context)
        }
    }
}
