/*
 * Reads image sizes and EXIF orientation from files, then decodes, scales, rotates, blurs and
 * writes bitmaps, and saves bitmaps into the shared image collection. Size queries decode only the
 * file header, then swap width and height when EXIF reports a 90 or 270 degree rotation, so
 * callers see the upright size. Rotation goes through applyExifRotation, which recycles the input
 * bitmap whenever it returns a rotated copy, so callers must keep only the returned bitmap.
 * Gallery saving opens a stream (a MediaStore entry on Android Q and later, a plain file before
 * that), then compresses the bitmap into it and recycles the bitmap.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.naver.prismplayer.utils.lowerCase
import com.navercorp.android.selective.livecommerceviewer.tools.extension.valueIfTrue
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import jp.wasabeef.glide.transformations.internal.FastBlur
import kotlin.jvm.Synchronized

object ImageUtils {

    private val LOG_TAG = ImageUtils::class.java.simpleName

    /**
     * With inJustDecodeBounds set, only the header is read, so no pixel memory is allocated.
     * getOrientedSize then orders the stored size as displayed and returns it as [width, height].
     * If the file can't be decoded, BitmapFactory leaves outWidth and outHeight at -1.
     */
    private fun readImageSize(filePath: String): IntArray {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        return getOrientedSize(filePath, options.outWidth, options.outHeight)
    }

    @JvmStatic
    fun getAspectRatio(path: String) : Float {
        val bound = getImageBounds(path)
        // Height over width of the upright size. For example, a stored 4000x3000 image tagged
        // ROTATE_90 has bounds 3000x4000, giving 1.333. The division is in Float, so a zero width
        // gives Infinity or NaN instead of throwing.
        return bound.height() / bound.width().toFloat()
    }

    @JvmStatic
    fun getImageSize(path: String): Pair<Int, Int> {
        val result = readImageSize(path)
        return Pair(result[0], result[1])
    }

    @JvmStatic
    fun getImageBounds(path: String): Rect {
        val result = readImageSize(path)
        return Rect(0, 0, result[0], result[1])
    }

    /**
     * Overwrites the file at path with a JPEG at quality 90, scaled to 900 px on one side and
     * rotated upright, then returns the same path. Exceptions and OutOfMemoryError are logged and
     * swallowed, so the returned path doesn't show whether the file was rewritten.
     */
    fun resizeImageFile(path: String): String {
        try {
            val bounds = getImageBounds(path)
            val biOptions = BitmapFactory.Options()
            val defaultSize = 900
            // Integer divisor from the upright width. For example, 3600 px gives 4 and the decode
            // is at a quarter size, while anything under 1800 px gives 1, which is full size.
            biOptions.inSampleSize = Math.max(1, bounds.width() / defaultSize)
            var cBitmap = BitmapFactory.decodeFile(path, biOptions)

            val ratio = bounds.width().toFloat() / bounds.height()
            val orientation = ImageUtils.readExifOrientation(path)
            // The pixels are still in stored order here, so for 90/270 images the 900 target goes
            // on the stored height. For example, upright 3000x4000 (ratio 0.75) is scaled to
            // stored 1200x900 and rotated to 900x1200. An unrotated 4000x3000 image becomes
            // 900x675.
            val (bitmapWidth, bitmapHeight) =
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    Math.round(defaultSize / ratio) to defaultSize
                } else {
                    defaultSize to Math.round(defaultSize / ratio)
                }

            // If decodeFile returned null, the !! throws here and the catch below handles it.
            cBitmap = Bitmap.createScaledBitmap(cBitmap!!, bitmapWidth, bitmapHeight, false)

            // When orBitmap is a rotated copy, cBitmap has already been recycled inside
            // applyExifRotation, so only orBitmap is saved and released.
            val orBitmap = applyExifRotation(path, cBitmap!!)

            if (orBitmap != null) {
                saveJpeg(path, orBitmap, 90)
                recycleBitmap(orBitmap)
            }
        } catch (err: OutOfMemoryError) {
            Logger.error(LOG_TAG, "error while reziseImagePath : ", err)
        } catch (e: Exception) {
            Logger.error(LOG_TAG, "error while reziseImagePath : ", e)
        }

        return path
    }

    /**
     * Rotates about the centre into a new bitmap; the filtered transform makes the canvas fit, so
     * 90 and 270 swap width and height. Returns null when degrees is 0, when the bitmap is null,
     * or when memory runs out, and callers read null as "keep the input".
     */
    private fun rotateBitmap(bitmap: Bitmap?, degrees: Int): Bitmap? {
        if (degrees != 0 && bitmap != null) {
            val m = Matrix()

            m.setRotate(degrees.toFloat(), bitmap.width.toFloat() / 2, bitmap.height.toFloat() / 2)
            try {
                val converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
                return converted
            } catch (err: OutOfMemoryError) {
                Logger.error(LOG_TAG, "rotate OutOfmemoryError : $err")
                return null
            }
        }
        return null
    }

    /**
     * Returns the raw EXIF orientation constant, not degrees. Falls back to ORIENTATION_NORMAL
     * when the tag is absent or the file can't be read.
     */
    @JvmStatic
    fun readExifOrientation(imagePath: String): Int {
        return try {
            val exif = ExifInterface(imagePath)
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            e.printStackTrace()
            ExifInterface.ORIENTATION_NORMAL
        }
    }

    /**
     * Predicts the upright size that a decode with calculateInSampleSize's divisor would give,
     * without decoding pixels. For example, a stored 4000x3000 image with ROTATE_90 and a
     * 1000x1000 request gets divisor 4 and returns 750x1000.
     */
    @Throws(FileNotFoundException::class)
    fun getSampledBounds(imagePath: String, reqWidth: Int, reqHeight: Int): Rect {
        FileUtils.assertFileExists(imagePath)
        val imageWidth: Int
        val imageHeight: Int

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        // Holds the EXIF constant, which is what calculateInSampleSize and the comparisons below
        // expect.
        val orientationDegree = ImageUtils.readExifOrientation(imagePath)

        val inSampleSize = ImageUtils.calculateInSampleSize(options, reqWidth, reqHeight, orientationDegree)
        if (orientationDegree == ExifInterface.ORIENTATION_ROTATE_90 || orientationDegree == ExifInterface.ORIENTATION_ROTATE_270) {
            imageWidth = options.outHeight / inSampleSize
            imageHeight = options.outWidth / inSampleSize
        } else {
            imageWidth = options.outWidth / inSampleSize
            imageHeight = options.outHeight / inSampleSize
        }

        return Rect(0, 0, imageWidth, imageHeight)
    }

    /**
     * Returns the stored size, with the two values swapped for ROTATE_90 and ROTATE_270; flip or
     * transpose tags leave it unswapped.
     */
    private fun getOrientedSize(path: String, srcW: Int, srcH: Int): IntArray {
        val intArray = intArrayOf(srcW, srcH)

        val degree = readExifOrientation(path)
        if (degree == ExifInterface.ORIENTATION_ROTATE_90 || degree == ExifInterface.ORIENTATION_ROTATE_270) {
            intArray[0] = srcH
            intArray[1] = srcW
        }

        return intArray
    }

    /**
     * Accepts null and already-recycled bitmaps, so repeated release calls are harmless.
     */
    @JvmStatic
    fun recycleBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * Decodes at the largest power-of-two reduction that keeps both upright sides at least destW x
     * destH, then rotates the result upright. It is synchronized on ImageUtils, so concurrent
     * callers decode one at a time. Returns null when decoding fails or runs out of memory,
     * including a null decode that reaches applyExifRotation's non-null parameter.
     */
    @Synchronized
    private fun decodeSampledBitmap(imagePath: String, destW: Float, destH: Float, bmConfig: Bitmap.Config): Bitmap? {
        val intArray = readImageSize(imagePath)
        val ratio = computeSampleSize(intArray[0], intArray[1], destW, destH)

        val destOption = BitmapFactory.Options().apply {
            inPreferredConfig = bmConfig
            inJustDecodeBounds = false
            inSampleSize = ratio
            inPurgeable = true
        }
        try {
            var sampledOriBitmap = BitmapFactory.decodeFile(imagePath, destOption)
            sampledOriBitmap = applyExifRotation(imagePath, sampledOriBitmap)
            return sampledOriBitmap
        } catch (err: Exception) {
            Logger.error(LOG_TAG, "readImageWithExif - err : " + err.message)
            return null
        } catch (err: OutOfMemoryError) {
            Logger.error(LOG_TAG, "readImageWithSampling OutOfMemoryError : $err")
        }
        return null
    }

    /**
     * Only ROTATE_90, 180 and 270 map to degrees. Every other tag, including NORMAL and the flips,
     * gives 0, and then the input is returned unchanged.
     */
    @JvmStatic
    fun applyExifRotation(imagePath: String, orgImage: Bitmap): Bitmap? {
        var destImage = orgImage

        var orientation = ImageUtils.readExifOrientation(imagePath)
        orientation = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

        Logger.debug(LOG_TAG, "image orientation = $orientation")

        val rotatedImage = rotateBitmap(destImage, orientation)
        if (rotatedImage != null) {
            // The original is recycled only after a rotated copy exists, so on failure the caller
            // still holds a usable bitmap.
            recycleBitmap(destImage)
            destImage = rotatedImage
        }
        return destImage
    }

    /**
     * Scales so that the larger of destW and destH lands on the source's longer side. For example,
     * a 1000x500 bitmap with dest 100x200 becomes 200x100, and a square or portrait source gets
     * the smaller target as its width.
     */
    private fun scaleBitmap(orgImage: Bitmap, destW: Float, destH: Float): Bitmap {
        Logger.debug(LOG_TAG, "resizeBitmap start")
        var resizedW: Float
        var resizedH: Float
        val originW = orgImage.width
        val originH = orgImage.height
        if (originW > originH) {
            resizedW = (destW > destH).valueIfTrue(destW) ?: destH
            resizedH = (destW > destH).valueIfTrue(destH) ?: destW
        } else {
            resizedW = (destW > destH).valueIfTrue(destH) ?: destW
            resizedH = (destW > destH).valueIfTrue(destW) ?: destH
        }

        Logger.debug(LOG_TAG, "resizeBitmap width = $destW, height = $destH")
        Logger.debug(LOG_TAG, "resizeBitmap end")
        return Bitmap.createScaledBitmap(orgImage, Math.round(resizedW), Math.round(resizedH), true)
    }

    /**
     * Largest power of two not above the smaller of the two source-to-target ratios, so neither
     * side drops below its target. For example, 4000x3000 into 500x500 gives ratios 8 and 6, so 6
     * is used and the loop goes 1, 2, 4 and stops, returning 4. Ratios under 2 give 1.
     */
    private fun computeSampleSize(sourceWidth: Int, sourceHeight: Int, destWidth: Float, destHeight: Float): Int {
        val widthRatio = sourceWidth.toDouble() / destWidth
        val heightRatio = sourceHeight.toDouble() / destHeight
        val ratio = Math.min(widthRatio, heightRatio)
        var inSampleSize = 1f
        while (inSampleSize * 2 <= ratio) { inSampleSize *= 2 }
        return inSampleSize.toInt()
    }

    @JvmStatic
    fun saveJpeg(filePath: String, data: Bitmap, quality: Int) {
        writeBitmapToFile(filePath, data, Bitmap.CompressFormat.JPEG, quality)
    }

    /**
     * Creates or truncates the file, then compresses into it. Any Throwable is logged rather than
     * rethrown, and finally closes the stream. A null bitmap leaves the file untouched.
     */
    private fun writeBitmapToFile(filePath: String, data: Bitmap?, compressFormat: Bitmap.CompressFormat, quality: Int) {
        if (data == null) return

        val file = File(filePath)
        var out: OutputStream? = null
        try {
            out = FileOutputStream(file)
            data.compress(compressFormat, quality, out)
        } catch (e: Throwable) {
            Logger.error(LOG_TAG, "error while saveDataToFile, filePath : $filePath", e)
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                Log.e(LOG_TAG, e.message ?: "")
            }
        }
    }

    /**
     * Swaps the stored size for 90/270 tags, then doubles the divisor while either half-side
     * divided by it still reaches its request. The result is the first power of two at which both
     * halves fall below the request, and it is 1 when the image already fits.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int, exifDegree: Int): Int {
        val height = if (exifDegree == ExifInterface.ORIENTATION_ROTATE_90 || exifDegree == ExifInterface.ORIENTATION_ROTATE_270) options.outWidth else options.outHeight
        val width = if (exifDegree == ExifInterface.ORIENTATION_ROTATE_90 || exifDegree == ExifInterface.ORIENTATION_ROTATE_270) options.outHeight else options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            while ((halfHeight / inSampleSize) >= reqHeight ||
                (halfWidth / inSampleSize) >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * Adds an empty .nomedia marker so that media scanners skip dirPath. createNewFile throws
     * IOException if the directory doesn't exist.
     */
    @Throws(IOException::class)
    fun createNoMediaFile(dirPath: String) {
        val file = File(dirPath, ".nomedia")
        if(!file.exists()) {
            file.createNewFile()
        }
    }

    /**
     * With sampling above 1, the bitmap is first shrunk by that factor (1080x1920 with sampling 4
     * gives 270x480), and the result stays at that size. FastBlur may write into targetBitmap,
     * which is the caller's bitmap when sampling is 1. A null result falls back to the unblurred
     * bitmap.
     */
    fun blurBitmap(bitmap: Bitmap, radius: Int = 3, sampling: Int = 1): Bitmap {
        var targetBitmap = bitmap

        if(sampling > 1) {
            targetBitmap = scaleBitmap(targetBitmap, (targetBitmap.width / sampling).toFloat(), (targetBitmap.height / sampling).toFloat())
        }

        return FastBlur.blur(targetBitmap, radius, true) ?: targetBitmap
    }

    /**
     * Returns true once compression finishes without throwing. The bitmap is recycled after
     * compression whether it succeeds or throws. When no stream opens, the early return false
     * leaves before any recycling.
     */
    fun saveBitmapToGallery(
        bitmap: Bitmap,
        format: ImageFormatType,
        contentResolver: ContentResolver,
        fileName: String,
        directoryPath: String
    ): Boolean {
        return runCatching {
            val outputStream = openImageOutputStream(
                format = format,
                contentResolver = contentResolver,
                fileName = fileName,
                directoryPath = directoryPath
            ) ?: return false

            // use closes the stream even if compress throws; lossless formats ignore the quality
            // of 100.
            outputStream.use {
                bitmap.compress(
                    format.compressFormat,
                    100,
                    it
                )
            }
            bitmap.recycle()
        }.onFailure { error ->
            ShoppingLiveViewerLogger.error(LOG_TAG, "saveBitmapToFile error", error)
            bitmap.recycle()
            return false
        }.isSuccess
    }

    /**
     * On Q and later, inserts a MediaStore row with MIME type, relative path and the name
     * "fileName.lowercased-format-name", then opens a stream to it, and a null insert gives null.
     * Earlier versions write under the external storage root and create missing parent
     * directories. Any exception is logged and turned into null.
     */
    @Suppress("DEPRECATION")
    private fun openImageOutputStream(
        format: ImageFormatType,
        contentResolver: ContentResolver,
        fileName: String,
        directoryPath: String
    ): OutputStream? {
        return runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValue = ContentValues().apply {
                    put(MediaStore.Images.Media.MIME_TYPE, format.mimeType)
                    put(MediaStore.Images.Media.RELATIVE_PATH, directoryPath)
                    put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName.${format.name.lowerCase()}")
                }
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValue)
                    ?.let(contentResolver::openOutputStream)
            } else {
                val file = File(
                    Environment.getExternalStorageDirectory(),
                    "$directoryPath/$fileName.${format.name.lowerCase()}"
                )
                // A failed require throws IllegalArgumentException, which runCatching turns into a
                // null return.
                require(value = file.parentFile != null) { "output dir not found. : $file" }
                if (!file.parentFile.isDirectory) {
                    file.parentFile.mkdirs()
                }
                FileOutputStream(file)
            }
        }.getOrElse { error ->
            ShoppingLiveViewerLogger.error(LOG_TAG, "openImageOutputStream error", error)
            return null
        }
    }
}
