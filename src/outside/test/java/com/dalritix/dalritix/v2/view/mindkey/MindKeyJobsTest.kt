package com.dalritix.dalritix.v2.view.mindkey

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.ScreenTestSupport.send
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationActivity
import com.dalritix.dalritix.v2.view.mindkey.healing.MindKeyHealingNotificationAddActivity
import com.dalritix.dalritix.v2.view.mindkey.main.MindKeyMainActivity
import com.dalritix.dalritix.v2.view.mindkey.player.MindKeyPlayerViewModel
import com.dalritix.dalritix.v2.view.mindkey.player.audio.connect.AudioServiceConnection
import com.dalritix.dalritix.v2.view.mindkey.player.audio.util.InjectorUtil
import com.dalritix.dalritix.v2.view.mindkey.setting.channel.MindKeySubsChannelActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** Issue 17's jobs: the mind-care hub's route, healing notifications, a channel subscribed from the player. */
@RunWith(RobolectricTestRunner::class)
class MindKeyJobsTest {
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
        assertEquals(MindKeyMainActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(MindKeyMainActivity::class.java, intent).setup()
    }

    @Test
    fun aHealingNotificationSetForATimeFiresThroughTheAlarm() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val add = Robolectric.buildActivity(MindKeyHealingNotificationAddActivity::class.java).setup().get()
        add.findViewById<EditText>(R.id.etName).setText("Breathe")
        add.findViewById<android.view.View>(R.id.tvHealingNotificationAdd).performClick()
        runUntil { add.takeIf { shadowOf(it).resultCode == Activity.RESULT_OK } }

        Robolectric.buildActivity(MindKeyHealingNotificationActivity::class.java).setup()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = runUntil { alarms.nextScheduledAlarm }
        alarm.operation!!.send()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = runUntil { notifications.allNotifications.firstOrNull() }
        assertEquals("ch_team_walk", posted.channelId)
        assertEquals("Breathe", posted.extras.getString("android.text"))
    }

    @Test
    fun aChannelSubscribedFromThePlayerShowsInTheSettingsList() {
        send("PUT", "/mind_key/channels/7", """{"name":"Calm channel"}""")
        AudioServiceConnection.clearAudioServiceConnection()
        val viewModel = MindKeyPlayerViewModel(InjectorUtil.provideMindKeyAudioPlayerServiceConnection(app))
        viewModel.changeSubscribedChannel("11", "7", false)
        // The player tells its screens that the channel is now subscribed.
        runUntil { (viewModel.viewEvent.value?.peekContent() as? Triple<*, *, *>)?.takeIf { it.second == "7" && it.third == true } }

        val settings = Robolectric.buildActivity(MindKeySubsChannelActivity::class.java).setup().get()
        runUntil { settings.findViewById<RecyclerView>(R.id.rvSubscribeChannel)?.takeIf { it.adapter?.itemCount == 1 } }
    }
}
