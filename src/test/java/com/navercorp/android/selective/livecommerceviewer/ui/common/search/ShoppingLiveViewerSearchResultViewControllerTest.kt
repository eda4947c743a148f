/*
 * Checks that the search result controller, built on the live tab, fetches short clip results once
 * the short clip tab is picked. The view model is made on a started live's info, the short clip
 * search path is given one result, and the controller is bound to a search layout set as a
 * FragmentActivity's content before the search and the tab change run.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import androidx.fragment.app.FragmentActivity
import com.navercorp.android.selective.livecommerceviewer.ViewerStandIn
import com.navercorp.android.selective.livecommerceviewer.databinding.FragmentShoppingLiveViewerSearchBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The search's results under their tabs, searched through the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveViewerSearchResultViewControllerTest {

    @Test
    fun resultsOpenedOnTheLiveTabSearchTheShortClipsWhenTheirTabIsPicked() {
        val viewModel = ShoppingLiveViewerSearchResultViewModel(ViewerStandIn.startLive(1270))
        // One short clip in the answer, so a filled list can only come from this search.
        ViewerStandIn.put("v1/components/shortclip/search", """{"shortclips":{"list":[{"shortclipId":1271,"title":"Tea in a minute"}]}}""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val binding = FragmentShoppingLiveViewerSearchBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        // The controller is not kept: the test relies only on what its construction hooks into the
        // binding and the view model.
        ShoppingLiveViewerSearchResultViewController(binding, activity, viewModel, ShoppingLiveViewerSearchTab.LIVE)
        // The search starts on the live tab, so the short clip list stays empty until its tab is
        // picked.
        viewModel.search("tea", ShoppingLiveViewerSearchTab.LIVE)
        // The tab is found by the enum's ordinal, so this relies on the layout's tabs being in the
        // enum's order.
        binding.layoutSearchResult.tabLayout.getTabAt(ShoppingLiveViewerSearchTab.SHORT_CLIP.ordinal)!!.select()
        // the short clip tab's list, as the stand-in answers the search
        ViewerStandIn.await(20_000) { viewModel.shortClipSearchItems.value?.firstOrNull() }
    }
}
