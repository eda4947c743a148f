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

    /**
     * Runs the main looper until condition holds and returns its value. The time limit only stops
     * a hang: reaching it fails the test.
     */
    fun <T> waitFor(what: String, condition: () -> T?): T {
        val end = System.currentTimeMillis() + 120_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = condition()
            if (value != null && value != false) return value
            if (System.currentTimeMillis() > end) throw AssertionError("waited 120 s for $what")
            Thread.sleep(20)
        }
    }

    /** Runs the main looper for a span of real time, for the SDK's rules that count it. */
    fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() <= end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Joins the episode as the caller does and gives the intent of the live screen it starts. */
    fun join(calls: Calls, episodeId: Long = EPISODE_ID, serviceCode: String = "example-service", key: String = "viewer-1"): Intent? {
        server
        val before = calls.events.size
        JamSdkModule.instance().joinEpisode(app, serviceCode, episodeId, key, "Viewer", calls)
        var intent: Intent? = null
        waitFor("an answer to the join of episode $episodeId") {
            intent = intent ?: shadowOf(app).nextStartedActivity
            intent != null || calls.events.size > before
        }
        return intent
    }
}
