/*
 * A three-valued setting in which EMPTY is distinct from the explicit TRUE and FALSE.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

enum class ShoppingLiveViewerUrlNotification {
    EMPTY,
    TRUE,
    FALSE
}
