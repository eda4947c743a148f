/*
 * Lists viewer features, each with a fixed string value; three values share the contentLayer
 * prefix with dotted suffixes.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

internal enum class ShoppingLiveViewerFeature(
    val value: String
) {
    FEATURE_SWIPE("swipe"),
    FEATURE_CONTENT_LAYER("contentLayer"),
    FEATURE_CONTENT_LAYER_RIGHT("contentLayer.right"),
    FEATURE_CONTENT_LAYER_CLOSE("contentLayer.close"),
    FEATURE_SOUND("sound"),
    FEATURE_PIP("pip")
}
