package com.dalritix.cashhomt.core.extension

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.TouchDelegate
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

fun Int.dp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/** Widens the view's touch area by px on every side through its parent's TouchDelegate. */
fun View.expandTouchArea(px: Int) {
    val parentView = parent as? View ?: return
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.inset(-px, -px)
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

/** Draws the view as it is laid out now; null before it has a size. */
fun View.toBitmap(): Bitmap? {
    if (width <= 0 || height <= 0) return null
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
}

/** Appends the drawable after the text; tapping it runs onClick. */
fun TextView.appendImageToEnd(@DrawableRes image: Int, onClick: () -> Unit) {
    val builder = SpannableStringBuilder(text).append("  ")
    val start = builder.length - 1
    builder.setSpan(ImageSpan(context, image), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    builder.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()
    }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = builder
    movementMethod = LinkMovementMethod.getInstance()
}

/** The view's lifecycle scope, or null while the fragment has no view. */
val Fragment.viewLifeCycleScopeOrNull: LifecycleCoroutineScope?
    get() = viewLifecycleOwnerLiveData.value?.lifecycleScope
