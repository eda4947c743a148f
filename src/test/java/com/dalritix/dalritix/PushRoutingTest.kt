/*
 * Drives the app's messaging service with pushes built from key-value pairs and checks, through
 * Robolectric's shadows, the notifications it posts and the screens their taps start. Each check
 * runs deliver and then tap: deliver clears the notification manager first, so its list holds only
 * that push's notifications, and tap fires the content intent and takes the started intent from
 * the application's shadow. The table test pairs each push with its expected screen and,
 * optionally, one extra; the other tests cover a missing goal id, the messenger channel and
 * dropped pushes.
 */
package com.dalritix.dalritix

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.v2.view.healthCare.main.HealthCareActivity
import com.dalritix.dalritix.v2.view.main.MainActivity2
import com.dalritix.dalritix.v2.view.messenger.main.MessengerFlutterActivity
import com.dalritix.dalritix.v2.view.messenger.main.blank.MessengerBlankWebActivity
import com.dalritix.dalritix.v2.view.mindkey.main.MindKeyMainActivity
import com.dalritix.dalritix.view.cashdoc.CashdocMainActivity
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.dalritix.view.splash.SplashActivity
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkMainActivity
import com.dalritix.preference.SSP
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Pushes delivered to the app's messaging service: each routing kind posts a notification whose tap opens
 * the screen that the push's type names, with what that screen reads.
 */
@RunWith(RobolectricTestRunner::class)
class PushRoutingTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val notifications = app.getSystemService(NotificationManager::class.java)
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own created
     * service.
     */
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    /** Delivers the push and answers the notifications it posted. */
    private fun deliver(vararg data: Pair<String, String>): List<Notification> {
        // Without this the shadow would still list earlier pushes' notifications, and the table
        // loop would tap a stale one.
        notifications.cancelAll()
        service.onMessageReceived(RemoteMessage(bundleOf(*data)))
        return shadowOf(notifications).allNotifications
    }

    /** Taps the notification and answers the screen's intent that it started. */
    private fun tap(notification: Notification): Intent {
        notification.contentIntent.send()
        // Takes the intent off the shadow's queue of started activities, so each tap reads only
        // its own.
        return shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
    }

    @Test
    fun eachPushKindOpensTheScreenItsTypeNames() {
        // Each expected value must match the boxed type the screen's extra holds: 7L passes only
        // if the quiz id is stored as a Long, while 12 must be an Int.
        val routes = listOf(
            arrayOf("type" to "point_add", "point" to "100") to Triple(MainActivity2::class.java, "MAIN_START_POSITION", 3),
            arrayOf("type" to "quiz", "title" to "Quiz", "message" to "Now", "quizId" to "7") to Triple(CpqAndCashDealActivity::class.java, "EXTRA_QUIZ_ID", 7L),
            arrayOf("type" to "hospitalevent_alarm_on", "eventId" to "12") to Triple(SplashActivity::class.java, "EXTRA_HOSPITAL_EVENT_ID", 12),
            arrayOf("type" to "hospitalevent_alarm_url", "url" to "https://event/1") to Triple(CashdocMainActivity::class.java, "EXTRA_HOSPITAL_EVENT_URL", "https://event/1"),
            arrayOf("type" to "cheering_crew", "sender" to "Kim") to Triple(HealthCareActivity::class.java, "EXTRA_SUB_TAB_POSITION", 0),
            arrayOf("type" to "teamwalk_challenge_win", "landingURL" to "https://tw/1") to Triple(TeamWalkMainActivity::class.java, "EXTRA_LANDING_URL", "https://tw/1"),
            arrayOf("type" to "mindkey_community_like_post", "url" to "https://mk/2") to Triple(MindKeyMainActivity::class.java, "EXTRA_TAB_POSITION", 3),
            arrayOf("type" to "friend_add", "nickname" to "Lee") to Triple(MessengerFlutterActivity::class.java, "EXTRA_MOVE_CLASS", "FCM_FRIEND_ADD"),
            arrayOf("type" to "recommender_point_v2", "title" to "Invite", "message" to "Joined", "point" to "500") to
                Triple(MessengerBlankWebActivity::class.java, null, null),
        )
        for ((data, expected) in routes) {
            val posted = deliver(*data)
            assertTrue("${data[0]} posts a notification", posted.isNotEmpty())
            val opened = tap(posted.first())
            // data[0] is the type pair, so a failure is labelled like "(type, quiz)".
            assertEquals("${data[0]}", expected.first.name, opened.component!!.className)
            // A null key, as for the recommender push, checks only the screen class.
            expected.second?.let { assertEquals("${data[0]}", expected.third, opened.extras!!.get(it)) }
        }
    }

    @Test
    fun aGoalPushWithoutAGoalIdStillPostsAndFriendPushesUseTheMessengerChannel() {
        // single() also asserts exactly one notification; the default of 0 tells an absent extra
        // apart from the -1 the tap must carry.
        assertEquals(-1, tap(deliver("type" to "running_goal_achieved", "savedRecordId" to "5").single()).getIntExtra("EXTRA_GOAL_ID", 0))
        assertEquals("ch_messenger", deliver("type" to "friend_add", "nickname" to "Lee").first().channelId)
    }

    @Test
    fun pushesAreDroppedWhenTheirSettingIsOffTheUserWroteThemOrTheyCannotBeRead() {
        // These settings last only for this test, because ProcessReset clears SSP's static
        // preferences between tests.
        SSP.edit().put("SETTINGS_POINT_NOTIFICATION", false).put("USER_ID", "me").apply()
        assertEquals(0, deliver("type" to "point_add", "point" to "100").size)
        // The push's user equals the stored USER_ID, so it counts as the user's own.
        assertEquals(0, deliver("type" to "friend_add", "nickname" to "Lee", "user" to "me").size)
        // A quiz push without a quizId is dropped, even with a title.
        assertEquals(0, deliver("type" to "quiz", "title" to "Quiz").size)
        assertEquals(0, deliver("title" to "no type").size)

        // With a quizId but no title, the push still posts, and its title falls back to the
        // default string resource.
        val quiz = deliver("type" to "quiz", "quizId" to "3").single()
        assertEquals(app.getString(R.string.cpq_notification_default_title), quiz.extras.getString(Notification.EXTRA_TITLE))
    }
}
