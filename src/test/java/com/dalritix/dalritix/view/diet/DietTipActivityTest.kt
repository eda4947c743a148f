package com.dalritix.dalritix.view.diet

import android.os.Looper
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.activity.ZumWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The diet tips' shortcut grid opens a shortcut's page in the web view screen, whose close button leaves it. */
@RunWith(RobolectricTestRunner::class)
class DietTipActivityTest {

    @Test
    fun aShortcutOpensItsPage() {
        val tips = Robolectric.buildActivity(DietTipActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = tips.findViewById<RecyclerView>(R.id.rv_shortcuts)!!
        grid.measure(0, 0); grid.layout(0, 0, 1080, 2000)
        assertEquals(12, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.clParent).performClick()

        val opened = shadowOf(tips).nextStartedActivity
        assertEquals(ZumWebViewActivity::class.java.name, opened.component!!.className)
        val url = opened.getStringExtra(ZumWebViewActivity.INTENT_REQUEST_URL)!!
        val page = Robolectric.buildActivity(ZumWebViewActivity::class.java, opened).setup().get()
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        page.onClickAppBarMenuBtn()
        assertTrue(page.isFinishing)
    }
}
