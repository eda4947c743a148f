/*
 * Copies an image into the app's private files directory as a JPEG and returns the absolute path,
 * or null on failure. getInternalBitmapPath picks the source by SDK level. Below Android Q it
 * reads a file path, applies the EXIF orientation through a rotation matrix and writes the rotated
 * bitmap. On Q and above it decodes a content URI string with ImageDecoder and writes the result
 * without a separate rotation step. Both routes end in writeInternalTempFileAndGetUriPath, which
 * compresses at quality 90 under the given file name.
 */
package com.dalritix.dalritix.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.JvmStatic

/**
 * 이미지 관련 유틸리티
 *
 */
object ImageUtils {



    /**
     * 파일 경로의 사진을 EXIF Orientation 에 따라 실제 비트맵을 회전시킨 후
     * 내부 스토리지에 JPEG 로 저장하고 그 경로를 반환한다. 실패 시 null.
     */
    @JvmStatic
    fun getInternalBitmapFilePath(context: Context, internalFileName: String, filePath: String): String? {
        //EXIF Orientation 에 맞춰 이미지 회전하기
        try {
            //take orientation of original image
            val exif = ExifInterface(filePath)
            // A missing orientation tag gives ORIENTATION_NORMAL, which maps to 0 degrees.
            val currentOrientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            val rotationDegree = exifOrientationToDegrees(currentOrientation)


            // 원본을 가져와서 회전을 변경시킴.
            val sourceBitmap = BitmapFactory.decodeFile(filePath)
            // decodeFile returns null for an undecodable file; the !! then throws, the exception
            // is caught below, and the method returns null.
            val rotateBitmap = rotateBitmap(sourceBitmap!!, rotationDegree.toFloat())
            return writeInternalTempFileAndGetUriPath(context, rotateBitmap, internalFileName)
        } catch (e: java.lang.Exception) {
            //file not found, IO exception 발생시
            e.printStackTrace()
        }

        return null
    }

    /**
     * Android Q 이상은 URI 로, 그 미만은 파일 경로로 사진을 읽어
     * 내부 스토리지에 저장하고 그 경로를 반환한다. 실패 시 null.
     */
    @Throws(FileNotFoundException::class)
    fun getInternalBitmapPath(context: Context, fileName: String, path: String): String? {
        // On Q and above, path must be a parseable content URI string rather than a file path.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getInternalBitmapUriPath(context, fileName, path)
        } else {
            getInternalBitmapFilePath(context, fileName, File(path).absolutePath)
        }

    }

    @Throws(FileNotFoundException::class)
    private fun getInternalBitmapUriPath(context: Context, fileName: String, uri: String): String? {
        val parsedUri: Uri = Uri.parse(uri)
        // openInputStream runs outside the try, so its FileNotFoundException reaches the caller as
        // the @Throws declares.
        val inputStream = context.contentResolver.openInputStream(parsedUri)
        var sourceBitmap: Bitmap? = null

        try {
            sourceBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver, parsedUri))
            } else {
                MediaStore.Images.Media.getBitmap(context.contentResolver, parsedUri)
            }
            return writeInternalTempFileAndGetUriPath(context, sourceBitmap!!, fileName)
        } catch (e: java.lang.Exception) {
            //file not found, IO exception 발생시
            e.printStackTrace()
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        return null
    }


    @Throws(IOException::class)
    private fun writeInternalTempFileAndGetUriPath(context: Context, inImage: Bitmap, fileName: String): String? {
        // MODE_PRIVATE replaces any existing file with the same name.
        val fos: FileOutputStream? = context.openFileOutput(fileName, Context.MODE_PRIVATE)

        try {
            fos?.run {
                // JPEG output drops any alpha channel from the bitmap.
                inImage.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                flush()

                // The path is returned from inside run; finally still closes the stream first.
                return File(context.filesDir, fileName).absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fos?.close()
        }

        return null
    }

    private fun rotateBitmap(bitmap: Bitmap, degree: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree)
        // A 90 or 270 degree rotation swaps width and height in the new bitmap; true enables
        // filtering while transforming.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }


    /**
     * EXIF Orientation 값을 회전 각도로 변환
     */
    private fun exifOrientationToDegrees(exifOrientation: Int): Int {
        // Flip and transpose orientations fall through to 0, so mirrored images are not corrected.
        return if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            90
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            180
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            270
        } else {
            0
        }
    }
}
