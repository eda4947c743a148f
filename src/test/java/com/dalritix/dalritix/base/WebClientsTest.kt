/*
 * Drives the base web view client, the web chrome client and a list adapter built on the base
 * adapter inside a Robolectric activity, and checks what each hands to the platform. The URL tests
 * call handleUrl directly. They then read either the intent the activity started or the URL the
 * web view last loaded, both from Robolectric shadows. The chooser test reads the intent started
 * for a result and the callback left on CommonWebViewFileManager. The adapter test lays out a real
 * RecyclerView and feeds raw touch events to its first row.
 */
package com.dalritix.dalritix.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.adapter.signup.UserCityListAdapter
import com.dalritix.dalritix.util.view.CommonWebViewFileManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The base classes that screens build on: the web clients (which URLs leave the WebView, the file upload
// hand-off) and the list adapter's row presses.
@RunWith(RobolectricTestRunner::class)
class WebClientsTest {

    /**
     * Built through setup, so it is resumed. JUnit makes a fresh test instance for each test
     * method, so each test gets its own activity and its own queue of started intents.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun webPagesStayAndOtherSchemesGoToTheirApp() {
        val webView = WebView(activity)
        val client = BaseWebViewClient()

        // An https URL returns false, which leaves the load to the WebView itself. A tel URL
        // returns true and starts an ACTION_VIEW intent carrying the same URI, which the next
        // assertions read back.
        assertFalse(client.handleUrl(webView, "https://example.org/page"))
        assertTrue(client.handleUrl(webView, "tel:0212345678"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("tel:0212345678"), started.data)
    }

    @Test
    fun anIntentWithoutAnAppFallsBackToItsPage() {
        // With activity checking on, Robolectric finds no activity for this scheme, so the client
        // cannot start an app and has to use the fallback URL.
        shadowOf(activity.application).checkActivities(true)
        val webView = WebView(activity)
        // The fallback URL is percent-encoded inside the intent URI, and the assertion below
        // expects the loaded URL in decoded form.
        val url = "intent://open#Intent;scheme=nothing;S.browser_fallback_url=https%3A%2F%2Fexample.org%2Ffallback;end"

        assertTrue(BaseWebViewClient().handleUrl(webView, url))
        assertEquals("https://example.org/fallback", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun theFileChooserKeepsTheCallbackAndAsksForTheMimeType() {
        val callback = ValueCallback<Array<Uri>> { }
        val client = BaseWebChromeClient(activity, BaseWebChromeClient.FileChooserMimeType.IMAGE, true)

        assertTrue(client.onShowFileChooser(WebView(activity), callback, null))

        // The picker is wrapped in the started intent's EXTRA_INTENT, so its type and multiple
        // flag are read from that inner intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CommonWebViewFileManager.REQUEST_CODE_MULTI_FILE_CHOOSER, request.requestCode)
        val picker = request.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", picker.type)
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // The callback is kept on CommonWebViewFileManager rather than on the client, and it must
        // be the same instance that was passed in.
        assertEquals(callback, CommonWebViewFileManager.filePathCallback)
    }

    @Test
    fun aLongPressOnARowIsNotAlsoTakenAsAClick() {
        val cities = UserCityListAdapter(mutableListOf("Seoul", "Busan"))
        val pressed = mutableListOf<String>()
        // Both listeners record into one list, so the final assertion can tell whether a click
        // fired as well as the long press.
        cities.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener { override fun onItemClick(view: View?, position: Int) { pressed += "click" } })
        cities.setOnItemLongClickListener(object : BaseRecyclerViewAdapter.OnItemLongClickListener { override fun onItemLongClick(view: View?, position: Int) { pressed += "long press" } })
        val rows = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = cities }
        activity.setContentView(rows)
        // Idling the main looper lets the RecyclerView lay out its rows, so getChildAt(0) finds
        // the first row.
        shadowOf(Looper.getMainLooper()).idle()

        // A finger held on the first row past the long-press time, then lifted.
        val row = rows.getChildAt(0)
        val down = SystemClock.uptimeMillis()
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // Advancing the clock past the long-press timeout lets the pending long-press check run
        // while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500L))
        // The up event keeps the original down time and the same point, so it ends the same
        // gesture. A click taken here would add a second entry to the list.
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("long press"), pressed)
    }
}
