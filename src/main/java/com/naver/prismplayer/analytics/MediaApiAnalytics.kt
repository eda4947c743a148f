/*
 * Holds the MediaApi.Detail that the subclass's apiKey selects from the media extras, from onInit
 * until onRelease. apiUrl, hmac and extraHeaders read through it, so all are null outside that
 * window.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.MediaApi

abstract class MediaApiAnalytics : AnalyticsListener {
    protected var analyticsInfo: MediaApi.Detail? = null
    protected val apiUrl: String? get() = analyticsInfo?.uri?.toString()
    protected val hmac: String? get() = analyticsInfo?.hmac
    protected val extraHeaders: Map<String, String>? get() = analyticsInfo?.headers
    abstract val apiKey: String

    open val valid: Boolean get() = analyticsInfo != null && !apiUrl.isNullOrEmpty()

    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)
        // Any null link in this chain leaves analyticsInfo null and valid false.
        analyticsInfo = eventSnippet.contentMedia?.mediaApi?.extras?.get(apiKey)
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        super.onRelease(eventSnippet)
        analyticsInfo = null
    }
}
