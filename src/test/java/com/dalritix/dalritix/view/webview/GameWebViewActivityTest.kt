package com.dalritix.dalritix.view.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.view.webview.gamemain.GameMainWebViewActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.api.API
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game page that the raffle's game tab opens with its game's address. */
@RunWith(RobolectricTestRunner::class)
class GameWebViewActivityTest {

    @Test
    fun theGamePageOpensForANewAccountWhoseVideoAdOrderHoldsNoAds() {
        ScreenTestSupport.signIn("game-newcomer")
        // backend() gives the base address the signed-in account's requests go to.
        val url = ScreenTestSupport.backend() + "/game/play"
        val game = Robolectric.buildActivity(GameWebViewActivity::class.java, Intent().putExtra(GameWebViewActivity.EXTRA_URL_KEY, url)).setup().get()
        // The page asks the ad center for its video ad order as it opens; the answer is handled once the call is done.
        val client = API.getAdCenterRetrofit().callFactory() as OkHttpClient
        // runUntil waits for non-null, so the Boolean becomes null until no call is running or
        // queued.
        ScreenTestSupport.runUntil { (client.dispatcher.runningCallsCount() + client.dispatcher.queuedCallsCount() == 0).takeIf { it } }
        // Idling the main looper then runs the callbacks the finished call posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(game.isFinishing)
        assertEquals(url, shadowOf(game.findViewById<WebView>(R.id.wv)).lastLoadedUrl)
        // An order without ads counts as none: no ad order is kept.
        assertNull(SSP.getString("PREF_VIDEO_AD_ORDER", null))
    }

    @Test
    fun theGameHubLoadsItsPageWithTheAccountsGameId() {
        ScreenTestSupport.signIn("game-hub-player")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://game")
        val hub = Robolectric.buildActivity(GameMainWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The backend names the member's game id; the page opens with it.
        val page = ScreenTestSupport.runUntil { shadowOf(hub.findViewById<WebView>(R.id.wv)).lastLoadedUrl }
        // The empty default makes the next check fail when no game id was stored.
        val id = SSP.getString("MOVI_GAME_ID", "")
        assertTrue(id.isNotEmpty())
        // The page URL is the message, so a failure shows what was loaded.
        assertTrue(page, page.contains("dalritix_user_id=$id"))
    }

    @Test
    fun theGameHubsAdStartLoadsTheAdAndKeepsTheGame() {
        ScreenTestSupport.signIn("game-hub-ad-viewer")
        val hub = Robolectric.buildActivity(GameMainWebViewActivity::class.java,
            Intent().putExtra(GameMainWebViewActivity.EXTRA_URL_KEY, ScreenTestSupport.backend() + "/game/play")).setup().get()
        // The page asks for an ad; the hub is a screen of its own, with no parent activity.
        assertTrue(hub.setScheme("dalritix://ad_start_gamen"))
        // Posted work runs first, so isFinishing reflects the hub after the ad start is handled.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(hub.isFinishing)
    }

    @Test
    fun aNewGameWindowWhoseAddressNamesCoinsOpensThatGame() {
        ScreenTestSupport.signIn("game-hub-window-opener")
        val hub = Robolectric.buildActivity(GameMainWebViewActivity::class.java,
            Intent().putExtra(GameMainWebViewActivity.EXTRA_URL_KEY, ScreenTestSupport.backend() + "/game/play")).setup().get()
        val game = "https://games.example/coin-rush?back=1"
        // Uri.encode escapes the game address's own ? and =, so the url parameter carries it whole
        // and the started intent must hold it decoded exactly.
        assertTrue(hub.setScheme("dalritix://ad_newweb_gamen?url=" + Uri.encode(game)))
        val opened = shadowOf(hub).nextStartedActivity
        // The new window is another hub screen, while the current one stays open.
        assertEquals(GameMainWebViewActivity::class.java.name, opened.component!!.className)
        assertEquals(game, opened.getStringExtra(GameMainWebViewActivity.EXTRA_URL_KEY))
        assertFalse(hub.isFinishing)
    }

    @Test
    fun aMailLinkHandsItsCopyAddressOnToTheMailApp() {
        ScreenTestSupport.signIn("game-mail-writer")
        val game = Robolectric.buildActivity(GameWebViewActivity::class.java,
            Intent().putExtra(GameWebViewActivity.EXTRA_URL_KEY, ScreenTestSupport.backend() + "/game/play")).setup().get()
        val page = game.findViewById<WebView>(R.id.wv)
        // true means the client takes the mailto link over instead of loading it; its cc parameter
        // must come out as the EXTRA_CC array.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "mailto:help@game.example?cc=desk@game.example&subject=Hi"))
        val mail = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf("desk@game.example"), mail.getStringArrayExtra(Intent.EXTRA_CC)?.toList())
    }
}
