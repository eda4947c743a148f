/*
 * Supplies the override policy URL as a Uri, or null when none was given.
 */
package com.naver.prismplayer.analytics.qoe

import android.net.Uri
import com.naver.prismplayer.utils.toUri

internal class QoeAnalyticsImplOverridePolicyApiUri(
    private val overridePolicyApiUrl: String?
) : () -> Uri? {
    override fun invoke(): Uri? {
        return overridePolicyApiUrl?.toUri()
    }
}
