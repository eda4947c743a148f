/*
 * Runs the quiz hub, quiz detail, live broadcast lists, broadcast reminders and the cash deal deep
 * link under Robolectric, against a backend started once for the class. Each test first writes the
 * backend's answers with send. It then opens a screen through an inner link that LinkUtil
 * resolves, or by building the activity directly. runUntil polls until the screen shows what that
 * data implies. Points are read back from UserStorage and flags from SSP after the UI acts. The
 * Sunday test pins Joda time and restores it in finally, and the photo test clears the
 * past-broadcast list before and after it runs.
 */
package com.dalritix.dalritix.view.cpq

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieAnimationView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.ScreenTestSupport.send
import com.dalritix.dalritix.ScreenTestSupport.settle
import com.dalritix.dalritix.ScreenTestSupport.signIn
import com.dalritix.dalritix.ScreenTestSupport.tap
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastDataBase
import com.dalritix.dalritix.data.room.livebroadcast.LiveBroadcastViewTimeEntity
import com.dalritix.dalritix.dialog.cpq.number.CpqNumberDialog
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.cashdeal.deeplink.OpenCashdealProductDetailActivity
import com.dalritix.dalritix.v2.view.cashdeal.detail.CashDealDetailActivity
import com.dalritix.dalritix.view.cpq.detail.CpqQuizDetailActivity
import com.dalritix.dalritix.view.cpq.list.CpqQuizListPresenter
import com.dalritix.dalritix.view.cpq.main.CpqAndCashDealActivity
import com.dalritix.dalritix.view.livebroadcast.LiveBroadcastListActivity
import com.dalritix.dalritix.view.livebroadcast.detail.LiveBroadcastDetailActivity
import com.dalritix.dalritix.view.livebroadcast.past.LiveBroadcastPastListFragment
import com.dalritix.dalritix.view.livebroadcast.ready.LiveBroadcastReadyListFragment
import com.dalritix.preference.SSP
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The quiz and live broadcast jobs from the program's entries: the quiz hub, answering, broadcast reminders, cash deal, the viewer. */
@RunWith(RobolectricTestRunner::class)
class QuizAndLiveBroadcastTest {
    companion object {
        /** The app's clients read the backend's address once, when the Application starts them. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            com.dalritix.dalritix.ScreenTestSupport.backend()
        }
    }

    /**
     * The application context serves system services and string lookups for every test.
     */
    private val app: Context = ApplicationProvider.getApplicationContext()

    /** inner://quiz as a banner or push opens it, on the quiz tab. */
    private fun openQuizTab(): CpqAndCashDealActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://quiz")
        val intent = shadowOf(host).nextStartedActivity
        // The component is checked before building, so a wrong route fails here rather than inside
        // the hub.
        assertEquals(CpqAndCashDealActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(CpqAndCashDealActivity::class.java, intent).setup().get()
    }

    @Test
    fun theQuizRouteListsTheBackendsQuizzes() {
        send("PUT", "/v1/quiz/list/coming", """{"list":[{"id":7,"title":"Seven","point":30,"beginDate":"2026-12-15T10:00:00"},
            {"id":8,"title":"Eight","point":10,"beginDate":"2026-12-15T11:00:00"}]}""")
        val activity = openQuizTab()
        // The test's only check is that runUntil gets a list holding exactly the two quizzes sent.
        runUntil { activity.findViewById<RecyclerView>(R.id.rv_quiz_list)?.takeIf { it.adapter?.itemCount == 2 } }
    }

    @Test
    fun aTappedLiveTooltipGoesAndStaysAway() {
        val tooltip = openQuizTab().findViewById<View>(R.id.tv_live_broadcast_schedule_tooltip)
        assertTrue(tooltip.isShown)
        tooltip.performClick()
        assertFalse(tooltip.isShown)
        // A freshly opened tab also hides the tooltip, so the dismissal outlives the view that
        // took the tap.
        assertFalse(openQuizTab().findViewById<View>(R.id.tv_live_broadcast_schedule_tooltip).isShown)
    }

    @Test
    fun aLiveShoppingBroadcastOnTheQuizTabOpensTheViewer() {
        // One broadcast, live and of the shopping type, is what makes the tab show its
        // single-broadcast card.
        send("PUT", "/v1/broadcast/live-2", """{"popupHash":"h1","liveList":[{"id":"s1","title":"Live","type":"shoppinglive",
            "status":"2","jamImageUrl":"http://127.0.0.1/img.png","shoppingLiveUrl":"${ViewerStandIn.liveUrl(1234567)}"}]}""")
        val activity = openQuizTab()
        val single = runUntil { activity.findViewById<View>(R.id.cl_live_broadcast_currently_single)?.takeIf { it.isShown } }
        single.performClick()
        // The viewer may be started from the activity or from the application context, so both
        // queues are checked.
        val started = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
        // The class name is the live commerce viewer library's root activity, reached through the
        // app's launch path.
        assertEquals("com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerRootActivity", started.component!!.className)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aWrongAnswerIsRefusedAndTheRightOnePaysTheReward() {
        // Quiz 9 is answered by "blue", pays 30 points and carries one coupon.
        send("PUT", "/v1/quiz/9", """{"quiz":{"id":9,"title":"Nine","participate":0,"detail":{"id":90,"question":"Color of the sky?"},
            "answerText":"blue","point":30,"pointType":1,"coupons":[{"title":"Coffee","imageUrl":"http://127.0.0.1/c.png"}]}}""")
        send("PUT", "/v1/quiz/list/coming", """{"list":[{"id":9,"title":"Nine","point":30,"beginDate":"2026-12-15T10:00:00"}]}""")
        // The starting balance is 100, so a right answer should bring it to 130: 100 + 30.
        UserStorage.updatePoint(100)
        // The quiz list keeps each quiz's hint as not yet watched; its row opens the quiz.
        val list = openQuizTab()
        // The row opens the quiz for a result, so the detail screen is built from the intent on
        // the for-result queue.
        runUntil { list.findViewById<RecyclerView>(R.id.rv_quiz_list)?.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val activity = Robolectric.buildActivity(CpqQuizDetailActivity::class.java, shadowOf(list).nextStartedActivityForResult.intent).setup().get()
        val button = activity.findViewById<TextView>(R.id.tvBottomButton)
        // The button's "on" text shows the quiz is open for answering.
        runUntil { button.takeIf { it.text == activity.getString(R.string.s_cpq_quiz_detail_btn_on) } }
        // Online the quiz shows without the network error's text.
        assertFalse(activity.findViewById<View>(R.id.tv_error_text).isShown)

        // The answer button sends the user to search for the hint first, then asks for the answer.
        // Each of these buttons has a finger's height, its word centred, and is tapped as a finger does.
        fun fingerSized(view: View) = view.also { settle(); assertTrue(view.height >= 48 * view.resources.displayMetrics.density && (view as TextView).gravity == Gravity.CENTER) }
        // The first tap on the answer button opens the search-the-hint dialog instead of the
        // answer dialog.
        tap(fingerSized(button))
        tap(fingerSized(runUntil { activity.supportFragmentManager.findFragmentByTag("CpqGoToSearchAnswerDialog")?.view }.findViewById<View>(R.id.tvGoToSearchAnswerBtn)))
        // Once the hint step has been taken, the same button opens the answer dialog.
        tap(button)
        // The latest dialog holding an answer field is the answer card; other dialogs are passed
        // over.
        val dialog = runUntil { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.et_answer) != null } }
        // The answer field spans the dialog's width; a finger's tap on it takes the keyboard's text, and that text is the answer judged.
        val answer = dialog.findViewById<EditText>(R.id.et_answer)
        // Typing goes through the field's input connection as a keyboard would: the whole text is
        // selected and then replaced, so "red" followed by "blue" leaves only "blue".
        fun typeAnswer(text: String) {
            tap(answer)
            // The field must take focus from the tap and be at least half the dialog's root width.
            assertTrue("answer field ${answer.width} px wide", answer.hasFocus() && answer.width >= answer.rootView.width / 2)
            answer.onCreateInputConnection(EditorInfo()).run { setSelection(0, answer.length()); commitText(text, 1) }
        }
        typeAnswer("red")
        tap(fingerSized(dialog.findViewById<View>(R.id.tv_answer_button)))
        // A wrong answer shows the error view under the field and leaves the dialog open.
        runUntil { dialog.findViewById<View>(R.id.tv_answer_error).takeIf { it.visibility == View.VISIBLE } }
        // The card reads from the top: its title, the answer field, the error under the field, then the answer button.
        settle()
        // Global visible rects put all four views in one coordinate space, so their tops and
        // bottoms can be compared.
        val (title, field, error, send) = listOf(R.id.tv_title, R.id.et_answer, R.id.tv_answer_error, R.id.tv_answer_button)
            .map { android.graphics.Rect().also { r -> dialog.findViewById<View>(it).getGlobalVisibleRect(r) } }
        assertTrue("$title $field $error $send", title.bottom <= field.top && field.bottom <= error.top && error.bottom <= send.top)
        // The wrong answer paid nothing, so the balance is still 100.
        assertEquals(100, UserStorage.getPointInt())

        typeAnswer("blue")
        dialog.findViewById<View>(R.id.tv_answer_button).performClick()
        // The right answer pays the quiz's 30 points: 100 + 30 = 130.
        runUntil { UserStorage.getPointInt().takeIf { it == 130 } }
        // The coins dialog, whichever dialog came after it (the coupon dialog follows it as soon as it closes).
        val coins = runUntil { ShadowDialog.getShownDialogs().filterIsInstance<CpqNumberDialog>().firstOrNull() }
        // Once answered, the quiz's button turns to its "off" text.
        assertEquals(activity.getString(R.string.s_cpq_quiz_detail_btn_off), button.text)
        // The coupon won with it marks My Quiz Coupons as new.
        assertTrue(SSP.getBoolean("MY_QUIZ_COUPON_BADGE", false))
        // The coins roll and fall, then the coupon dialog follows.
        // Robolectric leaves the dialog's window hidden, and with it the animations' drawables: they are shown as on a device.
        val animations = listOf(R.id.lavCoinRolling, R.id.lavCoindrop).map { coins.findViewById<LottieAnimationView>(it) }
        // Each round makes the animation drawables visible and advances the clock 100 ms, until
        // the coupon fragment is attached.
        runUntil {
            animations.forEach { it.drawable?.setVisible(true, false) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.supportFragmentManager.findFragmentByTag("QUIZ_COUPON")
        }
        // By the time the coupon dialog shows, the coins dialog has closed.
        assertFalse(coins.isShowing)
    }

    @Test
    fun aQuizsWinnersStandUnderTheirTitle() {
        // Two winners are sent, so the winner list must end with two rows.
        send("PUT", "/v1/quiz/11", """{"quiz":{"id":11,"title":"Eleven","participate":0,"detail":{"id":110,"question":"Capital of Korea?"},
            "answerText":"seoul","point":10,"pointType":1},"winnerList":[{"point":10,"nickname":"Mina","owner":"1"},{"point":10,"nickname":"Joon","owner":"2"}]}""")
        send("PUT", "/v1/quiz/list/coming", """{"list":[{"id":11,"title":"Eleven","point":10,"beginDate":"2026-12-15T10:00:00"}]}""")
        val list = openQuizTab()
        runUntil { list.findViewById<RecyclerView>(R.id.rv_quiz_list)?.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val activity = Robolectric.buildActivity(CpqQuizDetailActivity::class.java, shadowOf(list).nextStartedActivityForResult.intent).setup().get()
        // settle runs on each round, so the list is measured and laid out before its children are
        // counted.
        val winners = runUntil { settle(); activity.findViewById<RecyclerView>(R.id.rvQuizWinnerList).takeIf { it.isShown && it.childCount == 2 } }
        val title = activity.findViewById<View>(R.id.tvQuizWinnerTitle)
        assertTrue(title.isShown)
        // The title's bottom may not pass the list's top.
        assertTrue("title ${title.top}..${title.bottom}, list from ${winners.top}", title.bottom <= winners.top)
        // A finger on the back arrow closes the quiz.
        com.dalritix.dalritix.ScreenTestSupport.tap(activity.findViewById(R.id.ivToolbarBack))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun offlineTheQuizDetailShowsItsErrorText() {
        // A null active network makes the device read as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The detail screen is built without any quiz extras; offline, it shows only the error
        // text.
        val activity = Robolectric.buildActivity(CpqQuizDetailActivity::class.java).setup().get()
        val error = activity.findViewById<TextView>(R.id.tv_error_text)
        assertTrue(error.isShown)
        assertEquals(activity.getString(R.string.error_network), error.text)
        // No quiz, no winners' title under it.
        assertFalse(activity.findViewById<View>(R.id.tvQuizWinnerTitle).isShown)
    }

    @Test
    fun aBroadcastReminderSetsTheAlarmThatPostsTheNotification() {
        signIn("reminded")
        // Milliseconds are zeroed so the broadcast time survives its round trip through the
        // backend and can be compared exactly with the alarm.
        val time = DateTime.now().plusHours(2).withMillisOfSecond(0)
        // The reminder starts off, and jamEpisodeId 41 is the id the posted notification is later
        // expected to carry.
        send("POST", "/v1/broadcast", """{"id":"b1","title":"Evening live","notification":0,"type":"webview",
            "broadcastTime":"$time","jamEpisodeId":"41"}""")
        val alarms = app.getSystemService(AlarmManager::class.java)
        // Exact alarms are allowed, so the reminder is scheduled as an exact alarm.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = Robolectric.buildActivity(LiveBroadcastListActivity::class.java).setup().get()
        // The wait ends when the ready list's fragment shows the single broadcast sent.
        val fragment = runUntil {
            activity.supportFragmentManager.fragments.filterIsInstance<LiveBroadcastReadyListFragment>().firstOrNull()
                ?.takeIf { it.view?.findViewById<RecyclerView>(R.id.rv_common_list)?.adapter?.itemCount == 1 }
        }

        // Value 1 turns the reminder on for broadcast b1.
        fragment.setNotification("b1", 1)
        // The backend keeps the reminder (the list shows the bell on) and the app reads its answer without an error.
        val again = Robolectric.buildActivity(LiveBroadcastListActivity::class.java).setup().get()
        runUntil { again.findViewById<TextView>(R.id.tvLiveBroadcastNotification)?.takeIf { it.text == app.getString(R.string.live_broadcast_notification_set_up) } }
        // No toast means neither the request nor its answer raised an error message.
        assertNull(ShadowToast.getLatestToast())
        val alarm = shadowOf(alarms).nextScheduledAlarm!!
        // The alarm fires one minute after the broadcast time: for a 20:00:00 broadcast, at
        // 20:01:00.
        assertEquals(time.plusMinutes(1).millis, alarm.triggerAtTime)
        // Sending the alarm's PendingIntent stands for the alarm going off.
        alarm.operation!!.send()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = runUntil { notifications.allNotifications.firstOrNull() }
        assertEquals("ch_livebroadcast", posted.channelId)
        // The one active notification is numbered by the broadcast's episode id, 41.
        assertEquals(41, notifications.activeNotifications.single().id)

        // The broadcast's page shows the kept reminder too, and its bell turns it off for good.
        fun detail(): Activity {
            // Each call builds a new detail page, so its bell text comes from the backend.
            val page = Robolectric.buildActivity(LiveBroadcastDetailActivity::class.java, Intent(app, LiveBroadcastDetailActivity::class.java)
                .putExtra(LiveBroadcastDetailActivity.EXTRA_ID, "b1")).setup().get()
            runUntil { page.findViewById<TextView>(R.id.tv_live_broadcast_title).takeIf { it.text == "Evening live" } }
            return page
        }
        fun bell(page: Activity) = page.findViewById<TextView>(R.id.tv_live_broadcast_notification).text.toString()
        val page = detail()
        assertEquals(app.getString(R.string.live_broadcast_notification_set_up), bell(page))
        // Tapping the bell on a reminder that is on turns it off.
        page.findViewById<View>(R.id.ll_notification).performClick()
        runUntil { bell(page).takeIf { it == app.getString(R.string.live_broadcast_notification) } }
        assertNull(ShadowToast.getLatestToast())
        // A newly built page shows the bell off too, so the backend kept the change.
        assertEquals(app.getString(R.string.live_broadcast_notification), bell(detail()))
    }

    @Test
    fun thePastListPagesThroughTheBroadcastsOnce() {
        // Twenty-five past broadcasts give one full page of 20 rows and a second page of 5.
        repeat(25) { send("POST", "/v2/broadcast/past", """{"id":"p$it","title":"Past $it","type":"webview","broadcastTime":"2026-01-01T10:00:00"}""") }
        val activity = Robolectric.buildActivity(LiveBroadcastListActivity::class.java,
            Intent(app, LiveBroadcastListActivity::class.java).putExtra(LiveBroadcastListActivity.EXTRA_TAP_POSITION, 1)).setup().get()
        // The first page holds 20 rows. Scrolling to the last row fetches the next page, and the
        // total must be exactly 25: 20 + 5, with no first-page row repeated.
        val list = runUntil { activity.supportFragmentManager.fragments.filterIsInstance<LiveBroadcastPastListFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.rv_common_list)?.takeIf { it.adapter?.itemCount == 20 } }
        // Reaching the last row asks for rows 21 to 40: the five left, none of the first page again.
        assertEquals(25, runUntil { list.scrollToPosition(list.adapter!!.itemCount - 1); list.adapter!!.itemCount.takeIf { it > 20 } })
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun thePastListsRowsKeepTheirHeightWithARealPhoto_andAFingerOnOneOpensIt() {
        // The returned address is used as each broadcast's imageUrl.
        val photo = com.dalritix.dalritix.ScreenTestSupport.putPicture("broadcast/past-photo.jpg", 800)
        // The past list holds this test's broadcasts alone, and keeps none of them after it.
        send("DELETE", "/v2/broadcast/past", "{}")
        repeat(3) { send("POST", "/v2/broadcast/past", """{"id":"photo$it","title":"Photo $it","type":"webview","imageUrl":"$photo","broadcastTime":"2026-02-01T10:00:00"}""") }
        try {
            val activity = Robolectric.buildActivity(LiveBroadcastListActivity::class.java,
                Intent(app, LiveBroadcastListActivity::class.java).putExtra(LiveBroadcastListActivity.EXTRA_TAP_POSITION, 1)).setup().get()
            val list = runUntil { activity.supportFragmentManager.fragments.filterIsInstance<LiveBroadcastPastListFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.rv_common_list)?.takeIf { it.isShown && it.childCount > 0 } }
            val row = runUntil(60) {
                settle()
                // The wait ends once the first row's thumbnail holds a drawable, that is, once the
                // photo has loaded.
                list.getChildAt(0).takeIf { it.findViewById<android.widget.ImageView>(R.id.ivLiveBroadcastThumbnail).drawable != null }
            }
            settle()
            // The photo fills its 180dp box, so two rows or more stand on the screen.
            val density = activity.resources.displayMetrics.density
            // The thumbnail is 180dp tall in pixels: at a density of 2.0 that is 360 px.
            assertEquals((180 * density).toInt(), row.findViewById<View>(R.id.ivLiveBroadcastThumbnail).height)
            // At least two rows must end within the list's visible height.
            assertTrue((0 until list.childCount).count { list.getChildAt(it).bottom <= list.height } >= 2)
            com.dalritix.dalritix.ScreenTestSupport.tap(row)
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(LiveBroadcastDetailActivity::class.java.name, opened.component!!.className)
            // The first row opens the first broadcast added, with its id passed in EXTRA_ID.
            assertEquals("photo0", opened.getStringExtra("EXTRA_ID"))
        } finally {
            // Clearing again keeps these broadcasts out of later tests' past lists.
            send("DELETE", "/v2/broadcast/past", "{}")
        }
    }

    @Test
    fun aCashDealProductLinkOpensTheProductPage() {
        // The link carries product 123 and its traffic source.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dalritix://open_cashdeal_product_detail?productNo=123&traffic_source=quiz"))
        val deepLink = Robolectric.buildActivity(OpenCashdealProductDetailActivity::class.java, link).setup().get()
        // The deep-link screen only forwards: it finishes at once after starting the hub.
        assertTrue(deepLink.isFinishing)
        val hub = shadowOf(deepLink).nextStartedActivity
        val url = hub.getStringExtra(CpqAndCashDealActivity.EXTRA_CASH_DEAL_DETAIL_URL)!!
        // The product number becomes part of the detail URL's path, and traffic_source is kept in
        // its query.
        assertTrue(url, url.endsWith("/shop/product/123?traffic_source=quiz"))

        val activity = Robolectric.buildActivity(CpqAndCashDealActivity::class.java, hub).setup().get()
        // The hub, given a detail URL, starts the detail screen itself.
        val detail = runUntil { shadowOf(activity).nextStartedActivity }
        assertEquals(CashDealDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(url, detail.getStringExtra("EXTRA_URL"))
        // Given that URL, the detail screen stays open instead of finishing.
        assertFalse(Robolectric.buildActivity(CashDealDetailActivity::class.java, detail).setup().get().isFinishing)
    }

    /** On a Sunday the quiz tab drops the live broadcasts' watch times kept from before the last two days. */
    @Test
    fun onASundayTheOldWatchTimesAreDropped() {
        val sunday = DateTime(2024, 6, 9, 12, 0)
        // Joda's clock is frozen at a Sunday noon, so the presenter's day check sees a Sunday.
        DateTimeUtils.setCurrentMillisFixed(sunday.millis)
        try {
            // The flag is reset first, so only this run's delete can set it to true.
            SSP.edit().put("IS_LIVE_BROADCAST_VIEW_TIME_DB_DELETE", false).apply()
            val viewTimes = LiveBroadcastDataBase.getInstance().liveBroadcastViewTimeDAO()
            // Room rejects queries on the main thread, so the insert runs on its own thread and is
            // joined. The row is dated seven days back.
            Thread { viewTimes.insert(LiveBroadcastViewTimeEntity("CODE", "last-week", 30L, sunday.minusDays(7).millis)) }.apply { start(); join() }
            // The cutoff is two days before the pinned Sunday, so the week-old row is older than
            // the cutoff.
            CpqQuizListPresenter().deleteBeforeLiveBroadcastViewTime(sunday.minusDays(2).millis)
            // The presenter sets the flag once its delete has finished.
            runUntil(20) { SSP.getBoolean("IS_LIVE_BROADCAST_VIEW_TIME_DB_DELETE", false).takeIf { it } }
            var left: Any? = null
            // The read also runs off the main thread; a null result means the row was dropped.
            Thread { left = viewTimes.getLiveBroadcastViewTime("CODE", "last-week") }.apply { start(); join() }
            assertNull(left)
        } finally {
            // The system clock is restored even when an assertion fails, so later tests see real
            // time.
            DateTimeUtils.setCurrentMillisSystem()
        }
    }
}
