/*
 * Holds the data shown before a search is entered, namely recent keywords and a keyword ranking,
 * and converts it into list items for the screen. The recent keywords and the ranking are
 * converted separately, each with its own callbacks. A caller can check isResultEmpty first to see
 * whether either part has anything to show.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.search

import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil
import com.navercorp.android.selective.livecommerceviewer.ui.common.recyclerview.ShoppingLiveViewerItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerSearchRecentKeywordItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.search.ShoppingLiveViewerSearchStandbyKeywordRankingItem

/**
 * 검색 전 대기 영역
 *
 * - 최근 검색어
 * - 검색어 순위
 */
data class ShoppingLiveViewerSearchStandbyResult(
    val recentKeywords: List<String>?,
    val keywordRanking: ShoppingLiveViewerKeywordRankingListResult?
) {
    /**
     * Returns true only when both parts are null or empty, so one non-empty part is enough to
     * return false.
     */
    fun isResultEmpty(): Boolean {
        return (recentKeywords.isNullOrEmpty() && keywordRanking?.keywordRankings.isNullOrEmpty())
    }

    fun getFormattedKeywordRankingUpdatedAt(): String {
        // A missing ranking or timestamp is passed on as an empty string, and the formatted text
        // always gets a space and 기준 appended.
        val updatedAt = keywordRanking?.updatedAt.orEmpty()
        return ShoppingLiveViewerDateUtil.formatKoreanMonthDayTime(
            updatedAt
        ) + " " + "기준"
    }

    fun convertToShoppingLiveViewerSearchStandbyKeywordRankingItem(onClick: (item: ShoppingLiveViewerItem<*>) -> Unit): List<ShoppingLiveViewerSearchStandbyKeywordRankingItem> {
        return mutableListOf<ShoppingLiveViewerSearchStandbyKeywordRankingItem>().apply {
            // The index counts every ranking entry, including skipped ones, so each item keeps its
            // original rank. For example, if the second of three entries has a blank keyword, the
            // items are numbered 1 and 3.
            keywordRanking?.keywordRankings?.forEachIndexed { index, keywordRanking ->
                val keyword = keywordRanking.keyword
                val variation = keywordRanking.variation
                // Entries with a null or blank keyword or a null variation are left out, not shown
                // with placeholders.
                if (!keyword.isNullOrBlank() && variation != null) {
                    add(
                        ShoppingLiveViewerSearchStandbyKeywordRankingItem(
                            no = index + 1,
                            keyword = keyword,
                            variation = variation,
                            onClickKeyword = onClick
                        )
                    )
                }
            }
        }
    }

    fun convertToShoppingLiveViewerSearchStandbyRecentKeywordItem(
        onClickDelete: (keyword: String) -> Unit,
        onClickKeyword: (keyword: String) -> Unit
    ): List<ShoppingLiveViewerSearchRecentKeywordItem> {
        return mutableListOf<ShoppingLiveViewerSearchRecentKeywordItem>().apply {
            // Each keyword becomes one item in the same order, and all items share the two
            // callbacks; a null list gives an empty result.
            recentKeywords?.forEach {
                add(ShoppingLiveViewerSearchRecentKeywordItem(it, onClickDelete, onClickKeyword))
            }
        }
    }
}
