package com.dalritix.dalritix.view.teamwalk.timestamp.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import com.dalritix.dalritix.v2.util.CLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object TeamWalkExifUtil {

    /**
     * 이미지에 위치 정보(위도, 경도) 설정
     * @param exif 이미지의 ExifInterface
     * @param location 이미지와 함께 저장할 위치 정보, Location 객체
     */
    fun setLocationInfo(exif: ExifInterface, location: Location?) {
        location?.let {
            kotlin.runCatching {
                exif.setLatLong(it.latitude, it.longitude)
                // saveAttributes rewrites the image file, so it fails on an ExifInterface built
                // from a stream; that failure is only logged.
                exif.saveAttributes()
            }.onFailure { throwable ->
                CLog.e(throwable.message, throwable)
            }
        }
    }

    /**
     * 이미지 Uri에서 위치 정보(위도, 경도) 반환
     * @param uri 위치 정보를 확인할 이미지의 Uri
     * @param context 안드로이드 시스템 서비스 객체, Context
     * @return 이미지의 위치 정보, Location 객체
     */
    fun getLocationInfo(uri: Uri?, context: Context): Location? {
        uri ?: return null
        return runCatching {
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                val exif = ExifInterface(inputStream)
                // A missing latLong means the image has no usable GPS tags, so null is returned
                // instead of a zero coordinate.
                val location = exif.latLong ?: return@use null

                Location("").apply {
                    // latLong holds latitude at index 0 and longitude at index 1; a missing
                    // element falls back to 0.0.
                    latitude = location.getOrNull(0) ?: 0.0
                    longitude = location.getOrNull(1) ?: 0.0
                }
            }
        }.onFailure { throwable ->
            CLog.e(throwable.message, throwable)
        }.getOrNull()
    }

    /**
     * 이전 이미지에서 새로운 이미지로 EXIF 데이터 복사
     * @param targetImageExif 타겟 이미지의 ExifInterface
     * @param originImageExif 원본 이미지의 ExifInterface
     */
    @Throws(IOException::class)
    fun copyExifData(targetImageExif: ExifInterface?, originImageExif: ExifInterface?) {
        targetImageExif ?: return
        originImageExif ?: return
        val tagList = listOf(
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_DATETIME_ORIGINAL
        )
        for (tag in tagList) {
            originImageExif.getAttribute(tag)?.let { value ->
                targetImageExif.setAttribute(tag, value)
            }
        }
        // Tags absent from the origin leave the target's value untouched. The target must be
        // file-backed for this save to succeed.
        targetImageExif.saveAttributes()
    }

    /**
     * 이미지 Uri의 mime타입에 해당하는 확장자 문자열 반환
     * @param context ContentResolver를 획득할 안드로이드 시스템 서비스 객체, Context
     * @param uri 확장자를 찾을 이미지의 Uri
     * @return 찾은 확장자 문자열
     */
    fun getFileExtension(context: Context, uri: Uri): String? {
        val mimeTypeMap = MimeTypeMap.getSingleton()

        // Null is returned when the resolver reports no type or the type has no known extension.
        return mimeTypeMap.getExtensionFromMimeType(
            context.contentResolver.getType(uri)
        )
    }

    /**
     * Exif 데이터에서 "Orientation" 데이터를 보존하고 JPEG 형식으로 이미지 변환
     * @param context ContentResolver를 획득할 안드로이드 시스템 서비스 객체, Context
     * @param originUri 변환할 이미지의 Uri
     * @return 변환된 이미지의 Uri
     */
    fun convertImageToJpeg(context: Context, originUri: Uri): Uri {
        // The file name is fixed, so each call overwrites the previous conversion.
        val localUri = File(context.cacheDir, "converted_image.jpg")

        try {
            FileOutputStream(localUri).use { outputStream ->
                context.contentResolver.openInputStream(originUri)?.use { inputStream ->
                    BitmapFactory.decodeStream(inputStream).compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        outputStream
                    )
                }
            }

            // A second stream is opened because decodeStream has already consumed the first one,
            // and the EXIF must be read from the start.
            context.contentResolver.openInputStream(originUri)?.use { inputStream ->
                val originExif = ExifInterface(inputStream)
                val resultExif = ExifInterface(localUri.path)

                copyExifData(targetImageExif = resultExif, originImageExif = originExif)

                // The bitmap is written without its EXIF, and decodeStream does not apply
                // rotation, so the orientation tag is copied to keep the display direction.
                originExif.getAttribute(ExifInterface.TAG_ORIENTATION)?.let { value ->
                    resultExif.setAttribute(ExifInterface.TAG_ORIENTATION, value)
                }

                // This save is needed again because orientation is set after copyExifData has
                // already saved.
                resultExif.saveAttributes()
            }
        } catch (throwable: Throwable) {
            CLog.e(throwable.message, throwable)
        }
        // Errors are only logged, so the caller always gets this file's Uri.
        return Uri.fromFile(localUri)
    }
}
