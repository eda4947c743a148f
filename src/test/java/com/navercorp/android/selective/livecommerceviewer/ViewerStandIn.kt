package com.navercorp.android.selective.livecommerceviewer

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import com.dalritix.util.network.LocalBackend
import com.google.gson.JsonParser
import com.naver.prismplayer.player.wavOf
import com.naver.prismplayer.ui.PrismPlayerView
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingLive
import com.dalritix.dalritix.DalriTixShoppingLiveConfigs
import com.navercorp.android.selective.livecommerceviewer.tools.startingpoint.ShoppingLiveViewerBeforeStartingBase
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerSandBoxUrl
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerRootActivity
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController

/**
 * Starts the viewer as the app's quiz list does (ShoppingLive.start with DalriTixShoppingLiveConfigs) against the
 * backend stand-in, and seeds the stand-in at the viewer's own API base.
 */
object ViewerStandIn {
    fun liveUrl(liveId: Long) = "https://view.liveshop.example/externals/${configs.serviceAppName}/lives/$liveId"

    private val configs get() = DalriTixShoppingLiveConfigs(ApplicationProvider.getApplicationContext())

    /**
     * The intent that ShoppingLive.start sent, null when it opened nothing. The service's configuration, which every
     * viewer asks for, is answered empty until the test gives its own, so that an earlier test's stays out (seeded
     * after the start: the stand-in's path follows the viewer that the start set up).
     */
    fun start(url: String): Intent? {
        if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShoppingLive.start(activity, url, configs, null, app)
        put("v5/configurations/init-config", "{}")
        return shadowOf(activity).nextStartedActivity
    }

    /** Starts a live as the app does; the viewer's request info for it. */
    fun startLive(liveId: Long): ShoppingLiveViewerRequestInfo {
        start(liveUrl(liveId))
        return ShoppingLiveViewerSdkConfigsManager.viewerRequestInfo!!
    }

    private val opened = mutableListOf<ActivityController<ShoppingLiveViewerRootActivity>>()

    /** Closes the viewers a test opened and left open, as the user leaving them would (their ticks count into the app's watch time). */
    fun closeViewers() {
        opened.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        opened.clear()
    }

    /**
     * Opens a live's viewer as the app does (its configuration asked for as on the app's first start), the stand-in
     * answering [live] and the other resources given.
     */
    fun openLive(liveId: Long, live: String, vararg resources: Pair<String, String>): ActivityController<ShoppingLiveViewerRootActivity> {
        val intent = start(liveUrl(liveId) + "?esuk=u1&esun=nick")!!
        put("v1/broadcast/$liveId", live)
        resources.forEach { (path, json) -> put(path, json) }
        ShoppingLiveViewerBeforeStartingBase.FIRST_RUN = true
        return open(intent)
    }

    /** Opens the viewer that [intent] (from [start]) starts, as the system would; [closeViewers] closes it. */
    fun open(intent: Intent): ActivityController<ShoppingLiveViewerRootActivity> =
        Robolectric.buildActivity(ShoppingLiveViewerRootActivity::class.java, intent).setup().also { opened += it }

    fun fragments(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /** The viewer's view model of that type, as its page obtained it. */
    inline fun <reified T : ViewModel> viewModel(activity: FragmentActivity): T = viewModels(activity).filterIsInstance<T>().first()

    fun viewModels(activity: FragmentActivity): List<ViewModel> =
        fragments(activity.supportFragmentManager.fragments).flatMap { f -> f.viewModelStore.keys().mapNotNull { f.viewModelStore[it] } }

    fun fragmentNames(activity: FragmentActivity) = fragments(activity.supportFragmentManager.fragments).map { it.javaClass.simpleName }

    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    fun view(activity: Activity, id: Int): View? = views(activity.window.decorView).firstOrNull { it.id == id }

    /** A user's tap on the view, a moment after what came before (the viewer's buttons drop taps within half a second). */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    fun tap(activity: Activity, id: Int) = tap(view(activity, id)!!)

    /** The view shown under that id in the dialog or sheet that opened last, null while there is none. */
    fun sheetView(id: Int): View? = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::views)?.firstOrNull { it.id == id && it.isShown }

    /** The texts shown. */
    fun texts(view: View): List<String> = views(view).mapNotNull { (it as? TextView)?.takeIf { it.isShown }?.text?.toString() }

    fun put(path: String, json: String) = send(Request.Builder().put(json.toRequestBody("application/json".toMediaType())), path)

    /** Keeps a video (a tone of [millis]) on the stand-in as the video server holds it; the playback that links it. */
    fun video(vid: String, millis: Int = 30_000): String {
        send(Request.Builder().put(wavOf(millis).toRequestBody("audio/wav".toMediaType())), "video/$vid")
        val answer = get("v2/video/hls-url?vid=$vid")
        return JsonParser.parseString(answer).asJsonObject["value"]?.asString ?: error(answer)
    }

    /** The state of the page's player, as its view shows it. */
    fun playerState(activity: Activity) = views(activity.window.decorView).filterIsInstance<PrismPlayerView>().firstOrNull()?.uiContext?.playerState?.value

    fun get(path: String) = send(Request.Builder().get(), path)

    private fun send(request: Request.Builder, path: String): String =
        OkHttpClient().newCall(request.url(ShoppingLiveViewerSandBoxUrl.viewerApiUrl + path).build()).execute().use { it.body!!.string() }

    /**
     * Runs the main looper, its clock going with the real one, until what is asked for holds (OkHttp answers and the
     * viewer's polling ticks come on their own threads, in real time): each round moves the looper's clock on by the
     * real time that has passed, however long the round took.
     */
    fun <T> await(millis: Long = 300_000, what: () -> T?): T {
        val start = System.currentTimeMillis()
        var passed = 0L
        while (true) {
            val now = System.currentTimeMillis() - start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - passed))
            passed = now
            what()?.let { if (it != false) return it }
            if (now >= millis) throw AssertionError("not reached in $millis ms")
            Thread.sleep(10)
        }
    }
}
