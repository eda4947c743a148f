/*
 * Checks that the search standby controller's page indicator, fed a ranking of ten keywords, has
 * two dots, and still has two after the activity is paused, stopped, restarted and resumed. The
 * ranking is given to the components/search path before the controller is built on a search layout
 * inside a FragmentActivity.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerSearchBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search's standby screen, its keyword ranking as the stand-in answers it. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveViewerSearchStandbyViewControllerTest {

    @Test
    fun aRankingOfTwoPagesKeepsItsTwoDotsWhenTheScreenComesBack() {
        ViewerStandIn.startLive(1280)
        // Ten keywords at five a page give two pages, hence two dots.
        val keywords = (1..10).joinToString(",") { """{"keyword":"tea $it","variation":"UP"}""" }
        ViewerStandIn.put("v1/components/search", """{"keywordRanking":{"keywordRankings":[$keywords]}}""")
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val binding = FragmentShoppingLiveViewerSearchBinding.inflate(screen.get().layoutInflater)
        screen.get().setContentView(binding.root)
        // The controller is not kept; its construction binds it to the layout and the view model.
        ShoppingLiveViewerSearchStandbyViewController(binding, screen.get(), ShoppingLiveViewerSearchStandbyViewModel())
        val dots = binding.layoutSearchStandby.tabLayoutPagerIndicator
        // Waits for the first dots, so the restart below acts on an indicator that is already
        // filled.
        ViewerStandIn.await { dots.tabCount > 0 }
        // Coming back to the screen must not add a second set of dots on top of the old ones.
        screen.pause().stop().restart().resume()
        // Runs the main-thread work the resume posted before the dots are counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, dots.tabCount)
    }
}
