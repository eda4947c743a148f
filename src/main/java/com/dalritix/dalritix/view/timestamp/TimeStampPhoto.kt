/*
 * Loads a picture into an ImageView through Glide and records which source it came from, so the
 * same image can be shown again later. Implementers supply the view, a target width and a mutable
 * photoPath. Both initPhoto overloads and setPhotoImage route into setTemplateImage in the
 * companion, which picks a loading branch from the path's prefix and returns the string that
 * becomes the new photoPath. An empty path falls back to the bundled wallpaper, and a missing
 * context or a failure while starting the load leaves photoPath empty.
 */
package com.dalritix.dalritix.view.timestamp

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dalritix.dalritix.R
import com.dalritix.dalritix.util.ImageUrlCache
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP

interface TimeStampPhoto {
    var photoPath: String
    val photoView: ImageView
    val imageWidth: Int

    /**
     * Reads the home screen background preference, falling back to the lock screen one and then to
     * an empty string; a null from getBackgroundPath also becomes empty, which setTemplateImage
     * turns into the bundled wallpaper.
     */
    private fun getDefaultPath(): String = KotlinUtils.getBackgroundPath(
        SSP.getString(
            "HOME_SCREEN_BACKGROUND_PATH",
            SSP.getString("LOCKSCREEN_BACKGROUND_PATH", "")
        )
    ) ?: ""

    fun initPhoto(context: Context?, resourceId: Int) {
        // Passing PREFIX_DRAWABLE as the path selects the branch that loads resourceId, so
        // photoPath ends up as that prefix alone, not the resource number.
        photoPath = setTemplateImage(context, photoView, PREFIX_DRAWABLE, resourceId, imageWidth)
    }

    fun initPhoto(context: Context?, path: String = getDefaultPath()) {
        photoPath = setTemplateImage(context, photoView, path, imageWidth = imageWidth)
    }

    fun setPhotoImage(
        context: Context?,
        path: String? = "",
        resourceId: Int? = 0,
        scaleOption: GlideScaleOption = GlideScaleOption.CENTER_CROP
    ) {
        // With the defaults the path is empty, so calling this with no source shows the bundled
        // wallpaper and stores PREFIX_DEFAULT.
        photoPath = setTemplateImage(context, photoView, path, resourceId, imageWidth, scaleOption)
    }

    /**
     * 이미지를 모양틀에 넣어줌
     * @param context Context?
     * @param imageView ImageView
     * @param path String?
     * @param resourceId Int?
     * @param imageWidth Int
     * @param scaleOption GlideScaleOption
     */
    companion object {
        /**
         * When no width is given it defaults to half the screen width in pixels. The result is
         * meant to be stored as photoPath: PREFIX_DEFAULT for an empty path, the unchanged path
         * once a load is started, or an empty string when context is null or starting the load
         * throws.
         */
        fun setTemplateImage(
            context: Context?,
            imageView: ImageView,
            path: String? = "",
            resourceId: Int? = 0,
            imageWidth: Int = imageView.context.resources.displayMetrics.widthPixels / 2,
            scaleOption: GlideScaleOption = GlideScaleOption.CENTER_CROP
        ): String {
            val requestOptions = scaleOption.getRequestOptions()
            if (context == null) return ""

            try {
                // Branches are tested in order, so a path starting with home_ is handled as a
                // background before any scheme prefix is checked.
                when {
                    path.isNullOrEmpty() -> {
                        Glide.with(context)
                            .load(R.drawable.wallpaper_01)
                            .apply(requestOptions)
                            .into(imageView)
                        // Returning the prefix instead of the empty input makes a later call with
                        // this value take the PREFIX_DEFAULT branch and show the same wallpaper.
                        return PREFIX_DEFAULT
                    }
                    path.startsWith(PREFIX_HOME_BG) -> {
                        val resourcePath = KotlinUtils.getBackgroundPath(path)
                        Glide.with(context)
                            .load(resourcePath)
                            .error(R.drawable.wallpaper_01)
                            .apply(requestOptions)
                            .into(imageView)
                    }
                    path.startsWith(PREFIX_FILE) -> {
                        // Local file URIs are decoded as a bitmap and kept out of both Glide
                        // caches, so the file is read again on each load; Glide's single-argument
                        // override uses imageWidth for both width and height.
                        Glide.with(context)
                            .asBitmap()
                            .load(Uri.parse(path))
                            .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                .override(imageWidth))
                            .into(imageView)
                    }
                    path.startsWith(PREFIX_CAMERA) -> {
                        Glide.with(context)
                            .load(path.replace(PREFIX_CAMERA, ""))
                            .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                .override(imageWidth)
                            )
                            .into(imageView)
                    }
                    path.startsWith(PREFIX_DRAWABLE) -> {
                        // The image comes from resourceId; the rest of the path is not used.
                        Glide.with(context)
                            .load(resourceId)
                            .apply(requestOptions)
                            .into(imageView)
                    }
                    path.startsWith(PREFIX_DEFAULT) -> {
                        Glide.with(context)
                            .load(R.drawable.wallpaper_01)
                            .apply(requestOptions)
                            .into(imageView)
                    }
                    else -> {
                        // Any other path is passed through ImageUrlCache.getImageUrl and the
                        // result is loaded at imageWidth.
                        Glide.with(context)
                            .load(ImageUrlCache.getInstance().getImageUrl(path))
                            .apply(requestOptions.override(imageWidth))
                            .into(imageView)
                    }
                }
                return path
            } catch (e: Exception) {
                // Only exceptions raised while the request is built and started land here; Glide
                // runs the actual load asynchronously, so its failures do not reach this catch.
                CLog.e(e.message)
            }
            return ""
        }

        const val REQ_PICK_PHOTO = 100
        const val PREFIX_CAMERA = "camera://"
        private const val PREFIX_DEFAULT = "default://"
        private const val PREFIX_FILE = "file://"
        private const val PREFIX_HOME_BG = "home_"
        const val PREFIX_DRAWABLE = "drawable://"
    }
}
