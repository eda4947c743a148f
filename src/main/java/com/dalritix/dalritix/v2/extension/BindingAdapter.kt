/*
 * Holds data binding adapters that map XML attributes onto views. They cover Glide image loading
 * with optional size query parameters and corner rounding, text styling and number formatting,
 * Lottie playback, LinearProgressButton setters, and throttled click listeners. The URL image
 * adapters catch exceptions and only log them.
 */
package com.dalritix.dalritix.v2.extension

import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extensions.setOnSafeClickListener
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.ConvertUtils
import com.dalritix.dalritix.v2.util.RadiusTransformation
import com.dalritix.dalritix.v2.view.running.view.component.LinearProgressButton
import com.naver.prismplayer.utils.appendQuery

/**
 * With requireAll false, any subset of these attributes may appear. Missing nullable ones arrive
 * as null, and a missing isResize arrives as false.
 */
@BindingAdapter(
    value = ["imgUrl", "scaleType", "radius", "topLeftRadius", "topRightRadius",
        "bottomLeftRadius", "bottomRightRadius", "isResize"],
    requireAll = false
)
fun ImageView.loadUrl(
    url: String?,
    scaleType: ImageView.ScaleType?,
    radius: Int? = null,
    topLeftRadius: Int? = null,
    topRightRadius: Int? = null,
    bottomLeftRadius: Int? = null,
    bottomRightRadius: Int? = null,
    isResize: Boolean = false
) {
    try {
        context ?: return
        if (url.isNullOrEmpty()) return

        // The width and height added to the URL are the view's current pixel size, which is 0 if
        // the view has not been laid out yet.
        val resizeUrl = if (isResize) {
            val uri = Uri.parse(url)
            uri.buildUpon()
                .appendQuery("width" to width)
                .appendQuery("height" to height)
                .build().toString()
        } else {
            url
        }

        // A missing scaleType falls back to CENTER_CROP.
        this.scaleType = scaleType ?: ImageView.ScaleType.CENTER_CROP
        // A uniform radius takes precedence over the per-corner values. For example, radius=8
        // rounds all four corners by Utils.dpToPx(8), and any corner attributes are ignored.
        if (radius != null) {
            Glide.with(context).load(resizeUrl)
                .apply(
                    RequestOptions
                        .bitmapTransform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(Utils.dpToPx(radius))
                            )
                        )
                )
                .into(this@loadUrl)

        } else if (topLeftRadius != null || topRightRadius != null || bottomLeftRadius != null || bottomRightRadius != null) {
            // Each corner is converted from dp separately, and corners that were not given stay
            // null when passed to RadiusTransformation.
            val topLeft = topLeftRadius?.let { Utils.dpToPx(it) }
            val topRight = topRightRadius?.let { Utils.dpToPx(it) }
            val bottomLeft = bottomLeftRadius?.let { Utils.dpToPx(it) }
            val bottomRight = bottomRightRadius?.let { Utils.dpToPx(it) }

            Glide.with(context).load(resizeUrl)
                .apply(
                    RequestOptions
                        .bitmapTransform(
                            MultiTransformation(
                                CenterCrop(),
                                RadiusTransformation(topLeft, topRight, bottomLeft, bottomRight)
                            )
                        )
                )
                .into(this@loadUrl)
        } else {
            Glide.with(context).load(resizeUrl)
                .apply(RequestOptions().centerCrop())
                .into(this@loadUrl)
        }
    } catch (e: Exception) {
        // On failure the error is only logged, and the view keeps whatever image it had.
        CLog.e(e.toString())
    }
}

@BindingAdapter(value = ["circleImg"], requireAll = true)
fun ImageView.circleImage(url: String?) {
    try {
        context ?: return
        if (url.isNullOrEmpty()) {
            // Resource 0 clears the image, so a recycled view does not show a stale picture.
            setImageResource(0)
        } else {
            Glide.with(context).load(url).apply(RequestOptions().circleCrop()).into(this@circleImage)
        }
    } catch (e: Exception) {
        CLog.e(e.toString())
    }
}

@BindingAdapter(value = ["profileImage"], requireAll = true)
fun ImageView.profileImage(url: String?) {
    try {
        context ?: return
        if (url.isNullOrEmpty()) {
            // With no URL, the default profile drawable is shown instead.
            setImageResource(R.drawable.img_mypage)
        } else {
            Glide.with(context).load(url).apply(RequestOptions().circleCrop()).into(this@profileImage)
        }
    } catch (e: Exception) {
        CLog.e(e.toString())
    }
}

@BindingAdapter("imgRes")
fun ImageView.loadImageResource(resId: Int) {
    setImageResource(resId)
}

@BindingAdapter("imgRes")
fun View.loadBackgroundResource(resId: Int) {
    setBackgroundResource(resId)
}

@BindingAdapter("textBold")
fun TextView.setTextBoldStyle(isTextBold: Boolean) {
    setTypeface(null, if (isTextBold) Typeface.BOLD else Typeface.NORMAL)
}

@BindingAdapter("setSelected")
fun View.setSelectedView(isSelected: Boolean) {
    this.isSelected = isSelected
}

@BindingAdapter("setEnabled")
fun View.setEnabledView(isEnabled: Boolean) {
    this.isEnabled = isEnabled
}

@BindingAdapter("decimalFormat")
fun TextView.setDecimalFormat(value: Int) {
    val decimalFormat = ConvertUtils.getDecimalFormat(value = value)
    // An empty formatted result leaves the existing text unchanged.
    if (decimalFormat.isNotEmpty()) {
        text = decimalFormat
    }
}

@BindingAdapter(value = ["indentedText", "gapWidth"], requireAll = false)
fun TextView.setIndentedText(text: String?, gapWidth: Int?) {
    this.text = text ?: ""  // text 값을 설정
    val spacing = gapWidth ?: 12  // gapWidth 값이 없을 경우 기본값 12 사용
    applyIndent(spacing)  // 들여쓰기 적용
}

@BindingAdapter(value = ["indexedText", "gapWidth", "index"], requireAll = false)
fun TextView.setIndexedText(text: String?, gapWidth: Int?, index: Int) {
    this.text = text ?: ""
    // A missing index binds as 0, because index is a non-null Int.
    val spacing = gapWidth ?: 4 // 기본값 4
    applyIndex(index, spacing) // 인덱스 적용
}

@BindingAdapter("isLottiePlaying")
fun LottieAnimationView.setPlayAnimation(isPlaying: Boolean){
    // While the view is not VISIBLE, the call is ignored, and the play or cancel request is not
    // remembered for later.
    if (visibility == View.VISIBLE) {
        if (isPlaying) {
            playAnimation()
        } else {
            cancelAnimation()
        }
    }
}

@BindingAdapter("decimalKiloFormat")
fun TextView.setDecimalKiloFormat(value: Int) {
    text = ConvertUtils.getDecimalKiloFormat(value)
}

@BindingAdapter("progressText")
fun LinearProgressButton.setProgressText(text: String?) {
    setText(text)
}

@BindingAdapter("currentProgress")
fun LinearProgressButton.setCurrentProgress(progress: Int) {
    setProgress(progress)
}

@BindingAdapter("progressColor")
fun LinearProgressButton.setProgressColor(progressColor: Int) {
    setProgressColor(progressColor)
}

@BindingAdapter("android:textColor")
fun TextView.setTextColorRes(color: Int) {
    setTextColor(color)
}

@BindingAdapter("playLottieRawRes")
fun LottieAnimationView.setPlayLottieRawRes(fileName: String?) {
    // A null file name keeps the current animation. Otherwise the named animation is loaded and
    // played immediately.
    if (fileName == null) return

    setAnimation(fileName)
    playAnimation()
}

@BindingAdapter("app:onSafeClickListener")
fun View.onSafeClickListener(clickListener: View.OnClickListener?){
    // A null listener leaves any listener already on the view in place.
    clickListener?.let {
        this.setOnSafeClickListener(it)
    }
}

@BindingAdapter("app:throttleTwoSecondClickListener")
fun View.throttleTwoSecondClickListener(clickListener: View.OnClickListener?){
    clickListener?.let {
        // Ignores repeated clicks within 2000 ms of each other.
        this.setOnSafeClickListener(2000L, it)
    }
}
