/*
 * Finds tokens in text whose host ends with a known top-level domain, and turns them into
 * clickable spans. Both finders return the first such token. getClickableUrlString splits the text
 * so that whitespace survives as separate tokens, wraps each token in a SpannableStringBuilder,
 * adds a click span to those that qualify, and joins them back into one builder.
 * hasKnownTopLevelDomain is the single test all three share.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

import android.net.Uri
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

internal object UrlUtils {
    /**
     * The lookbehind and lookahead match empty positions around each whitespace character, so the
     * whitespace is kept as its own token. For example, "a b" gives "a", " ", "b", which lets the
     * pieces be joined back unchanged.
     */
    private val whiteSpaceSplitRegex by lazy { Regex("(?<=\\s)|(?=\\s)") }

    private val topLevelDomains =
        mutableListOf(".com", ".me", ".net", ".kr", ".site", ".org", ".info", ".xyz", ".tw", ".co.kr", ".pe.kr")

    fun findFirstUrl(target: String?): String? =
        target.takeUnless { it.isNullOrBlank() }
            ?.split(whiteSpaceSplitRegex)
            ?.find { hasKnownTopLevelDomain(it) }

    /**
     * Splitting on single whitespace characters drops the separators, so consecutive spaces
     * produce empty tokens, which then fail the host check.
     */
    fun findFirstUrlBySpace(targetString: String): String? =
        targetString.split(Regex("\\s"))
            .find { hasKnownTopLevelDomain(it) }

    private fun hasKnownTopLevelDomain(targetString: String): Boolean {
        val urlString = targetString.run {
            if (!startsWith(prefix = "https://") && !startsWith(prefix = "http://")) {
                "https://$this"
            } else {
                this
            }
        }

        val host = Uri.parse(urlString).host
        if (host.isNullOrEmpty()) return false

        // This is a plain suffix match. ".co.kr" and ".pe.kr" hosts already match ".kr".
        for (tld in topLevelDomains) {
            if (host.endsWith(tld)) {
                return true
            }
        }

        return false
    }

    fun getClickableUrlString(
        targetString: String?,
        linkTextColor: Int? = null,
        onClickLink: ((String) -> Unit)? = null
    ) = targetString.takeUnless { it.isNullOrBlank() }
        ?.split(whiteSpaceSplitRegex)
        ?.map {
            val builder = SpannableStringBuilder(it)
            if (hasKnownTopLevelDomain(it)) {
                // If setting the span fails, the error is logged and the token stays as plain
                // text.
                runCatching {
                    builder.setSpan(object : ClickableSpan() {
                        // Each span keeps its own last-click time, so the debounce applies per
                        // link.
                        private var lastClickTime: Long = 0

                        override fun onClick(widget: View) {
                            // Ignores clicks that come within 500 ms of the last handled one.
                            if (SystemClock.elapsedRealtime() - lastClickTime < 500) return

                            // The callback gets the raw token, without any scheme that was added
                            // for the check.
                            onClickLink?.invoke(it)

                            lastClickTime = SystemClock.elapsedRealtime()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)

                            linkTextColor?.run {
                                ds.color = this
                            }
                        }
                    }, 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }.onFailure { throwable ->
                    ShoppingLiveViewerLogger.error(
                        tag = "UrlUtils",
                        message = "UrlUtils > getClickableUrlString > " +
                                "targetString=${targetString}, " +
                                "URL=$it, " +
                                "message=${throwable.message}",
                        throwable = throwable
                    )
                }
            }
            builder
        }?.reduce { acc, spannableStringBuilder ->
            acc.append(spannableStringBuilder)
        }
        ?: SpannableStringBuilder()
}
