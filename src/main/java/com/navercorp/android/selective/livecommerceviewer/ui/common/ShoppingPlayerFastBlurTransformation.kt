/*
 * A Coil transformation that blurs a mutable ARGB_8888 copy of the input bitmap, so the bitmap
 * handed in is not the one blurred.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ImageUtils

/**
 * Blurs the player's cover image (ShoppingLiveViewerAsyncImage) by the given radius.
 */
class ShoppingPlayerFastBlurTransformation(private val radius: Int) : Transformation {

    /**
     * The radius is part of the cache key, so results for different radii are cached apart.
     */
    override val cacheKey: String = "${ShoppingPlayerFastBlurTransformation::class.java.name}-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap =
        ImageUtils.blurBitmap(input.copy(Bitmap.Config.ARGB_8888, true), radius)
}
