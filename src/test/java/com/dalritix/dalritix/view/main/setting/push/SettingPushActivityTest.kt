/*
 * Checks the notification settings screen when the backend refuses the marketing-consent update:
 * no consent date may be stored and no description shown. The test waits for the OkHttp dispatcher
 * behind Retrofit to have no calls left. It then idles the main looper, so response handling
 * posted to that looper runs before the asserts.
 */
package com.dalritix.dalritix.view.main.setting.push

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.preference.SSP
import com.dalritix.util.network.api.API
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notification settings: the event switch sends the marketing consent to the backend. */
@RunWith(RobolectricTestRunner::class)
class SettingPushActivityTest {

    @Test
    fun aConsentTheBackendRefusesIsNotShownAsSaved() {
        ScreenTestSupport.backend()
        // A token that no account holds: the backend refuses the update.
        UserRepositoryImpl.getInstance().putAccessToken("no-such-token")
        // Starts with the event switch off, so the click below turns it on and sends the update.
        SSP.edit().put("SETTINGS_EVENT_NOTIFICATION", false).apply()
        val settings = Robolectric.buildActivity(SettingPushActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.rl_push_event).performClick()
        val client = API.getRetrofit().callFactory() as OkHttpClient
        // takeIf turns false into null, so runUntil keeps polling until no call is running or
        // queued.
        ScreenTestSupport.runUntil { (client.dispatcher.runningCallsCount() + client.dispatcher.queuedCallsCount() == 0).takeIf { it } }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(SSP.getString("SETTINGS_EVENT_NOTIFICATION_DATE", null))
        assertEquals("", settings.findViewById<TextView>(R.id.tv_marketing_description).text.toString())
    }
}
