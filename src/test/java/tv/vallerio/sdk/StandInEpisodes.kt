package tv.vallerio.sdk

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import tv.vallerio.standin.EpisodeServer

/**
 * Test helper: one stand-in episode backend per JVM, the SDK pointed at it, and a way to wait on
 * the main looper while the network works.
 */
object StandInEpisodes {
    const val EPISODE_ID = 7L

    val server: EpisodeServer by lazy {
        // -Djamsdk.log=true prints the SDK's log.
        if (System.getProperty("jamsdk.log") != null) Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                println("jamsdk: $message" + (t?.let { " " + it.stackTraceToString().lines().take(6).joinToString(" | ") } ?: ""))
            }
        })
        EpisodeServer().start().also {
            it.addEpisode(EpisodeServer.Episode(EPISODE_ID, mapOf("screenType" to "NONE"), "https://share.example/7"))
            System.setProperty("jamsdk.host", it.apiUrl)
        }
    }

    /** Records what the SDK tells its caller. */
    class Calls : JamSdkCallback {
        val events = mutableListOf<String>()
        override fun started(jamSdkStatus: JamSdkStatus?) { events.add("started $jamSdkStatus") }
        override fun finished(jamSdkStatus: JamSdkStatus?) { events.add("finished $jamSdkStatus") }
        override fun error(jamSdkStatus: JamSdkStatus?) { events.add("error $jamSdkStatus") }
    }

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Runs the main looper until condition holds or the time is up; returns its last value. */
    fun <T> waitFor(seconds: Long = 30, condition: () -> T?): T? {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = condition()
            if ((value != null && value != false) || System.currentTimeMillis() > end) return value
            Thread.sleep(20)
        }
    }

    /** Joins the episode as the caller does and gives the intent of the live screen it starts. */
    fun join(calls: Calls, episodeId: Long = EPISODE_ID, serviceCode: String = "example-service", key: String = "viewer-1"): Intent? {
        server
        val before = calls.events.size
        JamSdkModule.instance().joinEpisode(app, serviceCode, episodeId, key, "Viewer", calls)
        var intent: Intent? = null
        waitFor {
            intent = intent ?: shadowOf(app).nextStartedActivity
            intent != null || calls.events.size > before
        }
        return intent
    }
}
