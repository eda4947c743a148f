/*
 * Thin facade over ShoppingLiveViewerUserAgentFinder. It can also append the in-app agent to a
 * caller-given agent, separated by one space.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.useragentfinder

import kotlin.jvm.JvmStatic

object UserAgentFinder {

    fun getAppUserAgent() = ShoppingLiveViewerUserAgentFinder.getAppUserAgent()

    @JvmStatic
    fun appendInAppUserAgent(userAgent: String) =
        "$userAgent ${ShoppingLiveViewerUserAgentFinder.getInAppUserAgent()}"
}
