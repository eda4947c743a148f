package tv.vallerio.sdk

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.vallerio.sdk.StandInEpisodes.idleFor
import tv.vallerio.sdk.StandInEpisodes.waitFor

/**
 * The SDK's start, as its caller (a host app) would do it, against the stand-in episode backend:
 * JamSdkModule.instance().joinEpisode(...) (which runs JamSdkEntryHandler.start()), then the
 * JamSdkLiveActivity that it opens, then one chat message sent and received back. Prints the
 * screen's texts. Not a test: surefire leaves it out unless -Dtest=JamSdkExample names it.
 */
@RunWith(RobolectricTestRunner::class)
class JamSdkExample {
    @Test
    fun joinEpisodeAndChat() {
        val calls = StandInEpisodes.Calls()
        val intent = StandInEpisodes.join(calls) ?: error("no live screen: ${calls.events}")
        val activity = Robolectric.buildActivity(JamSdkLiveActivity::class.java, intent).setup().get()
        waitFor("the start") { calls.events.contains("started STARTED") }
        println("caller was told: ${calls.events}")
        idleFor(1000) // the chat sends nothing in its first second
        activity.findViewById<EditText>(R.id.jamsdk_input).setText("Hello from the example")
        activity.findViewById<View>(R.id.jamsdk_send).performClick()
        waitFor("the chat on the server") { StandInEpisodes.server.episode(StandInEpisodes.EPISODE_ID)!!.chat.isNotEmpty() }
        idleFor(2000) // the received chat is listed once a second
        // Lays the screen out once more, so the chat list binds the messages it received.
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        println("live screen of episode ${activity.episodeId}:")
        texts(activity.window.decorView).forEach { println("  $it") }
        val chat = activity.findViewById<RecyclerView>(R.id.jamsdk_chat_recyclerView)
        println("chat list: ${chat.adapter?.itemCount} messages (the sent one, and the same one back through the socket)")
        activity.leaveEpisode(JamSdkStatus.ENDED_BY_USER)
        waitFor("the end") { calls.events.any { it.startsWith("finished") } }
        println("caller was told: ${calls.events}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
