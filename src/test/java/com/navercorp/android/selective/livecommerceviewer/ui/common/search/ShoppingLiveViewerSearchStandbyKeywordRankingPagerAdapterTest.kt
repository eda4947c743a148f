/*
 * Builds the keyword ranking pager adapter from a list of rank items, binds one of its pages at a
 * given position, and counts the rows of the inner list that page shows, once for a ranking of
 * twelve keywords and once for an empty one.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.navercorp.android.selective.livecommerceviewer.data.common.model.search.ShoppingLiveViewerKeywordRankingVariationResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The keyword ranking's pager gives each of its endless positions one page of five keywords. */
@RunWith(RobolectricTestRunner::class)
class ShoppingLiveViewerSearchStandbyKeywordRankingPagerAdapterTest {
    /**
     * Ranks run 1 to ranking, each with UP variation and null for its last field; the holder's
     * view is a RecyclerView whose adapter count is the number of keywords on the bound page.
     */
    private fun pageShownAt(ranking: Int, position: Int): Int {
        val keywords = (1..ranking).map { ShoppingLiveViewerSearchStandbyKeywordRankingItem(it, "tea $it", ShoppingLiveViewerKeywordRankingVariationResult.UP, null) }
        val pager = ShoppingLiveViewerSearchStandbyKeywordRankingPagerAdapter(keywords)
        val holder = pager.onCreateViewHolder(FrameLayout(ApplicationProvider.getApplicationContext()), 0)
        pager.onBindViewHolder(holder, position)
        return (holder.itemView as RecyclerView).adapter!!.itemCount
    }

    @Test
    fun aRankingOfThreePagesShowsAFullPageAtThePagersFarStart_andAnEmptyRankingShowsNoKeyword() {
        // Twelve keywords at five a page make pages of 5, 5 and 2, so a count of 5 shows this
        // position was not given the two-keyword page.
        assertEquals(5, pageShownAt(12, 1073741824))
        // No keywords means no pages; binding position 0 must still run without failing and show
        // no rows.
        assertEquals(0, pageShownAt(0, 0))
    }
}
