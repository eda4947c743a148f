/*
 * Draws a drawable resource inline with text, centred on the middle of the line's text instead of
 * sitting on the baseline. getDrawable keeps the first drawable it gets, so the tint applied in
 * init stays on the same instance that draw later uses.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * An image span drawn centred on the text line, optionally tinted with [color].
 */
class CenteredImageSpan(
    context: Context,
    @DrawableRes resourceId: Int,
    @ColorInt color: Int? = null,
) : ImageSpan(context, resourceId) {

    private var cachedImage: Drawable? = null

    override fun getDrawable(): Drawable =
        cachedImage ?: super.getDrawable().also { cachedImage = it }

    init {
        color?.let { drawable.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN) }
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val image = drawable
        val fm = paint.fontMetricsInt
        // y is the baseline, and (descent + ascent) / 2 is the text's middle relative to it. For
        // example, with ascent -30, descent 8 and an image 20 high: (8 - 30) / 2 = -11, then -11 -
        // 10 = -21, so the image's top sits 21 px above the baseline.
        val transY = y + (fm.descent + fm.ascent) / 2 - image.bounds.height() / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
