package com.navercorp.android.selective.livecommerceviewer.tools.extension

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.WordBreakTransformationMethod
import com.navercorp.android.selective.livecommerceviewer.tools.glide.buildRequestOptions
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.UrlUtils
import androidx.core.view.isGone
import kotlin.math.ceil

private const val LOG_TAG = "TextViewExtension"

/**
 * ResourcesCompat resolves the color against the current theme-less resources, so the same call
 * works on every API level.
 */
internal fun TextView.setTextColorRes(@ColorRes resId: Int) {
    setTextColor(ResourcesCompat.getColor(resources, resId, null))
}

internal fun TextView.setHtmlText(text: String) {
    this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * 넛지 문구 리소스에 텍스트를 넣고, 해당 텍스트를 강조하여 적용합니다.
 *
 * @param nudgeText 적용할 텍스트
 */
internal fun TextView.setNudgeText(nudgeText: String) {
    setText(
        ResourceUtils.getString(
            R.string.shopping_live_viewer_nudge_text, nudgeText).toBoldSpannable(nudgeText)
    )
}

/**
 * 주어진 텍스트를 설정하고, 해당 텍스트가 비어 있는지 여부에 따라 뷰의 가시성을 조절합니다.
 *
 * @param content 설정할 텍스트. null 또는 빈 문자열일 경우 뷰는 숨겨집니다.
 */
internal fun TextView.setTextAndHideIfBlank(content: String?) {
    this.text = content
    // Whitespace-only text is still assigned but the view is hidden; null and empty text hide it
    // too.
    isGone = content == null || content.isBlank()
}

/**
 * 주어진 문자열로부터 텍스트 색상을 설정합니다 (예: "#FF0000").
 * 문자열 형식이 잘못된 경우 로그만 남깁니다.
 *
 * @param colorString 색상 값을 나타내는 문자열. null일 경우 아무 작업도 수행되지 않습니다.
 */
internal fun TextView.setTextColorFromString(colorString: String?) {
    if (colorString == null) return
    try {
        setTextColor(Color.parseColor(colorString))
    } catch (e: Throwable) {
        // Color.parseColor throws on an unknown or malformed string; the text color then stays as
        // it was.
        ShoppingLiveViewerLogger.e(LOG_TAG,"TextViewExtension > setTextColorWithString > colorString:$colorString > message:${e.message}", e)
    }
}

internal fun TextView.setWordBreakText(text: String) {
    this.text = text
    transformationMethod = WordBreakTransformationMethod
}

internal fun TextView.setTextSizePx(px: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
}

/**
 * Works on the text already in the view, so call it after the text is set. Only the first match of
 * target is underlined.
 */
fun TextView.makeUnderLine(target: String?) {
    val content = this.text
    if (target.isNullOrBlank()) {
        return
    }
    // The contains check ensures indexOf never returns -1, so the span range stays inside the
    // text.
    if (content.contains(target)) {
        try {
            val spannable = SpannableStringBuilder(content)
            spannable.setSpan(
                UnderlineSpan(),
                content.indexOf(target),
                content.indexOf(target) + target.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            this.setText(spannable)
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.e(LOG_TAG, "TextViewExtension > makeUnderLine() > textString:$content > target:$target", e)
        }
    }
}

/**
 * TextView의 지정된 방향에 이미지를 추가합니다.
 *
 * `@DrawableRes` 또는 이미지 URL 중 하나를 사용하여 이미지를 로드하고,
 * 지정된 [side]에 따라 TextView의 왼쪽, 위, 오른쪽, 아래에 이미지를 추가합니다.
 * 원형으로 잘라서 표시하며, 크기(너비와 높이)는 [widthDp]와 [heightDp]로 지정할 수 있습니다.
 *
 * **주의:** `@DrawableRes`와 [imageUrl] 중 하나만 제공해야 합니다. 둘 다 제공할 경우 `@DrawableRes`가 우선 적용됩니다.
 *
 * @param resId `@DrawableRes`로 지정된 이미지 리소스 ID.
 * @param imageUrl 로드할 이미지의 URL.
 * @param widthDp 이미지의 너비 (dp 단위). 기본값은 28입니다.
 * @param heightDp 이미지의 높이 (dp 단위). 기본값은 28입니다.
 * @param side 이미지를 추가할 방향 ([TextViewDrawableDirection]). 기본값은 [TextViewDrawableDirection.LEFT]입니다.
 *
 */
internal fun TextView.loadCompoundDrawable(
    @DrawableRes resId: Int = 0,
    imageUrl: String = "",
    widthDp: Int = 28,
    heightDp: Int = 28,
    side: TextViewDrawableDirection = TextViewDrawableDirection.LEFT
) {
    // A non-zero resId wins over imageUrl. With resId 0 and an empty URL nothing loads and the
    // current compound drawables stay.
    val requestBuilder = if (resId != 0) {
        Glide.with(this).load(resId)
    } else {
        if (imageUrl.isEmpty()) return
        Glide.with(this).load(imageUrl)
    }

    // circleCrop is chained after buildRequestOptions, so the dontTransform it sets by default
    // does not remove the crop.
    requestBuilder
        .apply(buildRequestOptions().circleCrop())
        .into(object : CustomTarget<Drawable>(widthDp.toPx(), heightDp.toPx()) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                when (side) {
                    // Each branch passes null for the other three sides, so any drawable already
                    // on those sides is removed.
                    TextViewDrawableDirection.LEFT -> setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                    TextViewDrawableDirection.TOP -> setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null)
                    TextViewDrawableDirection.RIGHT -> setCompoundDrawablesWithIntrinsicBounds(null, null, resource, null)
                    TextViewDrawableDirection.BOTTOM -> setCompoundDrawablesWithIntrinsicBounds(null, null, null, resource)
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) { }
        })
}



/**
 * 주어진 dp 단위 값으로 텍스트 크기를 설정합니다.
 *
 * @param dp 텍스트 크기를 설정할 값입니다. (dp 단위)
 */
internal fun TextView.setTextSizeDp(dp: Float) {
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp)
}

/**
 * TextView의 텍스트가 줄임표(ellipsis)를 사용하여 잘려졌는지 여부를 확인합니다.
 *
 * @return 줄임표가 적용되었으면 `true`, 그렇지 않으면 `false`를 반환합니다.
 */
internal fun TextView.isEllipsized(): Boolean {
    val maxLines = maxLines
    val lastLineIndex = maxLines - 1

    // A maxLines of 0 or less gives no line to check.
    if (lastLineIndex < 0) return false

    // Before the first layout pass layout is null, so this reports false until the view has been
    // measured.
    return layout?.let { layout ->
        val lineIndex = minOf(lastLineIndex, layout.lineCount - 1)
        lineIndex >= 0 && layout.getEllipsisCount(lineIndex) > 0
    } ?: false
}

internal fun TextView.linkifyUrls(onClickLink: ((url: String) -> Unit)? = null) {
    // The text is rebuilt from a plain String, so any spans already on the text are dropped.
    setText(UrlUtils.getClickableUrlString(
        targetString = text.toString(),
        linkTextColor = currentTextColor,
        onClickLink = onClickLink))
    // Without a LinkMovementMethod the clickable spans do not receive taps.
    movementMethod = LinkMovementMethod()
}

internal fun TextView.setVisibleByAlpha(isVisible: Boolean) {
    // Unlike visibility, alpha 0 keeps the view's space in the layout and the view still receives
    // touches.
    alpha = when {
        isVisible -> 1f
        else -> 0f
    }
}

internal fun TextView.setTextAndFitWidth(text: String) {
    // Width is fitted only when no ellipsize is set; with ellipsize the existing width is kept so
    // truncation can happen.
    if (this.ellipsize == null) {
        // The measured width is rounded up, e.g. 120.3px becomes 121, so the last glyph is not
        // clipped.
        val measuredWidth = ceil(paint.measureText(text)).toInt()
        // Empty text measures 0 and leaves the width unchanged; an equal width skips the
        // layoutParams reassignment and the relayout it triggers.
        if (0 < measuredWidth && this.layoutParams.width != measuredWidth) {
            layoutParams = layoutParams.apply { width = measuredWidth }
        }
    }
    // Setting identical text is skipped to avoid another layout pass.
    if (this.text != text) {
        this.text = text
    }
}

internal fun TextView.setTextWithDrawable(@DrawableRes drawableRes: Int) {
    // The image is prepended to the text already in the view, so set the text first.
    setText(this.text.prependImageSpan(
        context = context,
        resourceId = drawableRes))
}
