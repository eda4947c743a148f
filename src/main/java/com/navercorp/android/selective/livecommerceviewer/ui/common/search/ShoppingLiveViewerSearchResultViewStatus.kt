/*
 * The four display states a search result view can be in.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.search

enum class ShoppingLiveViewerSearchResultViewStatus {
    LOADING,
    ERROR,
    EMPTY,
    SEARCH_RESULT_CONTENTS,
}
