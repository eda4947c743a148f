/*
 * Gives Glide a transformation that draws the source bitmap, at its own size, through a
 * rounded-rectangle path and can outline that path. The key string identifies the transformation
 * for disk caching and for equality.
 */
package com.dalritix.dalritix.v2.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds each corner by its own radius in px (null: square) and draws a stroke of strokeWidth px along
 * the rounded edge.
 */
class RadiusTransformation(
    private val topLeft: Int?,
    private val topRight: Int?,
    private val bottomLeft: Int?,
    private val bottomRight: Int?,
    private val strokeWidth: Int = 0,
    private val strokeColor: Int = 0,
) : BitmapTransformation() {

    /**
     * Built from every constructor argument, so instances with the same corners, stroke width and
     * color share cache entries and compare equal.
     */
    private val key = "RadiusTransformation($topLeft,$topRight,$bottomLeft,$bottomRight,$strokeWidth,$strokeColor)"

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        // addRoundRect takes eight values, an x and a y radius for each corner, going clockwise
        // from top left. For example, topLeft 8, topRight null, bottomRight 0 and bottomLeft 4
        // give [8, 8, 0, 0, 0, 0, 4, 4].
        val radii = listOf(topLeft, topRight, bottomRight, bottomLeft)
            .flatMap { val r = (it ?: 0).toFloat(); listOf(r, r) }.toFloatArray()
        // The stroke is centred on the path, so pulling the rectangle in by half its width keeps
        // the outline inside the bitmap; a strokeWidth of 4 gives an inset of 2.
        val inset = strokeWidth / 2f
        val path = Path().apply {
            addRoundRect(RectF(inset, inset, width - inset, height - inset), radii, Path.Direction.CW)
        }
        val canvas = Canvas(result)
        canvas.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // CLAMP repeats the edge pixels, so the shader always has a colour for every point the
            // path covers.
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        })
        if (strokeWidth > 0) {
            canvas.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                color = strokeColor
                this.strokeWidth = this@RadiusTransformation.strokeWidth.toFloat()
            })
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key.toByteArray(CHARSET))
    }

    /**
     * Equality and hashCode follow the key, as Glide requires for transformations used as cache
     * keys.
     */
    override fun equals(other: Any?): Boolean = other is RadiusTransformation && other.key == key

    override fun hashCode(): Int = key.hashCode()
}
