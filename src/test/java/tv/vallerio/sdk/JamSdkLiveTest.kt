/*
 * Exercises joining an episode and the live screen against the EpisodeServer in StandInEpisodes.
 * It covers the join, a sent chat, the episode's end, a dropped socket, blocking, and recreating
 * the screen. Every test records what the SDK tells its caller in calls. It waits with waitFor or
 * idleFor, which run the main looper while real time passes. The server is created once and shared
 * by every test. tearDown therefore leaves the episode through any open live screen, finishes
 * JamSdkModule, and resets onAir and blockedKeys.
 */
package tv.vallerio.sdk

import android.widget.EditText
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.vallerio.sdk.StandInEpisodes.EPISODE_ID
import tv.vallerio.sdk.StandInEpisodes.idleFor
import tv.vallerio.sdk.StandInEpisodes.server
import tv.vallerio.sdk.StandInEpisodes.waitFor
import tv.vallerio.sdk.protocol.ChatCommand

@RunWith(RobolectricTestRunner::class)
class JamSdkLiveTest {
    /**
     * JUnit makes a new instance of the class for each test, so every test starts with an empty
     * event list.
     */
    private val calls = StandInEpisodes.Calls()

    @After
    fun tearDown() {
        try {
            // jamSdkLiveActivity can be null, for example in tests that only see a join fail and
            // open no screen.
            JamSdkModule.jamSdkLiveActivity?.leaveEpisode(JamSdkStatus.ENDED_BY_USER)
            // If no screen was open, this condition already holds and the wait returns at once.
            waitFor("the live screen to close") { JamSdkModule.jamSdkLiveActivity == null }
        } finally {
            // A failed test leaves nothing behind for the next one.
            JamSdkModule.finish()
            // The !! assumes episode 7, added when the server started, is still on the server.
            server.episode(EPISODE_ID)!!.run { onAir = true; blockedKeys.clear() }
        }
    }

    /**
     * Joins, builds the live screen from the intent it started, and returns only after the caller
     * was told started STARTED.
     */
    private fun startLive(): JamSdkLiveActivity {
        val intent = StandInEpisodes.join(calls)
        // The message shows what the caller was told when no screen was started.
        assertNotNull("live screen not opened: ${calls.events}", intent)
        val activity = Robolectric.buildActivity(JamSdkLiveActivity::class.java, intent).setup().get()
        waitFor("the start") { calls.events.contains("started STARTED") }
        return activity
    }

    /**
     * Returns 0 while the chat list has no adapter yet.
     */
    private fun chatCount(activity: JamSdkLiveActivity) =
        activity.findViewById<RecyclerView>(R.id.jamsdk_chat_recyclerView).adapter?.itemCount ?: 0

    @Test
    fun joinShowsTheEpisodeAndASentChatComesBackThroughTheSocket() {
        val activity = startLive()
        // Exactly one event so far, meaning the caller was told nothing besides the start.
        assertEquals(listOf("started STARTED"), calls.events)
        assertEquals(EPISODE_ID, activity.episodeId)
        // One member on the server, which is this join.
        assertEquals(1, server.episode(EPISODE_ID)!!.members.size)

        // The chat sends nothing in its first second; the message is listed at once, and listed
        // again when it comes back through the socket.
        idleFor(1000)
        activity.findViewById<EditText>(R.id.jamsdk_input).setText("hello live")
        activity.findViewById<View>(R.id.jamsdk_send).performClick()

        // The count of 2 is the local listing plus the copy that came back through the socket.
        waitFor("the chat listed twice") { chatCount(activity) == 2 }
        assertEquals("hello live", server.episode(EPISODE_ID)!!.chat.last()["msg"])
    }

    @Test
    fun joinFailuresReachTheCallerWithTheirStatus() {
        // Episode 404 does not exist, so join returns no intent and the last event carries the
        // status.
        assertNull(StandInEpisodes.join(calls, episodeId = 404L))
        assertEquals("error EPISODE_NOT_FOUND", calls.events.last())

        // onAir false makes the episode not started. tearDown turns it back on.
        server.episode(EPISODE_ID)!!.onAir = false
        assertNull(StandInEpisodes.join(calls))
        assertEquals("error EPISODE_NOT_STARTED", calls.events.last())

        // An empty service code is refused with INVALID_SERVICE_CODED before any screen opens.
        assertNull(StandInEpisodes.join(calls, serviceCode = ""))
        assertEquals("error INVALID_SERVICE_CODED", calls.events.last())
    }

    @Test
    fun anEmptyServiceCodeIsToldToTheCallbackOfThatCall() {
        // Calls joinEpisode directly instead of join, so there is no wait for a started activity.
        // idleFor gives the answer 100 ms of looper time.
        JamSdkModule.instance().joinEpisode(StandInEpisodes.app, "", EPISODE_ID, "viewer-1", "Viewer", calls)

        idleFor(100)
        // The callback passed to this very call receives the error, and it is the only event.
        assertEquals(listOf("error INVALID_SERVICE_CODED"), calls.events)
    }

    @Test
    fun theEndOfTheEpisodeIsAcknowledgedAndClosesTheScreen() {
        val activity = startLive()
        // Ends the episode from the server side. The caller is then told, the screen finishes, and
        // the SDK acknowledges the end.
        server.endEpisode(EPISODE_ID)

        waitFor("the end told to the caller") { calls.events.contains("finished EPISODE_CLOSED") }
        assertTrue(activity.isFinishing)
        // The acknowledgement is found as its command code among the episode's quacks.
        waitFor("the end acknowledged") { server.episode(EPISODE_ID)!!.quacks.contains(ChatCommand.SDK_END_EPISODE_RECEIVE.getCode()) }
    }

    @Test
    fun aDroppedSocketReconnectsAndRejoinsTheEpisode() {
        startLive()
        // The member from the first connection, compared by identity below so the rejoin shows as
        // a new member.
        val first = server.episode(EPISODE_ID)!!.members.single()

        server.dropConnections()

        // The rejoin reaches the server before its answer reaches the caller: wait for both.
        waitFor("the rejoin") { server.episode(EPISODE_ID)!!.members.any { it !== first } && calls.events.size > 1 }
        // Two started events: one for the first join and one for the rejoin.
        assertEquals(listOf("started STARTED", "started STARTED"), calls.events)
    }

    @Test
    fun aBlockedUserCannotChat() {
        val activity = startLive()
        // The key is blocked only after the join. The block shows up once a message is sent.
        server.episode(EPISODE_ID)!!.blockedKeys.add("viewer-1")
        val input = activity.findViewById<EditText>(R.id.jamsdk_input)

        idleFor(1000)
        input.setText("let me in")
        activity.findViewById<View>(R.id.jamsdk_send).performClick()

        waitFor("the blocked hint") { input.hint == activity.getString(R.string.jamsdk_chat_blocked_period) }
        // The refused message never reaches the server's chat.
        assertTrue(server.episode(EPISODE_ID)!!.chat.none { it["msg"] == "let me in" })
    }

    @Test
    fun anUnblockedUserCanChatAgain() {
        val activity = startLive()
        val input = activity.findViewById<EditText>(R.id.jamsdk_input)
        // Pushes blocked, then unblocked, and waits after each push for the matching input hint.
        for ((blocked, hint) in listOf(true to R.string.jamsdk_chat_blocked_period, false to R.string.jamsdk_chat_input_hint)) {
            server.push(EPISODE_ID, ChatCommand.SDK_SET_EPISODE_PRIVATE_RECEIVE,
                mapOf("episodeId" to EPISODE_ID, "episodePrivate" to mapOf("type" to "1", "blocked" to blocked)))
            waitFor("the hint when blocked is $blocked") { input.hint == activity.getString(hint) }
        }
        // After unblocking, the input is enabled again.
        assertTrue(input.isEnabled)
    }

    @Test
    fun aRefusedRejoinShowsItsReason() {
        val activity = startLive()
        // The episode goes off air before the socket drops, so the rejoin that follows is refused.
        server.episode(EPISODE_ID)!!.onAir = false
        server.dropConnections()

        // waitFor returns the finish dialog's description as soon as it holds text.
        val message = waitFor("the finish dialog") {
            activity.supportFragmentManager.findFragmentByTag("finish")?.view
                ?.findViewById<TextView>(R.id.jamsdk_dialog_description)?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
        assertEquals(activity.getString(R.string.jamsdk_error_episode_not_ongoing), message)
    }

    @Test
    fun aLiveScreenRecreatedWithItsExitDialogOpenClosesThatDialogAndStaysOpen() {
        // The controller is kept so that the same activity can be recreated below.
        val controller = Robolectric.buildActivity(JamSdkLiveActivity::class.java, StandInEpisodes.join(calls)).setup()
        waitFor("the start") { calls.events.contains("started STARTED") }
        // Back on the live screen opens the exit dialog instead of leaving.
        controller.get().onBackPressed()
        waitFor("the exit dialog") { controller.get().supportFragmentManager.findFragmentByTag(JamSdkLiveActivity.TAG_LEAVE_DLG) }

        // Destroys and rebuilds the activity, and the fragment manager brings the dialog back with
        // it.
        controller.recreate()

        // Its actions were not kept, so the dialog that comes back closes; the screen stays.
        waitFor("the restored dialog to close") { controller.get().supportFragmentManager.findFragmentByTag(JamSdkLiveActivity.TAG_LEAVE_DLG) == null }
        // The rebuilt screen is not finishing, so closing the restored dialog did not end the
        // live.
        assertEquals(false, controller.get().isFinishing)
    }
}
