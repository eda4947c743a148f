package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import android.text.style.TextAppearanceSpan

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.tools.BaseLineChangeSpan
import com.navercorp.android.selective.livecommerceviewer.tools.CenteredImageSpan
import com.navercorp.android.selective.livecommerceviewer.tools.ServerPhase
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerShadowSpan
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerType
import com.navercorp.android.selective.livecommerceviewer.tools.ThumbnailResizer
import com.navercorp.android.selective.livecommerceviewer.tools.UnderLineClickableSpan
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.url.UrlEncoder
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ShoppingLiveViewerDateUtil

import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * Tag for most log calls in this file; a few span helpers log under their own tag instead.
 */
private const val LOG_TAG = "StringExtension"

/**
 * Counts of 10,000 or more are shortened with the Korean unit "만" (10,000),
 * keeping one decimal place below 100,000.
 */
fun Int.toShortCountText(): String {
    return when {
        // Negative counts are printed raw, without grouping or the unit.
        this < 0 -> this.toString()
        this < 10000 -> this.toCommaString()
        // The tenths digit comes from integer division, so it truncates rather than rounds: 12,345
        // gives thousands 12 and decimal 2, so "1.2만"; 50,000 gives "5만"; 19,999 gives "1.9만".
        this < 100000 -> {
            val thousands = this / 1000
            val decimal = thousands % 10
            if (decimal == 0) {
                "${thousands / 10}만"
            } else {
                "${thousands / 10}.${decimal}만"
            }
        }

        else -> "${this / 10000}만"
    }
}

/**
 * Locale.US fixes the grouping separator to a comma whatever the device locale is, so 1234567
 * becomes "1,234,567".
 */
fun Int.toCommaString(): String = NumberFormat.getInstance(Locale.US).format(this)

/**
 * A null receiver counts as empty, so null returns false.
 */
fun String?.isNotEmpty(): Boolean = !this.isNullOrEmpty()

fun String?.isHttpsUrl(): Boolean =
    this != null && this.lowercase(Locale.getDefault()).startsWith("https://")

/**
 * Lowercases the text and matches the fixed fragment anywhere in the string, not only in the host
 * part.
 */
fun String?.isShoppingLiveUrl(): Boolean = this?.lowercase()?.contains("live-service.example") == true

@JvmName("isShoppingLiveUrlOf")
fun isShoppingLiveUrl(url: String?): Boolean = url.isShoppingLiveUrl()

fun String?.isHttpUrl(): Boolean = this?.lowercase(Locale.getDefault())?.startsWith("http://") == true

fun String?.hasHttpScheme(): Boolean = isHttpUrl() || this?.lowercase(Locale.getDefault())?.startsWith("https://") == true

/**
 * Whitespace-only text counts as having no text.
 */
fun String?.hasText(): Boolean = !this.isNullOrBlank()

@JvmName("hasTextOf")
fun hasText(text: String?): Boolean = text.hasText()

/**
 * A null receiver is passed on as an empty string, so what comes back for null depends on
 * ShoppingLiveViewerDateUtil.parseDate.
 */
fun String?.parseDate(): Date = ShoppingLiveViewerDateUtil.parseDate(this ?: "")

fun String.normalizeBaseUrl(): String {
    val prefix = if (startsWith("http")) this else "https://$this"
    return if (prefix.endsWith("/")) prefix else "$prefix/"
}

/**
 * Also treats the literal four-letter text "null" as blank, as produced when a null value is
 * turned into a string.
 */
fun String?.isBlankOrNullText(): Boolean = this.isNullOrBlank() || this == "null"

@JvmName("isBlankOrNullTextOf")
fun isBlankOrNullText(text: String?): Boolean = text.isBlankOrNullText()

/**
 * Unlike isBlankOrNullText, whitespace-only text such as " " does not count here.
 */
fun String?.isEmptyOrNullText(): Boolean = this.isNullOrEmpty() || this == "null"

fun String.isAllowedThumbnailUrl(): Boolean {
    // STAGE and REAL share one set of allowed prefixes, and every other phase uses the beta
    // prefixes. The prefix match is case-sensitive.
    return when (ShoppingLiveViewerUrl.currentPhase) {
        ServerPhase.STAGE, ServerPhase.REAL -> {
            this.startsWith("https://images.example")
                || this.startsWith("https://thumbs.example/dthumb")
        }

        else -> {
            this.startsWith("https://beta-thumbs.example/dthumb")
                || this.startsWith("https://beta-thumbs.example/selected")
        }
    }
}

fun String.getLastPathSegment2(): String =
    runCatching {
        Uri.parse(this).lastPathSegment.orEmpty()
    }.getOrDefault("")

/**
 * Collapses only runs of the space character; tabs and newlines stay. "a   b" becomes "a b", and
 * null stays null.
 */
fun String?.collapseSpaces(): String? {
    return this?.let {
        if (it.isEmpty()) {
            ""
        } else {
            it.replace(" +".toRegex(), " ")
        }
    }
}

/**
 * Runs of spaces are collapsed first, then trim() removes all leading and trailing whitespace,
 * tabs and newlines included.
 */
fun String?.collapseAndTrim(): String? = collapseSpaces()?.trim()

fun String?.collapseWhitespaces(): String? {
    return this?.let {
        if (it.isEmpty()) {
            ""
        } else {
            // \s also matches tabs and newlines, so "a\n\t b" becomes "a b".
            it.replace("\\s+".toRegex(), " ")
        }
    }
}

/**
 * A null receiver stays null.
 */
fun String?.removeNewlinesSafe(): String? = this?.replace("\n", "") ?: this

fun String.removeNewlines(): String = this.replace("\n", "")

fun String?.newlinesToSpaces(): String? = this?.replace("\n", " ") ?: this

/**
 * Newlines become spaces, spaces are collapsed, then the ends are trimmed: "  a\n\n b " becomes "
 * a   b ", then " a b ", then "a b".
 */
fun String?.toSingleLineTrimmed(): String? = this?.newlinesToSpaces()?.collapseAndTrim()

/**
 * Keeps only ASCII letters and digits, so "Ab-1 2" becomes "Ab12"; null gives "".
 */
fun String?.filterAlphanumeric(): String {
    return this?.replace("[^A-Za-z0-9]".toRegex(), "")
        ?.toCharArray()
        ?.filter { !it.isWhitespace() }
        ?.joinToString(separator = "")
        ?: ""
}

fun String.resizeThumbnailByType(type: String): String {
    // takeIf tests the receiver, not the built URL: ThumbnailResizer is always called, but a blank
    // input is returned unchanged.
    return ThumbnailResizer.buildThumbnailUrl(this, type).takeIf { this.isNotBlank() } ?: this
}

fun String.resizeThumbnailToRange(low: String, high: String): String {
    // Same rule as resizeThumbnailByType: a blank input comes back as it is, and other input goes
    // through ThumbnailResizer.resizeUrl with the low and high values.
    return ThumbnailResizer.resizeUrl(this, low, high).takeIf { this.isNotBlank() } ?: this
}

fun String?.safeToInt(): Int {
    // Null or blank text returns 0 without logging. Text that does not parse or does not fit, such
    // as "12a" or "2147483648", is logged and also gives 0.
    return this?.takeIf { it.isNotBlank() }
        ?.runCatching {
            this.toInt()
        }?.getOrElse { error ->
            ShoppingLiveViewerLogger.log(LOG_TAG, "StringExtension > safeToInt > this:$this", error)
            0
        } ?: 0
}

fun String?.safeToLong(): Long {
    // Same as safeToInt for Long: blank or null gives 0 silently, and a parse failure is logged
    // before returning 0.
    return this?.takeIf { it.isNotBlank() }
        ?.runCatching {
            this.toLong()
        }?.getOrElse { error ->
            ShoppingLiveViewerLogger.log(LOG_TAG, "StringExtension > safeToLong > this:$this", error)
            0L
        } ?: 0L
}

/**
 * Unlike safeToLong, a parse failure is not logged; null and bad input both give 0.
 */
fun String?.toLongOrZero(): Long = runCatching { this?.toLong() }.getOrNull() ?: 0L

/**
 * Only null or empty text is replaced; whitespace-only text is kept.
 */
fun String?.orDefault(value: String): String = if (this.isNullOrEmpty()) value else this

fun String?.orEmptyIfBlank(): String = if (this.isNullOrBlank()) "" else this

/**
 * Infix, so it reads as a orIfBlank b; the fallback may itself be null.
 */
infix fun String?.orIfBlank(default: String?): String? = if (this.isNullOrBlank()) default else this

fun String?.nullToEmpty(): String = this.orEmpty()

fun String?.safeSubstring(start: Int, end: Int): String {
    // Blank text is returned as it is, and null becomes "".
    if (this.isNullOrBlank()) return this ?: ""
    // start must lie in [0, length) and end in [0, length] with end >= start; otherwise the whole
    // string comes back unchanged. "abcdef".safeSubstring(2, 4) gives "cd", while (4, 2) gives
    // "abcdef".
    if (start !in 0..<length) return this
    if (end !in 0..length) return this

    val safeEnd = end.takeIf { (it - start) >= 0 } ?: return this
    return substring(start, safeEnd)
}

fun String?.replaceRange(startIndex: Int, endIndex: Int, replacement: String): String {
    return this?.let {
        // Both indices may equal length, so inserting at the end works: "abc".replaceRange(3, 3,
        // "d") gives "abcd". An out-of-range or reversed pair returns the input unchanged, and
        // null gives "".
        if (startIndex in 0..it.length && endIndex in 0..it.length && startIndex <= endIndex) {
            // The CharSequence receiver selects the standard library overload.
            (it as CharSequence).replaceRange(startIndex, endIndex, replacement).toString()
        } else {
            it
        }
    } ?: ""
}

/**
 * Inline, so block may use non-local returns; it is skipped for a null Editable.
 */
inline fun Editable?.withEditableText(block: (String) -> Unit) {
    this?.toString()?.let(block)
}

fun String.setQueryParameterIfNotBlank(key: String, value: String?): String {
    // A null or blank value leaves the URL untouched; otherwise appendQueryParam handles it,
    // including its duplicate check.
    return if (value.isNullOrBlank()) this else this.appendQueryParam(key, value)
}

/**
 * Null gives "", and a blank value returns the URL unchanged.
 */
fun String?.updateUrlParameter(key: String, value: String?): String {
    if (this == null) return ""
    if (value.isNullOrBlank()) return this

    val updateParamResult =
        runCatching {
            Uri.parse(this).let { uri ->
                val queryParameterNames = uri.queryParameterNames
                // The query is cleared and rebuilt from queryParameterNames. getQueryParameter
                // returns only the first value of a name, so a repeated name comes back once.
                val builder = uri
                    .buildUpon()
                    .clearQuery()

                // An existing key keeps its position with the new value: "h?a=1&b=2" with b=3
                // gives "h?a=1&b=3". A missing key is added last.
                if (queryParameterNames.contains(key)) {
                    queryParameterNames.forEach { name ->
                        if (name == key) {
                            builder.appendQueryParameter(name, value)
                        } else {
                            builder.appendQueryParameter(name, uri.getQueryParameter(name))
                        }
                    }
                } else {
                    queryParameterNames.forEach { name ->
                        builder.appendQueryParameter(name, uri.getQueryParameter(name))
                    }
                    builder.appendQueryParameter(key, value)
                }

                builder.toString()
            }
        }

    // Any failure while rebuilding is logged, and the original URL is returned instead.
    updateParamResult.exceptionOrNull()?.let { error ->
        ShoppingLiveViewerLogger.log(
            LOG_TAG,
            "StringExtension > updateUrlParameter > url=$this, message:${error.message}",
            error,
        )
    }

    return updateParamResult.getOrDefault(this)
}

@JvmName("getViewerTypeOf")
fun getViewerType(url: String?): ShoppingLiveViewerType? = url.getViewerType()

fun String?.getViewerType(): ShoppingLiveViewerType? =
    runCatching {
        val uri = Uri.parse(this)
        uri.pathSegments?.firstOrNull()?.let {
            when (it) {
                "lives" -> ShoppingLiveViewerType.LIVE
                "shortclips" -> ShoppingLiveViewerType.SHORT_CLIP
                "replays" -> ShoppingLiveViewerType.REPLAY
                else -> {
                    null
                }
            }
        }
    }.onFailure { error ->
        ShoppingLiveViewerLogger.log(LOG_TAG, "getViewerType > $this > message:${error.message}", error)
    }.getOrNull()

/**
 * Does not add characters: the ImageSpan draws the drawable over the existing characters
 * start..end.
 */
fun SpannableStringBuilder.appendImageSpan(
    context: Context,
    @DrawableRes id: Int,
    start: Int,
    end: Int,
    flag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
): SpannableStringBuilder {
    runCatching {
        // An out-of-range start or end makes setSpan throw; the error is logged and the builder is
        // returned without the span.
        setSpan(ImageSpan(context, id), start, end, flag)
    }.onFailure { error ->
        ShoppingLiveViewerLogger.log(
            "ImageSpan",
            "appendImageSpan error > this:${this} > start:$start, end:$end > flag:$flag",
            error,
        )
    }

    return this
}

fun SpannableStringBuilder?.appendAbsoluteSize(
    @DimenRes dimenResId: Int,
    startIndex: Int,
    endIndex: Int
): SpannableStringBuilder? {
    // A null receiver and an invalid range both return null rather than the builder, so a ?. chain
    // after this call ends.
    this ?: return null

    if (startIndex >= endIndex || startIndex < 0 || endIndex > this.length) return null
    // INCLUSIVE_INCLUSIVE makes text later inserted at either edge take the size too. The pixel
    // size is read through ResourceUtils, not a Context.
    this.setSpan(
        AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(dimenResId)),
        startIndex,
        endIndex,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )

    return this
}

fun SpannableStringBuilder.applyBold(target: String): SpannableStringBuilder {
    // Only the first occurrence is bolded: "a b a" with target "a" bolds index 0 until 1.
    if (this.isNotBlank() && target.isNotBlank() && this.contains(target)) {
        val start = this.indexOf(target)
        this.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            start + target.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
    return this
}

fun String.toBoldSpannable(target: String): SpannableStringBuilder {
    // Blank text, a blank target or a missing target yields a plain copy with no span.
    if (this.isNullOrBlank() || target.isBlank() || !this.contains(target)) {
        return SpannableStringBuilder(this)
    }

    return SpannableStringBuilder(this).applyBold(target)
}

/**
 * color is a color resource id resolved through ContextCompat. Both spans cover index 0 until
 * target.length, wherever target occurs in the text.
 */
fun String.boldWithColor(context: Context, target: String, color: Int): SpannableString {
    if (this.isNullOrBlank() || target.isBlank()) {
        return SpannableString(this)
    } else {
        val spannableString = SpannableString(this)

        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            target.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, color)),
            0,
            target.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        return spannableString
    }
}

fun CharSequence.prependImageSpan(context: Context, @DrawableRes resourceId: Int): SpannableStringBuilder {
    // Two spaces are inserted in front, and the image replaces the first one, leaving one space
    // between the image and the text: "Hi" becomes "  Hi" with the image on 0..1.
    val leftSpacing = SpannableStringBuilder(this).insert(0, "  ")
    return leftSpacing.appendCenteredImage(context, resourceId, 0, 1)
}

fun CharSequence.appendTrailingImageSpan(context: Context, @DrawableRes resourceId: Int): SpannableStringBuilder {
    val rightSpacing = SpannableStringBuilder(this).insert(length, "  ")
    // Here length is the original text's length. For "Hi" (2) the builder is "Hi  " and the image
    // replaces index 3..4, the last space, leaving one space before it.
    return rightSpacing.appendCenteredImage(context, resourceId, length + 1, length + 2)
}

fun String?.leadingMargin(marginFirstLine: Int, marginNextLines: Int): SpannableString {
    return SpannableString(this).apply {
        // Both margins go through toPx before use. The span covers the whole text with flags 0.
        setSpan(
            LeadingMarginSpan.Standard(
                marginFirstLine.toPx(),
                marginNextLines.toPx()
            ),
            0,
            length,
            0
        )
    }
}

fun String?.truncate(length: Int): String {
    if (this.isNullOrBlank()) {
        return ""
    }

    // Text whose length equals the limit is cut too: "abc".truncate(3) gives "abc...", while
    // "ab".truncate(3) gives "ab". Blank input gives "".
    return if (this.length >= length) {
        this.substring(0, length) + "..."
    } else {
        this
    }
}

fun String?.makeClickableSpan(
    context: Context,
    @ColorRes
    color: Int? = R.color.blue_4a90e2,
    clickableText: String,
    action: () -> Unit,
): SpannableStringBuilder {
    // Blank or null text gives a new empty builder.
    if (this.isNullOrBlank()) {
        return SpannableStringBuilder()
    }

    val spannable = SpannableStringBuilder(this)
    // Only the first occurrence of clickableText is linked. If it is absent, the text comes back
    // with no span.
    val startIndex = this.indexOf(clickableText)
    if (startIndex == -1) {
        return spannable
    }

    val endIndex = startIndex + clickableText.length
    spannable.setSpan(
        UnderLineClickableSpan(context, color, action),
        startIndex,
        endIndex,
        0
    )

    return spannable
}

/**
 * Same as makeClickableSpan, but it mutates the receiver; a null or blank receiver gives a new
 * empty builder, not the receiver.
 */
fun SpannableStringBuilder?.applyClickableSpan(
    context: Context,
    @ColorRes
    color: Int?,
    clickableText: String,
    action: () -> Unit,
): SpannableStringBuilder {
    if (this.isNullOrBlank()) {
        return SpannableStringBuilder()
    }

    val includeIndex = this.indexOf(clickableText)
    if (includeIndex == -1) {
        return this
    }

    this.setSpan(
        UnderLineClickableSpan(context, color, action),
        includeIndex,
        includeIndex + clickableText.length,
        0
    )

    return this
}

fun CharSequence?.makeColorSpan(
    @ColorRes color: Int,
    startIndex: Int,
    endIndex: Int,
): SpannableStringBuilder? {
    // Always works on a new copy. Only a null receiver gives null; an invalid range gives an
    // unstyled copy.
    if (this == null) return null
    if (startIndex >= endIndex || startIndex < 0 || endIndex > this.length) return SpannableStringBuilder(
        this
    )

    val spannable = SpannableStringBuilder(this)
    spannable.setSpan(
        ForegroundColorSpan(ResourceUtils.getColor(color)),
        startIndex,
        endIndex,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannable
}

@JvmName("makeColorSpanOf")
fun makeColorSpan(text: CharSequence, @ColorRes colorId: Int, start: Int, end: Int): SpannableStringBuilder =
    text.makeColorSpan(colorId, start, end) ?: SpannableStringBuilder(text)

fun SpannableStringBuilder?.applyColorSpan(
    @ColorRes stringColor: Int,
    startIndex: Int,
    endIndex: Int,
): SpannableStringBuilder? {
    // Mutates the receiver; a null receiver or an invalid range gives null.
    this ?: return null
    if (startIndex >= endIndex || startIndex < 0 || endIndex > this.length) return null

    this.setSpan(
        ForegroundColorSpan(ResourceUtils.getColor(stringColor)),
        startIndex,
        endIndex,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return this
}

/**
 * By default the whole builder is colored. colorString goes to Color.parseColor, e.g. "#FF0000".
 */
fun SpannableStringBuilder?.applyColorString(
    colorString: String,
    startIndex: Int = 0,
    endIndex: Int = this?.length ?: 0,
): SpannableStringBuilder? {
    this ?: return null
    if (startIndex >= endIndex || startIndex < 0 || endIndex > this.length) return null

    // Color.parseColor throws IllegalArgumentException for a string it cannot parse; that is
    // logged here and the builder is returned uncolored.
    runCatching {
        setSpan(
            ForegroundColorSpan(Color.parseColor(colorString)),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }.onFailure { error ->
        ShoppingLiveViewerLogger.log(
            LOG_TAG,
            "appendColoredSpan > colorString:$colorString > start:$startIndex > end:$endIndex > message:${error.message}",
            error
        )
    }
    return this
}

fun SpannableStringBuilder.appendCenteredImage(
    context: Context?,
    @DrawableRes resourceId: Int,
    startIndex: Int,
    endIndex: Int,
): SpannableStringBuilder {
    // A null context or an invalid range returns the receiver unchanged, not null, so a chain can
    // go on.
    context ?: return this

    if (startIndex < 0 || startIndex >= endIndex || endIndex > this.length) return this

    this.setSpan(
        CenteredImageSpan(context, resourceId),
        startIndex,
        endIndex,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return this
}

fun SpannableStringBuilder?.appendCenteredImage(
    context: Context?,
    @DrawableRes id: Int,
    @ColorInt color: Int,
    startIndex: Int,
    endIndex: Int,
): SpannableStringBuilder? {
    this ?: return null
    if (startIndex < 0 || startIndex >= endIndex || endIndex > this.length) return this

    context ?: return this
    this.setSpan(
        CenteredImageSpan(context, id, color),
        startIndex,
        endIndex,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return this
}

fun SpannableStringBuilder?.applySuperscript(startIndex: Int, endIndex: Int): SpannableStringBuilder? {
    // An invalid range is ignored silently, and the receiver, possibly null, comes back.
    if (this != null && startIndex < endIndex && startIndex >= 0 && endIndex <= this.length) {
        this.setSpan(
            SuperscriptSpan(),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return this
}

fun String?.encodeParamValue(paramName: String): String {
    // Blank or null input gives "".
    if (this.isNullOrBlank()) {
        return ""
    }

    return runCatching {
        val uri = Uri.parse(this)

        val queryBuilder = uri.buildUpon().clearQuery()
        val queryParamNames = uri.queryParameterNames
        // Only when paramName is present is the query rebuilt, with only that value passed through
        // UrlEncoder.encodeOrDefault. appendQueryParameter encodes each value again on output.
        // Otherwise the parsed URI is returned as a string.
        if (queryParamNames.contains(paramName)) {
            queryParamNames.forEach { name ->
                if (name == paramName) {
                    val value = uri.getQueryParameter(paramName)
                    val encodedValue = if (value != null) UrlEncoder.encodeOrDefault(value) ?: "" else ""
                    queryBuilder.appendQueryParameter(name, encodedValue)
                } else {
                    queryBuilder.appendQueryParameter(name, uri.getQueryParameter(name))
                }
            }

            queryBuilder.toString()
        } else {
            uri.toString()
        }
    }.onFailure { error ->
        ShoppingLiveViewerLogger.log(
            LOG_TAG,
            "StringExtension > encodingSpecificParamValueIfHas > errorMessage=${error.message}",
            error
        )
    }.getOrDefault(this)
}

fun String.appendQueryParam(key: String, value: String): String {
    // Skips appending if "key=value" already appears anywhere in the string. Key and value are
    // inserted without encoding.
    if (this.contains("$key=$value")) {
        return this
    }

    // "u" becomes "u?k=v", and "u?a=1" becomes "u?a=1&k=v".
    return if (this.contains("?")) {
        "$this&$key=$value"
    } else {
        "$this?$key=$value"
    }
}

fun String.appendSessionId(): String {
    // Without stored session info the URL is returned unchanged.
    val slSessionIdInfo = ShoppingLiveViewerPreferenceManager.getSlSessionIdInfo() ?: return this
    return this.appendQueryParam("slSessionId", slSessionIdInfo.value)
}

fun String.appendThumbnailType(
    thumbnailType: ThumbnailType = ThumbnailType.THUMBNAIL,
): String {
    // URLs on the allowed thumbnail hosts get a type query parameter; any other URL is rewritten
    // by ThumbnailResizer with the same urlPath.
    return if (this.isAllowedThumbnailUrl()) {
        this.appendQueryParam("type", thumbnailType.urlPath)
    } else {
        this.resizeThumbnailByType(thumbnailType.urlPath)
    }
}

fun String.appendSwipe(viewerRequestInfo: ShoppingLiveViewerRequestInfo): String {
    // A null swipe value returns the URL unchanged.
    return viewerRequestInfo.getSwipe()?.let {
        this.appendQueryParam(
            "swipe",
            it
        )
    } ?: this
}

fun String?.ifNotBlank(block: (String) -> Unit) {
    // block receives the text smart-cast to a non-null String.
    if (!this.isNullOrBlank()) {
        block(this)
    }
}

/**
 * The three parsers differ only in the unit conversion applied after toLong. Any parse failure
 * becomes 0L, and nothing is logged.
 */
fun String?.parseLongOrZeroString(): Long = runCatching { this?.toLong().toMillisFromHours() }.getOrDefault(0L)
fun String?.parseLongOrZeroSeconds(): Long = runCatching { this?.toLong().secondsToMillis() }.getOrDefault(0L)
fun String?.parseLongOrZeroMinutes(): Long = runCatching { this?.toLong().minutesToMillis() }.getOrDefault(0L)

/**
 * dpValue is converted to pixels with toPxFromFloat. A bad range is logged, and the copy is
 * returned without the span.
 */
fun CharSequence?.toBaseLineChange(dpValue: Float, start: Int, end: Int, flag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): SpannableStringBuilder {
    return SpannableStringBuilder(this).also { builder ->
        runCatching {
            builder.setSpan(
                BaseLineChangeSpan(dpValue.toPxFromFloat()),
                start,
                end,
                flag
            )
        }.onFailure { error ->
            ShoppingLiveViewerLogger.log(
                "makeBaseLineChangeSpan",
                "makeBaseLineChangeSpan error > $this > start:$start end:$end > flag:$flag",
                error,
            )
        }
    }
}

fun CharSequence?.makeShadowSpan(
    radius: Float,
    dx: Float,
    dy: Float,
    color: Int,
    flag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
): SpannableStringBuilder {
    // A null receiver gives an empty builder.
    this ?: return SpannableStringBuilder("")

    return SpannableStringBuilder(this).also { builder ->
        runCatching {
            // The shadow spans the whole text; a failure in setSpan, for example from a bad flag,
            // is logged.
            builder.setSpan(
                ShoppingLiveViewerShadowSpan(radius, dx, dy, color),
                0,
                this.length,
                flag
            )
        }.onFailure { error ->
            ShoppingLiveViewerLogger.log(
                LOG_TAG,
                "StringExtension > makeShadowSpan message:${error.message} > radius:$radius > dx:$dx > dy:$dy > color:$color > flag:$flag",
                error
            )
        }
    }
}

/**
 * By default the span covers the whole text. dp is converted with toPx, and a bad range is logged
 * rather than thrown.
 */
fun CharSequence?.makeTextSizeSpan(dp: Int, start: Int = 0, end: Int = this?.length ?: 0, flag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): SpannableStringBuilder {
    return SpannableStringBuilder(this).also { builder ->
        runCatching {
            builder.setSpan(AbsoluteSizeSpan(dp.toPx()), start, end, flag)
        }.onFailure { error ->
            ShoppingLiveViewerLogger.log(
                "makeTextSizeSpan",
                "makeTextSizeSpan error > $this > start:$start end:$end > flag:$flag", error
            )
        }
    }
}

fun CharSequence.makeTextAppearanceSpan(context: Context, @StyleRes id: Int, start: Int, end: Int): SpannableStringBuilder {
    // An invalid range gives a plain copy without logging. Otherwise the TextAppearanceSpan is
    // INCLUSIVE_INCLUSIVE, so text inserted at its edges takes on the style.
    if (start >= end || start < 0 || end > this.length) return SpannableStringBuilder(this)

    return SpannableStringBuilder(this).also { builder ->
        runCatching {
            builder.setSpan(
                TextAppearanceSpan(context, id),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }.onFailure { error ->
            ShoppingLiveViewerLogger.log(
                "makeTextAppearanceSpan",
                "makeTextAppearanceSpan error > $this > start:$start end:$end", error
            )
        }
    }
}
