/*
 * Lets an implementer load a photo path into its photoView with Glide, reading the path
 * differently depending on its prefix.
 */
package com.dalritix.cashhomt.feature.timestamp

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

interface CashHomtTimeStampPhoto {
    val photoView: ImageView
    val imageWidth: Int

    fun updatePhotoImage(context: Context?, path: String?) {
        context ?: return

        // A null or empty path goes to Glide unchanged, with center crop only and none of the
        // cache or size options used in the other branches.
        if (path.isNullOrEmpty()) {
            Glide.with(context)
                .load(path)
                .apply(
                    RequestOptions()
                        .centerCrop(),
                )
                .into(photoView)
        } else if (path.startsWith(PREFIX_FILE)) {
            Glide.with(context)
                .load(Uri.parse(path))
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .override(imageWidth),
                )
                .into(photoView)
        } else if (path.startsWith(PREFIX_CAMERA)) {
            Glide.with(context)
                .load(path.replace(PREFIX_CAMERA, ""))
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .override(imageWidth),
                )
                .into(photoView)
        } else {
            Glide.with(context)
                .load(path)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .override(imageWidth),
                )
                .into(photoView)
        }
    }

    companion object {
        private const val PREFIX_CAMERA = "camera://"
        private const val PREFIX_FILE = "file://"
    }
}
