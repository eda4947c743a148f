/*
 * Saves bitmaps as JPEG files in three places: the shared gallery, the app cache and the app's
 * private files directory. Gallery saves go through MediaStore from Q onward and straight into the
 * external storage root on older devices. The Q+ MediaStore path sets a pending flag first and
 * clears it after writing. Private copies are decoded either from a URI string or from a file path
 * with EXIF rotation, and both routes end in writeInternalTempFileAndGetUriPath. Failures are
 * printed and reported as an empty string or null instead of being thrown.
 */
package com.dalritix.cashhomt.core.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.contentValuesOf
import androidx.core.net.toUri
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object CashHomtImageUtil {
    /**
     * Returns "" when context or bitmap is null, when writing fails, or when
     * CashHomtFileUtil.getPath yields no path for the saved URI.
     */
    fun createFileToPicture(context: Context?, bitmap: Bitmap?, fileName: String): String {
        var filePath = ""

        context?.let {
            if (bitmap != null) {
                var uri: Uri? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // IS_PENDING 1 keeps the new row private to this app while bytes are still
                    // being written.
                    val contentValues = contentValuesOf(
                        MediaStore.Images.Media.DISPLAY_NAME to fileName,
                        MediaStore.Images.Media.MIME_TYPE to "image/jpeg",
                        MediaStore.Images.Media.RELATIVE_PATH to "Pictures/geniet/",
                        MediaStore.Images.Media.IS_PENDING to 1
                    )

                    val resolver = it.contentResolver
                    // insert can return null, in which case nothing is written and filePath stays
                    // "".
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    uri?.let { imageUri ->
                        try {
                            val fildOut: OutputStream? = resolver.openOutputStream(imageUri)
                            fildOut?.apply {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fildOut)
                                fildOut.close()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            // A failed write removes the half-created row and nulls uri, so the
                            // pending update and path lookup below are skipped.
                            resolver.delete(imageUri, null, null)
                            uri = null
                        }
                    }

                    // Clearing the pending flag only after the stream is closed makes the finished
                    // image visible to other apps.
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    uri?.let { imageUri ->
                        resolver.update(imageUri, contentValues, null, null)
                    }
                    contentValues.clear()
                } else {
                    try {
                        // Pre-Q branch writes directly under the external storage root, using the
                        // same relative folder as the MediaStore branch.
                        val fullPath = File("$sdRootPath/Pictures/geniet")
                        if (!fullPath.exists()) {
                            fullPath.mkdirs()
                        }

                        val storage = File(fullPath, fileName)

                        FileOutputStream(storage).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                            fos.flush()
                        }

                        // uri is assigned only after the file is fully written, so an exception
                        // here leaves it null and the method returns "".
                        uri = Uri.fromFile(storage)
                        // Asks the media scanner to index the new file so it appears in the
                        // gallery.
                        it.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                // Both branches meet here, and a non-null uri means the write succeeded.
                uri?.let { imageUri ->
                    CashHomtFileUtil.getPath(it, imageUri)?.let { path ->
                        filePath = path
                    }
                }
            }
        }

        return filePath
    }

    /**
     * Bitmap 이미지의 경로를 가져온다.
     * @param context(context)
     * @param fileName
     * @param path
     */
    fun getInternalBitmapPath(context: Context, fileName: String, path: String): String? {
        // path is parsed as a URI string, not a plain file path.
        return getInternalBitmapUriPath(context, fileName, path)
    }

    fun saveBitmapToCache(context: Context, bitmap: Bitmap, needCompress: Boolean, maxFileSizeMB: Int): String {
        // The millisecond timestamp gives each call its own cache file name.
        val tempFile = File(context.cacheDir, "temp_image_${System.currentTimeMillis()}.jpg")
        if (needCompress) {
            // Example: maxFileSizeMB 2 gives 2 * 1024 * 1024 = 2,097,152 bytes.
            val maxSizeBytes = maxFileSizeMB * 1024 * 1024
            var quality = 100
            val outputStream = ByteArrayOutputStream()
            // 최대 크기 이하가 될 때까지 품질을 5씩 낮춘다.
            do {
                // Resetting the buffer makes each size check measure only the current encode.
                outputStream.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                if (outputStream.size() <= maxSizeBytes) {
                    FileOutputStream(tempFile).use { out ->
                        out.write(outputStream.toByteArray())
                    }
                    break
                }
                // Tries 100, 95, ... 5, at most 20 encodes. If even quality 5 is too large,
                // nothing is written and an empty path is returned.
                quality -= 5
            } while (quality > 0)
            // The file exists only if some quality level fit, so this detects the case where every
            // attempt was too large.
            if (!tempFile.exists()) {
                return ""
            }
        } else {
            // Without compression the size limit is ignored and quality 100 is used.
            FileOutputStream(tempFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
        }
        return tempFile.absolutePath
    }

    /**
     * Root for the pre-Q gallery folder.
     */
    private val sdRootPath: String
        get() = File(Environment.getExternalStorageDirectory().absolutePath).path

    /**
     * 내부 영역에 Bitmap Image 파일을 생성한다.
     * Exif 오리엔테이션에 따라 이미지를 회전한다.
     * @param context
     * @param internalFileName
     * @param filePath
     */
    private fun getInternalBitmapFilePath(
        context: Context,
        internalFileName: String,
        filePath: String
    ): String? {
        return try {
            // Reads the orientation tag from the source file, defaulting to normal when the tag is
            // absent.
            val ei = ExifInterface(filePath)
            val orientation = ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Example: orientation 6 maps to 90, so the decoded bitmap is turned a quarter
            // clockwise before saving.
            val degree = exifOrientationToDegrees(orientation)
            // decodeFile returns null for unreadable data, and !! turns that into an exception
            // that the catch reports as null.
            val bmImg = BitmapFactory.decodeFile(filePath)!!
            val imageBitmap = rotate(bmImg, degree.toFloat())
            writeInternalTempFileAndGetUriPath(context, imageBitmap, internalFileName)
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * 내부 영역에 Bitmap Image 파일을 생성한다.
     * @param context
     * @param internalFileName
     * @param uriPath
     */
    private fun getInternalBitmapUriPath(
        context: Context,
        internalFileName: String,
        uriPath: String
    ): String? {
        // Get the input stream.
        var input: InputStream? = null

        return try {
            val uri = uriPath.toUri()
            with(context.contentResolver) {
                // The stream is held so the finally block can close it, while the bitmap itself is
                // decoded from the URI below.
                input = openInputStream(uri)
            }
            val bitmapImg: Bitmap =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    with(context.contentResolver) {
                        val source = ImageDecoder.createSource(this, uri)
                        ImageDecoder.decodeBitmap(source)
                    }
                } else {
                    MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                }
            writeInternalTempFileAndGetUriPath(context, bitmapImg, internalFileName)
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        } finally {
            try {
                // Runs on success and on failure, and a close error is only printed.
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * bitmap img를 원하는 각도로 회전한다.
     * @param src(bitmap)
     * @param degree
     * @return 회전된 bitmap
     */
    private fun rotate(src: Bitmap, degree: Float): Bitmap {
        // Create a matrix object
        val matrix = Matrix()
        // Apply transformation for rotation.
        matrix.postRotate(degree)
        // With a 90 or 270 degree matrix the result has width and height swapped, and filter=true
        // smooths the resampling.
        val scaledBitmap = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
        return scaledBitmap
    }

    /**
     * 내부 영역에 bitmap 파일을 생성한다.
     * @param context(context)
     * @param inImage(bitmap img)
     * @param internalFileName
     */
    @Throws(IOException::class)
    private fun writeInternalTempFileAndGetUriPath(
        context: Context,
        inImage: Bitmap,
        internalFileName: String
    ): String? {
        // MODE_PRIVATE replaces any existing file of this name in filesDir, which is the same
        // location the returned path points to.
        val os: FileOutputStream? = context.openFileOutput(internalFileName, Context.MODE_PRIVATE)
        if (os != null) {
            try {
                inImage.compress(Bitmap.CompressFormat.JPEG, 90, os)
                os.flush()
                // Returning inside try still runs the finally block, so the stream is closed
                // before the path is used.
                return File(context.filesDir, internalFileName).absolutePath
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                os.close()
            }
        }

        return null
    }

    /**
     * 이미지 Exif 의 오리엔테이션 상태를 각도로 변경한다.
     * @param exifOrientation
     */
    private fun exifOrientationToDegrees(exifOrientation: Int): Int {
        // These are the EXIF rotate-90, rotate-180 and rotate-270 codes, and mirrored orientations
        // fall to 0, so flips are never applied.
        return when (exifOrientation) {
            6 -> 90
            3 -> 180
            8 -> 270
            else -> 0
        }
    }
}
