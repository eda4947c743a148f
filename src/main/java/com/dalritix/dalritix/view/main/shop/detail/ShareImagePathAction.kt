/*
 * Returns the path of a cached JPEG for one randomly chosen share image. It downloads and writes
 * the file only when it is not already in cacheDir.
 */
package com.dalritix.dalritix.view.main.shop.detail

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.io.FileOutputStream
import kotlin.random.Random

class ShareImagePathAction(private val activity: ShopItemDetailActivity) {

    suspend operator fun invoke(): String {
        // An empty shareImage makes nextInt throw, because the bound must be positive.
        val idx = Random.nextInt(activity.shareImage.size)
        // For idx 2 the file name is temp_purchase_2_.jpg, so each index maps to one fixed cache
        // file.
        val tempImageName = String.format("temp_%s_.jpg", "purchase_$idx")
        val shareImage = File(activity.cacheDir.path, tempImageName)

        if (shareImage.exists()) return shareImage.path

        // Glide's get blocks until the bitmap loads and skips both caches. Any failure deletes the
        // partly written file and rethrows.
        kotlin.runCatching {
            Glide.with(activity)
                .asBitmap()
                .load(activity.shareImage[idx])
                .apply(RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .submit().get()
                .apply {
                    shareImage.createNewFile()
                    FileOutputStream(shareImage).use {
                        compress(Bitmap.CompressFormat.JPEG, 100, it)
                        it.flush()
                    }
                }
        }.onFailure { shareImage.delete() }.getOrThrow()
        return shareImage.path
    }
}
