package ai.telnonix.moment.activity

import ai.telnonix.moment.MomentErrors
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
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

internal class FullWebViewActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "FullWebViewActivity"

        fun sendSuccess(activity: FullWebViewActivity, context: RequestContext, message: Any? = null) {
            activity.sendMessage(BridgeResponse(context.callId, true, message))
        }

        fun sendResponse(
            activity: FullWebViewActivity,
            context: RequestContext,
            statusCode: Int,
            response: String
        ) {
            activity.sendMessage(BridgeResponse(context.callId, true, statusCode = statusCode, response = response))
        }

        fun runAction(
            activity: FullWebViewActivity,
            context: RequestContext,
            action: () -> Unit
        ) {
            try {
                action()
            } catch (e: Exception) {
                with(activity) { context.sendError(e) }
            }
        }

        fun encodeBase64(bytes: ByteArray): String {
            return Base64.encodeToString(bytes, Base64.NO_WRAP)
        }

        fun decodeBase64(encoded: String): ByteArray {
            return Base64.decode(encoded, Base64.NO_WRAP)
        }
    }

    private lateinit var webView: WebView

    internal var pendingCallId: String? = null

    internal var requestNotificationPermissionCallId: String? = null
    internal val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        sendNotificationPermissionResult(granted)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        try {
            setIntent(intent)
            loadUrlFromIntent(intent)
        } catch (e: Exception) {
            MomentErrors.reporter().report(applicationContext, TAG,
                Exception("Failed to load url from onNewIntent: $e"))
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            MomentErrors.init(applicationContext)

            setContentView(R.layout.activity_full_webview)
            supportActionBar?.hide()

            val webView = findViewById<WebView>(R.id.webview)
            webView.settings.javaScriptEnabled = true
            webView.settings.textZoom = 100
            webView.addJavascriptInterface(this@FullWebViewActivity, "nativeApi")

            webView.settings.apply {
                domStorageEnabled = true
                databaseEnabled = true
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                cacheMode = WebSettings.LOAD_DEFAULT
            }

            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(webView, true)

            webView.webViewClient = object : WebViewClient() {
                private val WebResourceRequest.details: String
                    get() = "WebResourceRequest(url: ${this.url}, method: ${this.method}, headers: ${this.requestHeaders})"

                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    if (request.isForMainFrame) {
                        val displayError = "Failed to load page because of ${error.description}"
                        val reportError = "onReceivedError: ${request.details}, " +
                            "WebResourceError(errorCode: ${error.errorCode}, description: ${error.description})"
                        showErrorPage(displayError)
                        MomentErrors.reporter().report(applicationContext, TAG, Exception(reportError))
                    }
                }

                override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                    if (request.isForMainFrame) {
                        val displayError = "Failed to load page because of HTTP Error ${errorResponse.statusCode}"
                        val reportError = "onReceivedHttpError: ${request.details}, " +
                            "WebResourceResponse(statusCode: ${errorResponse.statusCode}, " +
                            "reasonPhrase: ${errorResponse.reasonPhrase}, " +
                            "responseHeaders: ${errorResponse.responseHeaders})"
                        showErrorPage(displayError)
                        MomentErrors.reporter().report(applicationContext, TAG, Exception(reportError))
                    }
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    val displayError = "Failed to load page because of SslError"
                    val reportError = "onReceivedSslError: SslError(primaryError: ${error.primaryError}, url: ${error.url})"
                    showErrorPage(displayError)
                    MomentErrors.reporter().report(applicationContext, TAG, Exception(reportError))
                    handler.cancel()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Ensure cookies are saved
                    cookieManager.flush()
                }
            }

            webView.webChromeClient = WebChromeClient()

            this@FullWebViewActivity.webView = webView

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
            MomentErrors.reporter().report(applicationContext, TAG,
                Exception("Unexpected exception: $e"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            permissionLauncher.unregister()
        } catch (e: Exception) {
            MomentErrors.reporter().report(applicationContext, TAG,
                Exception("Unexpected exception: $e"))
        }
    }
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        try {
            val typedValue = TypedValue()
            val theme = context.theme
            if (theme.resolveAttribute(R.attr.momentCashbackDetailStatusBarColor, typedValue, true)) {
                val color = typedValue.data
                window.statusBarColor = color
            }
        } catch (e: Exception) {
            MomentErrors.reporter().report(applicationContext, TAG, Exception("Unexpected exception: $e"))
        }

        return super.onCreateView(parent, name, context, attrs)
    }

    override fun onResume() {
        super.onResume()

        try {
            pendingCallId?.let { callId ->
                val granted = DeviceInfo.isMarketingPushEnabled(applicationContext)
                sendMessage(BridgeResponse(callId, true, granted))
                pendingCallId = null
            }

            requestNotificationPermissionCallId?.let { callId ->
                val granted = DeviceInfo.isNotificationPermissionGranted(applicationContext)
                sendMessage(BridgeResponse(callId, true, granted))
                requestNotificationPermissionCallId = null
            }
        } catch (e: Exception) {
            MomentErrors.reporter().report(applicationContext, TAG, Exception("Unexpected exception: $e"))
        }
    }

    private fun loadUrlFromIntent(intent: Intent) {
        val url = intent.getStringExtra("page_url") ?: ""
        if (url.isEmpty()) {
            throw IllegalArgumentException("Failed to load url from intent: url is empty")
        }
        loadUrl(url)
    }

    private fun loadUrl(url: String) {
        val uriBuilder = Uri.parse(url).buildUpon()
        val config = MomentErrors.config()
        uriBuilder.appendQueryParameter("project_id", config.getProjectId(applicationContext))
        uriBuilder.appendQueryParameter("device_id", DeviceInfo.getDeviceId(applicationContext))
        uriBuilder.appendQueryParameter("user_id", MomentSDK.userStore.currentUser(applicationContext).userId)
        uriBuilder.appendQueryParameter("platform", Platform.ANDROID.name)
        uriBuilder.appendQueryParameter("sdk_service", DeviceInfo.sdkService().name)
        uriBuilder.appendQueryParameter("sdk_version", "1.0.12")
        uriBuilder.appendQueryParameter("app_package_name", applicationContext.packageName)
        uriBuilder.appendQueryParameter("app_version", DeviceInfo.getAppVersion(applicationContext))
        uriBuilder.appendQueryParameter("os_version", Build.VERSION.SDK_INT.toString())
        val fullUrl = uriBuilder.build()
        webView.loadUrl(fullUrl.toString())
    }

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

    @Suppress("unused") // Called from Javascript
    @JavascriptInterface
    fun postMessage(json: String) {
        try {
            val raw = BridgeMessage.parse(json)
            val request = BridgeRequest(raw.callId, requireNotNull(raw.method) { "method is required." }, raw.payload)
            val context = RequestContext(request.callId)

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
                    val activityType = try {
                        request.payload!!.getInt("activityType")
                    } catch (e: JSONException) {
                        throw IllegalArgumentException("Invalid 'activityType' field in payload. ($request)")
                    }
                    runAction(this, context, CashbackLinkUrlOpenedAction(this, businessId, activityType, context)::invoke)
                }
                BridgeMethod.CallDeviceApi -> {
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
            MomentErrors.reporter().report(applicationContext, TAG,
                Exception("Unexpected exception: $e"))
        }
    }

    private fun RequestContext.sendError(e: Exception) {
        if (e is RequestException) {
            sendMessage(BridgeResponse(
                this.callId,
                false,
                e.message,
                statusCode = e.response.statusCode))
        } else {
            sendMessage(BridgeResponse(this.callId, false, e.message))
        }
    }

    private fun sendNotificationPermissionResult(granted: Boolean?) {
        val callId = requestNotificationPermissionCallId
        if (callId != null) {
            sendMessage(BridgeResponse(callId, true, granted))
            requestNotificationPermissionCallId = null
        } else {
            MomentErrors.reporter().report(
                applicationContext,
                TAG,
                "Could not send message to web: requestNotificationPermissionCallId is null"
            )
        }
    }

    private fun showErrorPage(message: String) {
        setContentView(R.layout.activity_webview_error)

        val tvErrorMsg = findViewById<TextView?>(R.id.tv_error_msg)
        if (tvErrorMsg != null) {
            tvErrorMsg.text = message
        } else {
            MomentErrors.reporter().report(applicationContext, TAG, "Failed to find tv_error_msg TextView.")
        }

        val btnGoBack = findViewById<Button?>(R.id.btn_go_back)
        if (btnGoBack != null) {
            btnGoBack.setOnClickListener {
                finish()
            }
        } else {
            MomentErrors.reporter().report(applicationContext, TAG, "Failed to find btn_go_back Button.")
        }
    }

    data class RequestContext(
        val callId: String
    )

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
            message?.let { json.put("message", it) }
            response?.let { json.put("response", it) }
            statusCode?.let { json.put("statusCode", it) }
            return json.toString()
        }

        companion object {
            fun parse(json: String): BridgeMessage {
                val jsonObject = JSONObject(json)
                val jsonCallId = jsonObject.getString("callId")
                val methodName = jsonObject.getString("method")
                val jsonMethod = BridgeMethod.entries.find { it.methodName == methodName }
                    ?: throw IllegalArgumentException("Invalid method name: $jsonObject")
                val jsonPayload = jsonObject.optJSONObject("payload")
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

    open class BridgeMessageBase protected constructor(
        override val callId: String,
        override val method: BridgeMethod?,
        override val payload: JSONObject?,
        override val success: Boolean?,
        override val message: Any?,
        override val response: String?,
        override val statusCode: Int?
    ) : BridgeMessage

    class BridgeRequest(
        callId: String,
        method: BridgeMethod,
        payload: JSONObject? = null
    ) : BridgeMessageBase(callId, method, payload, null, null, null, null) {
        init {
            require(this.method != null) { "method is required." }
        }
    }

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
}
