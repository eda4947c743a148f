/*
 * Checks that ShoppingLiveViewerRollingTextView, placed in an activity and given two entries,
 * moves its shown text on to the second entry by itself. The finally block clears the list and
 * destroys the activity, so the rolling does not run past the test.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import android.app.Activity
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.data.common.model.contents.ShoppingLiveViewerContentsTextResult
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rolling text shows its entries one after another. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveViewerRollingTextViewTest {
    @Test
    fun twoEntriesRollOnToTheSecond() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val view = ShoppingLiveViewerRollingTextView(screen.get()).also { screen.get().setContentView(it) }
        try {
            // Each entry is wrapped as a contents text result, with false and null for its other
            // two fields.
            view.setTextList(listOf("Tea of the day", "Cups on sale").map { ShoppingLiveViewerContentsTextResult(it, false, null) })
            // Passes only once the view's own timing has moved it on to the second entry.
            ViewerStandIn.await { view.text.toString() == "Cups on sale" }
        } finally {
            // no list stops the rolling
            view.setTextList(null)
            screen.pause().stop().destroy()
        }
    }
}
