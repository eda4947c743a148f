/*
 * Sets the given text as the controller's search text.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

internal fun handleSearchText(
    controller: ShoppingLiveViewerContentsViewController,
    text: String
) {
    controller.setSearchText(text)
}
