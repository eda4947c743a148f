/*
 * Checks that ShoppingLiveViewerAsyncLayoutInflateHelper adds the inflated layout to its parent
 * but calls its setup callback only after the parent is set as the activity's content view, and
 * that the callback receives that same view.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The viewer's layouts are inflated off the main thread and set up once their parent is on screen. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveViewerAsyncLayoutInflateHelperTest {

    @Test
    fun aLayoutInflatedBeforeItsParentIsOnScreenIsSetUpWhenTheParentComesOnScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        var setUp: View? = null
        ShoppingLiveViewerAsyncLayoutInflateHelper().inflate(R.layout.viewholder_shopping_live_viewer_search_standby_keyword_ranking_indicator, parent) { setUp = it }
        // Polls until the inflated view shows up as the parent's first child, since inflation runs
        // off the main thread.
        val layout = ViewerStandIn.await { parent.getChildAt(0) }
        // The parent is not on screen yet, so the callback has not run even though the view
        // exists.
        assertNull(setUp)
        activity.setContentView(parent)
        // Attaching the parent is what lets the callback run; the wait ends once it has set setUp.
        ViewerStandIn.await(5_000) { setUp }
        assertSame(layout, setUp)
    }
}
