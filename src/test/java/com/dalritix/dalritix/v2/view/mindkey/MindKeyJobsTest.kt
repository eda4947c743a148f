/*
 * Exercises the mind-care screens under Robolectric. Each test seeds answers with send, builds the
 * activities the app would start (often from a link through LinkUtil or OneLinkUtils), and polls
 * with runUntil until the views, LiveData, notifications or alarms show the outcome. The player
 * tests call clearAudioServiceConnection first. They also use the shadows at the end of the file,
 * which pass metadata and pause between the framework MediaSession and its MediaControllers
 * through static fields of SessionMetadataShadow. trackUrl serves a generated silent WAV over a
 * local HttpServer so the player has a real file to load. Tests that touch the mind-care database
 * null MindKeyDatabase.mindKeyDatabase first.
 */
package com.dalritix.dalritix.v2.view.mindkey

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.net.Uri
import android.os.Handler
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import com.dalritix.dalritix.ScreenTestSupport.settle
import com.dalritix.dalritix.ScreenTestSupport.tap
import com.dalritix.dalritix.v2.view.mindkey.main.fragment.MindKeyCommunityFragment
import com.google.android.material.tabs.TabLayout
import org.robolectric.shadows.ShadowWebView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.dalritix.dalritix.util.OneLinkUtils
import com.dalritix.preference.SSP
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.ScreenTestSupport.send
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationActivity
import com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationAddActivity
import com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationBroadcastReceiver
import com.dalritix.dalritix.v2.data.db.mindkey.MindKeyDatabase
import com.dalritix.dalritix.v2.data.db.mindkey.tracking.MindKeyTrackingEntity
import com.dalritix.dalritix.v2.data.repository.mindkey.player.PlayerRepositoryImpl
import com.dalritix.dalritix.v2.view.mindkey.main.MindKeyMainActivity
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerActivity
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerTimerBottomSheet
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel
import com.dalritix.dalritix.v2.view.mindkey.player.list.MindKeyPlaylistAdapter
import com.dalritix.dalritix.v2.view.mindkey.player.list.MindKeyPlaylistTouchHelperCallback
import com.dalritix.dalritix.v2.view.mindkey.player.audio.connect.AudioServiceConnection
import com.dalritix.dalritix.v2.view.mindkey.player.audio.util.InjectorUtil
import com.dalritix.dalritix.v2.view.mindkey.setting.MindKeySettingActivity
import com.dalritix.dalritix.v2.view.mindkey.setting.MindKeySettingTimerBottomSheet
import com.dalritix.dalritix.v2.view.mindkey.setting.channel.MindKeySubsChannelActivity
import com.dalritix.dalritix.v2.view.mindkey.wordshare.MindKeyWordShareActivity
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareInfo
import com.dalritix.dalritix.v2.data.model.mindkey.wordshare.WordShareType
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import org.joda.time.DateTime
import org.joda.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.nio.ByteOrder

/**
 * The mind-care jobs: the hub's route, healing notifications, a channel subscribed from the player; a
 * notification switch that changes only itself, and a word's shares counted.
 */
@RunWith(RobolectricTestRunner::class)
class MindKeyJobsTest {
    /**
     * Runs once for the class, before any test method builds an activity.
     */
    companion object {
        /** The app's clients read the backend's address once, when the Application starts them. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            com.dalritix.dalritix.ScreenTestSupport.backend()
            // The screens' media browser binds AudioPlayerService itself, as the system would.
            System.setProperty("robolectric.bindRealServices", "true")
        }
    }

    private val app: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theMentalCareRouteOpensTheHub() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://mentalcare")
        val intent = shadowOf(host).nextStartedActivity
        // The route must resolve to the hub's class; building the hub from that same intent then
        // checks what the route passed.
        assertEquals(MindKeyMainActivity::class.java.name, intent.component!!.className)
        val hub = Robolectric.buildActivity(MindKeyMainActivity::class.java, intent).setup().get()
        // The tab's page fills the room below the hub's bar, inside the pull-to-refresh layout that reloads it.
        val page = runUntil { hub.findViewById<View>(R.id.wvMindKeyMain)?.takeIf { it.measuredHeight > 0 } }
        assertEquals(R.id.srlMindKeyMain, (page.parent as View).id)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp", shadows = [PostedUrlShadow::class])
    fun theHubsBottomTabsOpenTheirPagesAndTheCommunityLoadsWithItsToken() {
        com.dalritix.dalritix.ScreenTestSupport.signIn("mind-community")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://mentalcare")
        val hub = Robolectric.buildActivity(MindKeyMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val tabs = hub.findViewById<TabLayout>(R.id.tlBottom)
        // The bar lies at the screen's foot under the pages, each tab with its word.
        val community = tabs.getTabAt(3)!!
        assertEquals(hub.getString(R.string.tab_community), community.customView!!.findViewById<TextView>(R.id.tvTitle).text)
        // The bar's top in the window plus its height must equal the root's height, which puts its
        // bottom edge exactly at the foot of the window.
        assertTrue(IntArray(2).also { tabs.getLocationInWindow(it) }[1] + tabs.height == tabs.rootView.height)
        tap(community.view)
        assertEquals(3, hub.findViewById<ViewPager2>(R.id.vpMain).currentItem)
        // The community trades the member's token for the mind care's, that for the community's, and signs in with it.
        val page = hub.supportFragmentManager.fragments.filterIsInstance<MindKeyCommunityFragment>().single().requireView()
        // PostedUrlShadow records what the community page was posted to. The wait ends once that
        // address contains "/redirect-login?token=", the last step of the token exchange.
        runUntil { Shadow.extract<PostedUrlShadow>(page.findViewById<WebView>(R.id.wvMindKeyMain)).posted?.takeIf { it.contains("/redirect-login?token=") } }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp", shadows = [SessionMetadataShadow::class, ControllerMetadataShadow::class])
    fun theSoundInfoShowsThePlayingSoundAndCloses() {
        // One sound with a description; the description text is searched for in the info panel
        // below.
        send("PUT", "/mind_key/player/queue/album", """{"sounds":[{"id":5,"title":"Rain","description":"Soft rain on a roof",
            "hashtags":["sleep"],"soundUrl":"${trackUrl()}","playingTime":30}]}""")
        AudioServiceConnection.clearAudioServiceConnection()
        // The play type "album" is the last segment of the queue path seeded above, and likewise
        // "theme", "mix" and "single" in the other player tests.
        val player = Robolectric.buildActivity(MindKeyPlayerActivity::class.java, Intent(app, MindKeyPlayerActivity::class.java)
            .putExtra(MindKeyPlayerActivity.EXTRA_PLAY_TYPE, "album").putExtra(MindKeyPlayerActivity.EXTRA_PLAY_ID, 3)).setup().get()
        // Non-null metadata means the session's metadata reached the controller, which needs the
        // two metadata shadows named in @Config.
        runUntil { player.viewModel.metadata.value }
        tap(player.findViewById(R.id.tvSoundInfo))
        val info = player.findViewById<ViewGroup>(R.id.flAudioInfo)
        // settle runs on each poll so the panel's showing animation can finish before its height
        // is read.
        runUntil { settle(); info.takeIf { it.isShown && it.height > 0 } }
        // Over the player, the sound's words as the backend gave them, and its close.
        val found = ArrayList<View>().also { info.findViewsWithText(it, "Soft rain on a roof", View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(found.single().isShown)
        tap(player.findViewById(R.id.ivAudioInfoClose))
        // Closing counts as done only once the panel stops being shown, again settling on each
        // poll.
        runUntil { settle(); info.takeIf { !it.isShown } }
    }

    @Test
    fun aPlayerWhoseListComesBackEmptyLetsGoOfItsLoading() {
        // An empty sound list; the loading view must still be removed.
        send("PUT", "/mind_key/player/queue/theme", """{"sounds":[]}""")
        AudioServiceConnection.clearAudioServiceConnection()
        val player = Robolectric.buildActivity(MindKeyPlayerActivity::class.java, Intent(app, MindKeyPlayerActivity::class.java)
            .putExtra(MindKeyPlayerActivity.EXTRA_PLAY_TYPE, "theme")).setup().get()
        // The list is asked for behind the loading view, which goes once the answer has come, empty as it is.
        val loading = runUntil { ReflectionHelpers.getField<View?>(player, "progressView") }
        // A view with no parent has been taken off the screen, which is how the loading view's
        // removal is detected.
        runUntil { loading.takeIf { it.parent == null } }
        player.finish()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp", shadows = [SessionMetadataShadow::class, ControllerMetadataShadow::class])
    fun aDragDroppedWhereItBeganLeavesTheNextDragItsOwnStart() {
        // One served file shared by all three sounds, since only the order of the queue matters
        // here.
        val track = trackUrl()
        val sounds = listOf(5 to "Rain", 6 to "Wind", 7 to "Waves").joinToString(",") { (id, title) -> """{"id":$id,"title":"$title","soundUrl":"$track","playingTime":30}""" }
        send("PUT", "/mind_key/player/queue/mix", """{"sounds":[$sounds]}""")
        AudioServiceConnection.clearAudioServiceConnection()
        val player = Robolectric.buildActivity(MindKeyPlayerActivity::class.java, Intent(app, MindKeyPlayerActivity::class.java)
            .putExtra(MindKeyPlayerActivity.EXTRA_PLAY_TYPE, "mix")).setup().get()
        val list = runUntil { player.findViewById<RecyclerView>(R.id.rvPlaylist).takeIf { it.adapter?.itemCount == 3 } }
        // Measures and lays out the list at an exact 1080 by 2400 px before each lookup, so a view
        // holder exists for every position being asked for.
        fun row(at: Int) = list.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 2400)
            findViewHolderForAdapterPosition(at)!!
        }
        // Each step of a drag as the list's touch helper hands it on: the first row down and back, then the last row up one.
        val drag = MindKeyPlaylistTouchHelperCallback(list.adapter as MindKeyPlaylistAdapter)
        val first = row(0)
        // Worked case: the first row goes from 0 to 1 and back to 0, then clearView ends the drag
        // where it began. The last row then goes from 2 to 1, and the only move broadcast expected
        // is (2, 1).
        drag.onMove(list, first, row(1))
        drag.onMove(list, first, row(0))
        drag.clearView(list, first)
        val last = row(2)
        drag.onMove(list, last, row(1))
        drag.clearView(list, last)
        // Only the move broadcasts count; each one carries its from and to positions as int
        // extras, read with -1 if missing.
        val moves = shadowOf(app as android.app.Application).broadcastIntents.filter { it.action == "com.dalritix.dalritix.player.audio.action.MOVE_AUDIO_PLAYER_METADATA" }
        assertEquals(listOf(2 to 1), moves.map { it.getIntExtra("EXTRA_MOVE_METADATA_FROM_POSITION", -1) to it.getIntExtra("EXTRA_MOVE_METADATA_TO_POSITION", -1) })
        player.finish()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aHealingNotificationSetForATimeFiresThroughTheAlarm() {
        // The database kept from an earlier test's sandbox is closed; the app opens it again.
        MindKeyDatabase.mindKeyDatabase = null
        // Lets the app schedule exact alarms, so the notification's alarm is set as an exact one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val add = Robolectric.buildActivity(MindKeyHealingNotificationAddActivity::class.java).setup().get()
        // The name field, scrolled to under the time, stands whole on the screen and shows what the keyboard typed.
        val name = add.findViewById<EditText>(R.id.etName)
        // Passing true for immediate scrolls at once, without animation, so the field's position
        // is final before it is tapped.
        name.requestRectangleOnScreen(android.graphics.Rect(0, 0, name.width, name.height), true)
        tap(name)
        // Text committed through the field's input connection, as a keyboard would send it, not
        // set directly.
        name.onCreateInputConnection(android.view.inputmethod.EditorInfo()).commitText("Breathe", 1)
        settle()
        val shown = android.graphics.Rect()
        // The visible rectangle must be as tall as the field, so no part of it is clipped by the
        // screen or a parent.
        assertTrue(name.isFocused && name.getGlobalVisibleRect(shown) && shown.height() == name.height && name.text.toString() == "Breathe")
        tap(add.findViewById(R.id.tvHealingNotificationAdd))
        // The add screen reports RESULT_OK once the notification is saved; saving completes
        // asynchronously.
        runUntil { add.takeIf { shadowOf(it).resultCode == Activity.RESULT_OK } }

        Robolectric.buildActivity(MindKeyHealingNotificationActivity::class.java).setup()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Building the list screen is followed by waiting for an alarm to appear in the alarm
        // manager.
        val alarm = runUntil { alarms.nextScheduledAlarm }
        // Sending the alarm's PendingIntent delivers the broadcast as the alarm manager would when
        // the time comes.
        alarm.operation!!.send()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = runUntil { notifications.allNotifications.firstOrNull() }
        assertEquals("ch_team_walk", posted.channelId)
        // "android.text" is the key Notification.EXTRA_TEXT uses, so the notification's body is
        // the name typed earlier.
        assertEquals("Breathe", posted.extras.getString("android.text"))
        // The alarm's broadcast is held open while the next alarm is set, so a process started for it lives on till then.
        val receiver = shadowOf(app as android.app.Application).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<MindKeyHealingNotificationBroadcastReceiver>().single()
        assertTrue(shadowOf(receiver).wentAsync())
        // The pending result's future completes only when the receiver finishes the broadcast it
        // held open.
        runUntil { Shadow.extract<ShadowBroadcastPendingResult>(shadowOf(receiver).originalPendingResult).future.takeIf { it.isDone } }
    }

    @Test
    fun aHealingNotificationAddedFromTheListToastsTheTimeLeft() {
        MindKeyDatabase.mindKeyDatabase = null
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val list = Robolectric.buildActivity(MindKeyHealingNotificationActivity::class.java).setup().get()
        list.findViewById<android.view.View>(R.id.ivHealingNotificationAdd).performClick()
        // The add screen is opened for a result; its request intent is reused both to build it and
        // to hand the result back.
        val request = shadowOf(list).nextStartedActivityForResult
        val add = Robolectric.buildActivity(MindKeyHealingNotificationAddActivity::class.java, request.intent).setup().get()
        add.findViewById<EditText>(R.id.etName).setText("Stretch")
        add.findViewById<android.view.View>(R.id.tvHealingNotificationAdd).performClick()
        runUntil { add.takeIf { shadowOf(it).resultCode == Activity.RESULT_OK } }
        // Hands the add screen's result back to the list, as the framework would on its return;
        // the toast is expected to follow.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(add).resultIntent)
        val toast = runUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }
        // Either the days form or the hours form of the message is accepted, each followed by two
        // numbers.
        assertTrue(toast, toast.matches(Regex("Mind key healing notification (days toast msg \\d+|hours toast msg) \\d+ \\d+")))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aChannelSubscribedFromThePlayerShowsInTheSettingsListWhereItsBellSetsItsNotifications() {
        send("PUT", "/mind_key/channels/7", """{"name":"Calm channel"}""")
        send("PUT", "/mind_key/me/notification-preference/channels/7", """{"notificationPreference":"ALL"}""")
        AudioServiceConnection.clearAudioServiceConnection()
        // The view model is built on its own with the connection InjectorUtil provides, with no
        // player screen.
        val viewModel = MindKeyPlayerViewModel(InjectorUtil.provideMindKeyAudioPlayerServiceConnection(app))
        // Called with false; the event awaited below carries true for channel "7".
        viewModel.changeSubscribedChannel("11", "7", false)
        // The player tells its screens that the channel is now subscribed.
        runUntil { (viewModel.viewEvent.value?.peekContent() as? Triple<*, *, *>)?.takeIf { it.second == "7" && it.third == true } }

        val settings = Robolectric.buildActivity(MindKeySubsChannelActivity::class.java).setup().get()
        val list = runUntil { settings.findViewById<RecyclerView>(R.id.rvSubscribeChannel)?.takeIf { it.adapter?.itemCount == 1 } }
        // Looks the holder up again on each call, since a rebind after the change can replace the
        // row's views.
        fun bell() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.ivBell)
        // A finger on the row's bell opens the channel's notification choices, and one on "none" keeps it.
        tap(runUntil { bell() })
        // The sheet is found by its fragment tag "subscribeChannel", and waited on until its
        // "none" row is shown.
        val none = runUntil { settings.supportFragmentManager.findFragmentByTag("subscribeChannel")?.view?.findViewById<View>(R.id.tvNone)?.takeIf { it.isShown } }
        // The sheet draws its rows on its own white ground, not over the dimmed screen.
        val sheet = none.rootView.findViewById<View>(R.id.clAll).parent as View
        // Native graphics mode makes draw produce real pixels, so a colour can be read from the
        // bitmap.
        val picture = Bitmap.createBitmap(sheet.width, sheet.height, Bitmap.Config.ARGB_8888).also { sheet.draw(Canvas(it)) }
        // Each row is a finger's height.
        for (id in listOf(R.id.clAll, R.id.clDaytimeOnly, R.id.clNone)) {
            val row = sheet.findViewById<View>(id)
            // The pixel at the middle of each row must be pure white.
            assertEquals(Color.WHITE, picture.getPixel(sheet.width / 2, row.top + row.height / 2))
            // 48 dp in pixels; the row's height is the assertion's message when it fails.
            assertTrue("${row.height}", row.height >= 48 * app.resources.displayMetrics.density)
        }
        tap(none.parent as View)
        // The bell is done only once its drawable was created from ic_mk_bell_none_g, the icon for
        // no notifications.
        runUntil { bell()?.takeIf { shadowOf(it.drawable).createdFromResId == R.drawable.ic_mk_bell_none_g } }
        settings.finish()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aNotificationSwitchChangesOnlyItself() {
        send("PUT", "/mind_key/me/notification-setting", """{"notifySubscribedChannel":true,"notifyMyActivity":true,
            "notifyCommunity":true,"notifyDailyNotificationSummary":true,"dailyNotificationOffsetMinutes":540}""")
        val screen = Robolectric.buildActivity(MindKeySettingActivity::class.java).setup().get()
        fun on(id: Int) = screen.findViewById<CompoundButton>(id).isChecked
        // Waits for the settings to load with the community switch on before toggling it.
        runUntil { on(R.id.scCommunity).takeIf { it } }
        screen.findViewById<android.view.View>(R.id.clCommunity).performClick()
        // the settings the backend answers are the ones the screen keeps
        runUntil { screen.viewModel.notificationSettings.value?.takeIf { !it.isCommunityPushSetting } }
        // Only the community switch may have changed; the summary, channel and my-activity
        // switches stay on.
        assertTrue(on(R.id.scSummary) && on(R.id.scChannel) && on(R.id.scMyActive) && !on(R.id.scCommunity))
        // and back on, so that later community pushes are shown again (the choice is the app's, kept across screens)
        screen.findViewById<android.view.View>(R.id.clCommunity).performClick()
        runUntil { screen.viewModel.notificationSettings.value?.takeIf { it.isCommunityPushSetting } }

        // the daily summary's row opens the time sheet, whose cancel and save stand side by side on the screen, each a finger high
        fun sheet() = runUntil { screen.supportFragmentManager.fragments.filterIsInstance<MindKeySettingTimerBottomSheet>().firstOrNull()?.dialog?.takeIf { it.isShowing } }
        tap(screen.findViewById(R.id.clSummary))
        val (cancel, save) = listOf(R.id.tvLeftButton, R.id.tvRightButton).map { sheet().findViewById<TextView>(it) }
        settle()
        val (cancelAt, saveAt) = listOf(cancel, save).map { v -> IntArray(2).also { v.getLocationInWindow(it) } }
        // Same top edge, cancel ending at or before save's left edge, and save's bottom within the
        // window's height.
        assertTrue(cancelAt[1] == saveAt[1] && cancelAt[0] + cancel.width <= saveAt[0] && saveAt[1] + save.height <= save.rootView.height)
        assertTrue(cancel.text.isNotEmpty() && save.text.isNotEmpty() && save.height >= 48 * save.resources.displayMetrics.density)
        tap(cancel)
        // Cancel counts as done only when no timer sheet fragment is left.
        runUntil { screen.supportFragmentManager.fragments.none { it is MindKeySettingTimerBottomSheet }.takeIf { it } }
        // a finger's save keeps the time picked as the summary's time
        tap(screen.findViewById(R.id.clSummary))
        sheet().findViewById<TimePicker>(R.id.tpTimer).apply { hour = 21; minute = 30 }
        tap(sheet().findViewById(R.id.tvRightButton))
        // The saved summaryPushTime read as a DateTime must be 21:30.
        runUntil { screen.viewModel.notificationSettings.value?.takeIf { DateTime(it.summaryPushTime).let { t -> t.hourOfDay == 21 && t.minuteOfHour == 30 } } }
        // After saving, no timer sheet may still have a dialog showing.
        assertTrue(screen.supportFragmentManager.fragments.none { it is MindKeySettingTimerBottomSheet && it.dialog?.isShowing == true })
    }

    @Test
    fun eachShareOfAWiseSayingComesBackAsItsCount() {
        val word = Intent(app, MindKeyWordShareActivity::class.java).putExtra("EXTRA_WORD_SHARE_TYPE", WordShareType.WISE_SAYING)
            .putExtra("EXTRA_WORD_SHARE_INFO", WordShareInfo("Breathe in", "Anon", "", 5, "https://example.org/w/5"))
        val screen = Robolectric.buildActivity(MindKeyWordShareActivity::class.java, word).setup().get()
        // Each copy of the link must raise the count by one: 1 after the first tap, 2 after the
        // second.
        for (count in 1..2) {
            screen.findViewById<android.view.View>(R.id.clLinkCopy).performClick()
            runUntil { screen.viewModel.sendBroadcastSyncWordShareCount.value?.takeIf { it.shareCount == count } }
        }
    }

    @Test
    fun clearingOldPlayHistoriesKeepsTheDayTheyAreClearedUpTo() {
        MindKeyDatabase.mindKeyDatabase = null
        // A day two weeks back, used both as the entry's date and as the limit passed to
        // deletePlayHistories.
        val day = LocalDate.now().minusWeeks(2)
        val player = PlayerRepositoryImpl.getInstance()
        runBlocking {
            player.savePlayerTracking(listOf(MindKeyTrackingEntity(date = day, createdAt = DateTime.now(), audioId = "5", playTime = 60_000, playPosition = 0, isTrackChanged = false)))
            player.deletePlayHistories(day)
            // The 60000 ms entry for the limit day is still counted after the delete, so a history
            // on the limit day itself is kept.
            assertEquals(60_000L, player.getTotalPlayTime(day))
        }
    }

    /** Thirty seconds of silence, a 16-bit mono WAV served on localhost as the track's file. */
    private fun trackUrl(): String {
        // Thirty seconds at 16000 bytes per second: 8000 samples a second, two bytes each.
        val pcm = 30 * 16000
        // The 44-byte RIFF header: chunk size of 36 plus the data, PCM format 1, one channel, 8000
        // Hz, byte rate 16000, block align 2, 16 bits per sample, then the data's length. The
        // silence needs no writes, since the buffer starts zeroed.
        val wav = ByteBuffer.allocate(44 + pcm).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + pcm)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm).array()
        // Port 0 lets the system choose a free port, read back from server.address below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path gets the same bytes with status 200 and their exact length.
        server.createContext("/") { it.sendResponseHeaders(200, wav.size.toLong()); it.responseBody.use { out -> out.write(wav) } }
        server.start()
        return "http://127.0.0.1:${server.address.port}/rain.wav"
    }

    @Test
    @Config(shadows = [SessionMetadataShadow::class, ControllerMetadataShadow::class, TransportControlsShadow::class])
    fun aSoundLinkOpensThePlayerOnItsSoundWhoseButtonsAct() {
        send("PUT", "/mind_key/player/queue/single", """{"sounds":[{"id":5,"title":"Rain","soundUrl":"${trackUrl()}","playingTime":30},
            {"id":7,"title":"Wind","soundUrl":"${trackUrl()}","playingTime":30,"channelId":"3"}]}""")
        send("PUT", "/mind_key/channels/3", """{"name":"Calm channel"}""")
        // Repeat one: this host plays a track's audio at once, so a repeated queue would move on at once.
        SSP.edit().put("MIND_KEY_PLAYER_REPEAT_MODE", PlaybackStateCompat.REPEAT_MODE_ONE).apply()
        AudioServiceConnection.clearAudioServiceConnection()
        // NO_WRAP keeps the payload on one line, and Uri.encode escapes the characters Base64 can
        // contain, such as + / and =, before it goes into the link.
        val payload = Base64.encodeToString("""{"type":"single","id":7,"index":1,"isOpen":true}""".toByteArray(), Base64.NO_WRAP)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The link opens the hub first, and the hub then starts the player, whose intent is polled
        // for below.
        OneLinkUtils.startActivityWithOneLink(host, "cwapp://onelink?applink=trost&type=soundPlayer&payload=${Uri.encode(payload)}")
        val hub = Robolectric.buildActivity(MindKeyMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val player = Robolectric.buildActivity(MindKeyPlayerActivity::class.java, runUntil { shadowOf(hub).nextStartedActivity }).setup().get()
        val connection = InjectorUtil.provideMindKeyAudioPlayerServiceConnection(app)
        // The test reads playback state from the connection InjectorUtil provides and waits until
        // it reports playing.
        runUntil { connection.playbackState.value?.takeIf { it.state == PlaybackStateCompat.STATE_PLAYING } }
        // The screen and the notification name the link's sound, the second of the queue.
        assertEquals("7 Wind", runUntil { player.viewModel.metadata.value }.let { "${it.audioId} ${it.title}" })
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Wind", notifications.single().extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // The play button pauses here; TransportControlsShadow passes the controller's pause on to
        // the session's callback.
        player.findViewById<android.view.View>(R.id.flPlayButton)!!.performClick()
        runUntil { connection.playbackState.value?.takeIf { it.state == PlaybackStateCompat.STATE_PAUSED } }
        // Wind carries channelId "3", so subscribing from the player raises an event for channel
        // "3" with true.
        player.findViewById<android.view.View>(R.id.llSubscribeChannel)!!.performClick()
        runUntil { (player.viewModel.viewEvent.value?.peekContent() as? Triple<*, *, *>)?.takeIf { it.second == "3" && it.third == true } }
        // A tap on the playlist's handle, as the window hands it on, opens the list; back closes it, then the player.
        val handle = player.findViewById<android.view.View>(R.id.clPlaylistHandle)!!
        // Window coordinates of the handle; the down and up go through the decor view at its
        // centre, so the touch is routed as a real one would be.
        val at = IntArray(2).also { handle.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            player.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + handle.width / 2f, at[1] + handle.height / 2f, 0))
        }
        // This host draws no frames by itself; each drawn frame moves the transition on.
        val motion = player.findViewById<MotionLayout>(R.id.mlPlayer)!!
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Shadows the imported settle. Each poll moves the main looper on 50 ms and draws one
        // frame, until the MotionLayout reaches the given state.
        fun settle(state: Int) = runUntil(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); motion.draw(frame); motion.currentState.takeIf { it == state } }
        settle(motion.endState)
        player.findViewById<android.view.View>(R.id.ivBack)!!.performClick()
        settle(motion.startState)
        // The first back only returns the transition to its start state; the second one finishes
        // the player.
        assertFalse(player.isFinishing)
        player.findViewById<android.view.View>(R.id.ivBack)!!.performClick()
        assertTrue(player.isFinishing)
    }

    @Test
    @Config(shadows = [SessionMetadataShadow::class, ControllerMetadataShadow::class])
    fun aTrackFromTheBackendPlaysPausesAndStopsWhenItsTimerEnds() {
        send("PUT", "/mind_key/player/queue/album", """{"sounds":[{"id":5,"title":"Rain","soundUrl":"${trackUrl()}","playingTime":30}]}""")
        AudioServiceConnection.clearAudioServiceConnection()
        val player = Robolectric.buildActivity(MindKeyPlayerActivity::class.java, Intent(app, MindKeyPlayerActivity::class.java)
            .putExtra(MindKeyPlayerActivity.EXTRA_PLAY_TYPE, "album").putExtra(MindKeyPlayerActivity.EXTRA_PLAY_ID, 3)).setup().get()
        val connection = InjectorUtil.provideMindKeyAudioPlayerServiceConnection(app)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Reads the connection's latest state; null state counts as not playing.
        fun playing() = connection.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING
        // Finds the single notification's action whose PendingIntent carries the action
        // "com.google.android.exoplayer." plus the given name, polling until it exists.
        fun action(name: String) = runUntil {
            notifications.allNotifications.singleOrNull()?.actions?.firstOrNull { shadowOf(it.actionIntent).savedIntent.action == "com.google.android.exoplayer.$name" }
        }
        runUntil { playing().takeIf { it } }
        // Under the bar, the time played and the track's length, each alone.
        runUntil { player.findViewById<TextView>(R.id.tvEndPlayTime).takeIf { it.text.toString() == "0:30" } }
        // Between 0:00 and 0:29, so the current time is shown apart from the length.
        runUntil { player.findViewById<TextView>(R.id.tvCurrentPlayTime).takeIf { it.text.matches(Regex("0:[0-2]\\d")) } }
        assertEquals("Rain", notifications.allNotifications.single().extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        action("pause").actionIntent.send()
        runUntil { connection.playbackState.value?.takeIf { it.state == PlaybackStateCompat.STATE_PAUSED } }
        action("play").actionIntent.send()
        runUntil { playing().takeIf { it } }
        // The time-stamp screen asks the player for its saved time; the track plays on.
        app.sendBroadcast(Intent("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_SAVE_PLAY_TIME").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // Still playing, with still one notification, after the save request.
        assertTrue(playing() && notifications.allNotifications.size == 1)

        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        MindKeyPlayerTimerBottomSheet.newInstance().show(player.supportFragmentManager, null)
        val sheet = runUntil { player.supportFragmentManager.fragments.filterIsInstance<MindKeyPlayerTimerBottomSheet>().firstOrNull()?.dialog }
        // Example: at 10:15:42.500 the picker is set to 11:15, and the alarm is expected at
        // 11:15:00.000, since seconds and milliseconds are zeroed.
        val end = DateTime.now().plusHours(1)
        sheet.findViewById<TimePicker>(R.id.tpTimer).apply { hour = end.hourOfDay; minute = end.minuteOfHour }
        tap(sheet.findViewById(R.id.tvRightButton))
        // Saving the sheet sets the stop timer at once, without a poll.
        assertTrue(PlayerRepositoryImpl.getInstance().isSetStopPlayTimer())
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(end.withSecondOfMinute(0).withMillisOfSecond(0).millis, alarm.triggerAtTime)
        // Firing the alarm must remove the notification, stop playback and clear the timer flag.
        alarm.operation!!.send()
        runUntil { notifications.allNotifications.isEmpty().takeIf { it } }
        runUntil { (!playing()).takeIf { it } }
        assertFalse(PlayerRepositoryImpl.getInstance().isSetStopPlayTimer())
    }
}

/**
 * Robolectric's framework media session keeps no metadata for its controllers and takes no transport controls from
 * them: this one keeps what it was given last and tells the controllers' callbacks, and keeps its own callback.
 */
@Implements(MediaSession::class)
class SessionMetadataShadow : ShadowMediaSession() {
    /**
     * Stores the metadata for every controller to read. It then calls onMetadataChanged on each
     * callback of each registered controller, at once, whatever handler they gave.
     */
    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        last = metadata
        controllers.forEach { controller -> Shadow.extract<ControllerMetadataShadow>(controller).callbacks.forEach { it.onMetadataChanged(metadata) } }
    }

    @Implementation
    protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
        // Keeps only the latest callback, ignoring the handler; TransportControlsShadow calls it
        // directly.
        SessionMetadataShadow.callback = callback
    }

    /**
     * Static, so shared by every session and controller shadow in the same class loader.
     */
    companion object {
        var last: MediaMetadata? = null
        var callback: MediaSession.Callback? = null
        /**
         * Grows with each registerCallback; a controller registered twice is listed twice and
         * hears each change twice.
         */
        val controllers = mutableListOf<MediaController>()
    }
}

/** A controller reads the session's metadata and hears of its changes, as the system's session service hands them on. */
@Implements(MediaController::class)
class ControllerMetadataShadow : ShadowMediaController() {
    /**
     * The real MediaController behind this shadow, added to the shared list on registration.
     */
    @RealObject
    private lateinit var controller: MediaController

    @Implementation
    override fun getMetadata(): MediaMetadata? = SessionMetadataShadow.last

    @Implementation
    override fun registerCallback(callback: MediaController.Callback, handler: Handler?) {
        // The parent keeps the callback in its own list, which is the callbacks list setMetadata
        // walks.
        super.registerCallback(callback, handler)
        SessionMetadataShadow.controllers += controller
    }
}

/** A controller's pause reaches the session's callback, as the system's session service hands it on. */
@Implements(MediaController.TransportControls::class)
class TransportControlsShadow {
    @Implementation
    protected fun pause() {
        // Does nothing when no session callback has been set.
        SessionMetadataShadow.callback?.onPause()
    }
}

/** Robolectric's web view keeps no page posted to it, and takes a script run in its page for the page's address: this one
 *  keeps the page posted, and the address as a device's web view does. */
@Implements(WebView::class)
class PostedUrlShadow : ShadowWebView() {
    /**
     * The last address handed to postUrl, or null when nothing was posted.
     */
    var posted: String? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray?) {
        posted = url
    }

    @Implementation
    override fun getUrl(): String? = posted ?: super.getUrl()?.takeUnless { it.startsWith("javascript:") }
}
