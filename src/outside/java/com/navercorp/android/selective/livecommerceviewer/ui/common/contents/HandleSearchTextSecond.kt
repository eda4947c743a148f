/*
 * Sets the given text through controller.setSearchText, like handleSearchText.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

internal fun handleSearchTextSecond(
    controller: ShoppingLiveViewerContentsViewController,
    text: String
) {
    controller.setSearchText(text)
}
