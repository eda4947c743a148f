package com.dalritix.dalritix.view.friend

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.view.friend.cheer.CheerManager
import com.dalritix.dalritix.view.friend.cheer.FriendCheerActivity
import com.dalritix.dalritix.view.invite.ViralActivity
import com.dalritix.preference.SSP
import org.joda.time.DateTime
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The friend home as the invite screen opens it during an invite event, and the screens its page links to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class FriendHomeTest {
    /** The friend home that the invite screen opens, signed in as [uid]. */
    private fun friendHome(uid: String): FriendHomeActivity {
        DalriTixApp.token = ScreenTestSupport.signIn(uid).token
        val version = URL(ScreenTestSupport.backend() + "/v1/version")
        val published = (version.openConnection() as HttpURLConnection).responseCode == 200
        ScreenTestSupport.send("PUT", "/v1/version", """{"showMenu":{"inviteEvent":true}}""")
        try {
            val invite = Robolectric.buildActivity(ViralActivity::class.java).setup().get()
            val started = ScreenTestSupport.runUntil { shadowOf(invite).nextStartedActivity }
            return Robolectric.buildActivity(FriendHomeActivity::class.java, started).setup().get()
        } finally {
            // the event ends: the version is as others read it again
            if (published) ScreenTestSupport.send("PUT", "/v1/version", """{"showMenu":{"inviteEvent":false}}""")
            else (version.openConnection() as HttpURLConnection).apply { requestMethod = "DELETE" }.responseCode
        }
    }

    /** The screen that a link of the home's page opens, as a tap on it in the page would. */
    private fun <T : Activity> follow(home: FriendHomeActivity, link: String, type: Class<T>): T {
        val page = home.findViewById<WebView>(R.id.wv_friend)
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, link)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun onScreen(view: View) = Rect().also { view.getGlobalVisibleRect(it) }

    @Test
    fun oneAppBarStandsOnTop_andThePageFillsTheScreenBelowIt() {
        val home = friendHome("friend-home-viewer")
        ScreenTestSupport.settle()
        val bar = onScreen(home.findViewById(R.id.cl_friend_appbar))
        for (id in listOf(R.id.ivFriendBack, R.id.iv_friend_back, R.id.tv_friend_title, R.id.iv_friend_alarm, R.id.iv_friend_add, R.id.iv_friend_more)) {
            val view = onScreen(home.findViewById(id))
            assertTrue("$view in $bar", bar.contains(view) && view.width() > 0)
        }
        // the page takes the room under the bar (a web view here is measured but given no frame)
        val page = home.findViewById<View>(R.id.wv_friend)
        assertEquals(home.findViewById<View>(android.R.id.content).height - bar.height(), page.measuredHeight)
        // a finger on the back arrow closes the home
        ScreenTestSupport.tap(home.findViewById(R.id.ivFriendBack))
        assertTrue(home.isFinishing)
    }

    @Test
    fun aStickerSentToAFriendIsKept_andListedWhenTheirCheersOpenAgain() {
        val friend = ScreenTestSupport.signIn("cheer-receiver").id
        val preview = ScreenTestSupport.backend() + "/images/cheer.png"
        ScreenTestSupport.send("PUT", "/mogitok/tag2stickers", """{"data":{"categoryList":["cheer"],"tagList":["go"],
            "go":{"category":"cheer","message":"Keep going","keywords":["go"],"stickers":[{"id":"s1","p":"$preview","c":"$preview"}]}}}""")
        val link = "cwapp://open?applink=cheerFriend&id=$friend&nickname=Runner"
        val home = friendHome("cheer-sender")
        val cheers = follow(home, link, FriendCheerActivity::class.java)
        fun sent(screen: FriendCheerActivity) = ScreenTestSupport.runUntil {
            val list = screen.findViewById<RecyclerView>(R.id.rv_cheer_history)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_cheer_send)?.text == "Keep going" }
        }

        // the panel opens without the search's empty text; a tag shows its stickers, a tap on one sends it
        ScreenTestSupport.runUntil { CheerManager.getInstance().getCategoryList().firstOrNull() }
        ScreenTestSupport.tap(cheers.findViewById(R.id.ll_send_cheer))
        assertFalse(cheers.findViewById<View>(R.id.tv_sticker_search_empty).isShown)
        val tags = cheers.findViewById<RecyclerView>(R.id.rv_sticker_tag)
        ScreenTestSupport.runUntil { tags.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val stickers = cheers.findViewById<RecyclerView>(R.id.rv_sticker_result)
        val sticker = ScreenTestSupport.runUntil { stickers.findViewHolderForAdapterPosition(0) }.itemView
        // each sticker keeps its cell's size, so that several stand side by side
        assertTrue(sticker.width in 1 until stickers.width / 3)
        sticker.performClick()
        // the answer keeps it: it no longer shows as sending, and still stands a moment later
        ScreenTestSupport.runUntil(30) { sent(cheers).findViewById<View>(R.id.pb_cheer_send).takeIf { it.visibility == View.GONE } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        sent(cheers)

        sent(follow(home, link, FriendCheerActivity::class.java))
    }

    @Test
    fun theLinkedContactsRefresh_andTellWhenTheyWereUpdated() {
        val home = friendHome("contacts-owner")
        SSP.edit().putBoolean("FRIEND_SNS_CONTACTS", true).apply()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        val sns = follow(home, "cwapp://open?applink=snsFriend", FriendSnsActivity::class.java)
        // A finger on the row's words, which tell that the contacts are linked.
        ScreenTestSupport.tap(sns.findViewById<TextView>(R.id.tv_friend_sns_contacts))
        val told = ScreenTestSupport.runUntil { ShadowToast.getTextOfLatestToast() }
        assertEquals(DateTime().toString("yyyy.MM.dd") + " ", told.substring(0, 11))
        assertTrue(told, told.endsWith("연락처를 업데이트했어요"))
    }
}
