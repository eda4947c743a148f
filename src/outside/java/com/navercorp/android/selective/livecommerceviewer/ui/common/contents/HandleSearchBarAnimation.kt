/*
 * Passes one animation flag straight to the controller's animateSearchBarStatic.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

internal fun handleSearchBarAnimation(
    controller: ShoppingLiveViewerContentsViewController,
    animate: Boolean
) {
    controller.animateSearchBarStatic(animate)
}
