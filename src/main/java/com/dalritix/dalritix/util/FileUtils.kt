package com.dalritix.dalritix.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/** File helpers of the app: paths of content URIs, EXIF rotation, resized and temporary images. */
object FileUtils {
    /** The longest side of an image that is uploaded. */
    private const val MAX_IMAGE_SIDE = 1280

    /**
     * The file path behind a URI: a file URI's own path, a media URI's data column, or else a copy
     * of the content in the cache directory. Null when it can't be read.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index)) return cursor.getString(index)
            }
        }
        return runCatching {
            val file = File(context.cacheDir, "content_${System.currentTimeMillis()}")
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { input.copyTo(it) }
            } ?: return null
            file.absolutePath
        }.getOrNull()
    }

    @JvmStatic
    fun exifToDegrees(exifOrientation: Int): Int = when (exifOrientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }

    /**
     * The image at path, turned upright by degrees and scaled down to MAX_IMAGE_SIDE, as a JPEG in
     * the cache directory; null when it can't be decoded.
     */
    @JvmStatic
    fun resizeImageFile(context: Context, path: String, degrees: Int): String? {
        val source = BitmapFactory.decodeFile(path) ?: return null
        val scale = minOf(1f, MAX_IMAGE_SIDE.toFloat() / maxOf(source.width, source.height))
        val matrix = Matrix().apply {
            postScale(scale, scale)
            postRotate(degrees.toFloat())
        }
        val resized = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        return makeTempFile(context.cacheDir, resized, true, 1)
    }

    /**
     * Writes bitmap (shrunk by sampleSize) to a new file in dir, as JPEG or PNG, and answers its
     * path; null when it can't be written.
     */
    @JvmStatic
    fun makeTempFile(dir: File, bitmap: Bitmap, isJpeg: Boolean, sampleSize: Int): String? = runCatching {
        val image = if (sampleSize > 1) {
            Bitmap.createScaledBitmap(bitmap, bitmap.width / sampleSize, bitmap.height / sampleSize, true)
        } else bitmap
        val file = File.createTempFile("temp_", if (isJpeg) ".jpg" else ".png", dir)
        FileOutputStream(file).use {
            image.compress(if (isJpeg) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG, 90, it)
        }
        file.absolutePath
    }.getOrNull()
}
