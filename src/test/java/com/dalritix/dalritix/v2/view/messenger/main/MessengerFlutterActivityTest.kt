/*
 * Runs MessengerFlutterActivity under Robolectric and talks to it over the "NudgeCh_ChatList"
 * channel of its cached Flutter engine, the way Dart code would. Each call is a MethodCall whose
 * reply lands in an Answer. The first test checks that an unread count reaches the app's
 * chat-alarm LiveData and tab choice, and that the notification query and an unknown method are
 * answered. The second signs in two members and asks for one member's profile sheet.
 */
package com.dalritix.dalritix.v2.view.messenger.main

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.DalriTixApp
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessengerFlutterActivityTest {
    /**
     * Keeps only the latest outcome in one field: the success value, the error code, or the string
     * "notImplemented". One instance can serve several calls, and only the last one counts.
     */
    private class Answer : MethodChannel.Result {
        var value: Any? = null
        override fun success(result: Any?) { value = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { value = errorCode }
        override fun notImplemented() { value = "notImplemented" }
    }

    @Test
    fun flutterUnreadCountSetsTheChatAlarmAndNotificationSettingIsAnswered() {
        // A fresh process's LiveData: an earlier test's app may have left a post on it that its looper never ran.
        DalriTixApp.liveDataMessengerChatAlarm = MutableLiveData()
        val intent = MessengerFlutterActivity.getMessengerIntent(ApplicationProvider.getApplicationContext())!!
        // use closes the controller when the block ends, taking the activity down so the next test
        // builds a fresh one.
        Robolectric.buildActivity(MessengerFlutterActivity::class.java, intent).setup().use {
            // The intent names the engine it expects in FlutterEngineCache, so the channel reached
            // is the one this activity's engine serves.
            val engineId = intent.getStringExtra(MessengerFlutterActivity.EXTRA_CACHED_ENGINE_ID)!!
            val messenger = FlutterEngineCache.getInstance().get(engineId)!!.dartExecutor.binaryMessenger
            val answer = Answer()

            // The count goes over as the Double 3.0, yet the LiveData is expected to hold the Int
            // 3.
            messenger.send("NudgeCh_ChatList", MethodCall("requestUnReadCount", mapOf("unReadCount" to 3.0)), answer)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(3, DalriTixApp.liveDataMessengerChatAlarm.value)
            assertEquals(MessengerFlutterActivity.TAB_CHAT, MessengerFlutterActivity.getTabIndexByUnreadChat())

            messenger.send("NudgeCh_ChatList", MethodCall("requestGetNotification", null), answer)
            // Checked straight after send with no looper idle, so this answer must arrive
            // synchronously.
            assertEquals(true, answer.value)
            messenger.send("NudgeCh_ChatList", MethodCall("requestSomethingElse", null), answer)
            assertEquals("notImplemented", answer.value)
        }
    }
    @Test
    fun theMessengerOpensAMembersProfileSheet() {
        DalriTixApp.liveDataMessengerChatAlarm = MutableLiveData()
        val friend = ScreenTestSupport.signIn("profile-friend", "nickname" to "Walking Friend")
        ScreenTestSupport.signIn("profile-viewer")
        val intent = MessengerFlutterActivity.getMessengerIntent(ApplicationProvider.getApplicationContext())!!
        Robolectric.buildActivity(MessengerFlutterActivity::class.java, intent).setup().use { screen ->
            val engineId = intent.getStringExtra(MessengerFlutterActivity.EXTRA_CACHED_ENGINE_ID)!!
            val messenger = FlutterEngineCache.getInstance().get(engineId)!!.dartExecutor.binaryMessenger
            // The argument is a JSON string naming the friend's id as owner, with type "N".
            messenger.send("NudgeCh_ChatList", MethodCall("requestOpenNativeModal", """{"owner":"${friend.id}","type":"N"}"""), Answer())
            // Polls until the sheet tagged "user_profile_bottom_sheet" has a view; the profile
            // loads asynchronously after the call.
            val sheet = ScreenTestSupport.runUntil(60) {
                (screen.get().supportFragmentManager.findFragmentByTag("user_profile_bottom_sheet") as? DialogFragment)?.view
            }
            assertEquals("Walking Friend", sheet.findViewById<TextView>(R.id.tvUserName).text.toString())
            assertNull(ShadowToast.getTextOfLatestToast())
            assertFalse(sheet.findViewById<View>(R.id.tvBottomBtn).isShown)
        }
    }
}
