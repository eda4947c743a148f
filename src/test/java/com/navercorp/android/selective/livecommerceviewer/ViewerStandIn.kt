package com.navercorp.android.selective.livecommerceviewer

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dalritix.util.network.LocalBackend
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLive
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLiveSolutionConfigs
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerSandBoxUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the viewer as the app's quiz list does (ShoppingLive.start with solution configs) against the
 * backend stand-in, and seeds the stand-in at the viewer's own API base.
 */
object ViewerStandIn {
    fun liveUrl(liveId: Long) = "https://view.liveshop.example/externals/test-service/lives/$liveId"

    private val configs = object : ShoppingLiveSolutionConfigs() {
        override val serviceAppName: String = "test-service"
        override val externalLiveShareUrlStringFormat: String = "https://share.example/broadcast"
        override val externalReplayShareUrlStringFormat: String = "https://share.example/broadcast"
        override val externalCartUrl: String = ""
    }

    /** The intent that ShoppingLive.start sent, null when it opened nothing. */
    fun start(url: String): Intent? {
        if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShoppingLive.start(activity, url, configs, null, app)
        return shadowOf(activity).nextStartedActivity
    }

    /** Starts a live as the app does; the viewer's request info for it. */
    fun startLive(liveId: Long): ShoppingLiveViewerRequestInfo {
        start(liveUrl(liveId))
        return ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo!!
    }

    fun put(path: String, json: String) = send(Request.Builder().put(json.toRequestBody("application/json".toMediaType())), path)

    fun get(path: String) = send(Request.Builder().get(), path)

    private fun send(request: Request.Builder, path: String): String =
        OkHttpClient().newCall(request.url(ShoppingLiveViewerSandBoxUrl.viewerApiUrl + path).build()).execute().use { it.body!!.string() }

    /** Runs the main looper until what is asked for holds (OkHttp answers on its own threads). */
    fun <T> await(millis: Long = 10_000, what: () -> T?): T {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { if (it != false) return it }
            Thread.sleep(10)
        }
        throw AssertionError("not reached in $millis ms")
    }
}
