/*
 * Uploads local images to paired URLs one by one, rotating them to match their EXIF orientation
 * and resizing each before sending it through a Retrofit FileUploadAPI. execute launches the whole
 * batch in a private coroutine scope, upload walks the URL/path pairs in order,
 * uploadFileWithResizing prepares each file and uploadFile sends it. The batch stops at the first
 * failure. Each failure step writes its reason into the shared uploadFailCase map, which is logged
 * to Crashlytics before the failure is reported. The listener must be registered before execute
 * for the result to reach it on the main thread.
 */
package com.dalritix.dalritix.util

import android.media.ExifInterface
import com.adsbynimbus.internal.application
import com.dalritix.util.network.api.API
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.api.FileUploadAPI
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 이미지 파일을 EXIF 회전 반영 및 리사이징 후 지정된 URL 로 업로드
 */
class ImageUploadExecutor {

    /**
     * SupervisorJob keeps one failed execute job from cancelling the scope or other running jobs;
     * with no dispatcher given, the work runs on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob())

    private var onTaskFinishListener : UploadResultListener?= null

    interface UploadResultListener {
        fun onSuccess()

        fun onFailed()
    }

    /**
     * Only logs exceptions that escape the launched job; in that case neither listener callback
     * runs.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        // 예외 처리
        CLog.e("$throwable")
    }

    /**
     * The Retrofit service is built on first use, inside the first uploadFile call.
     */
    private val fileUploadAPI: FileUploadAPI by lazy {
        API.getRetrofit().create(FileUploadAPI::class.java)
    }

    /**
     * Holds the latest failure as "case" plus either "filePath" or "errorBody"; a later failure
     * overwrites the same keys.
     */
    val uploadFailCase = mutableMapOf<String, String>()

    companion object {
        private const val HTTP_SUCCESS_CODE = 200

        private const val UPLOAD_FAILED_BY_FILE_NOT_EXIST = "UPLOAD_FAILED_BY_FILE_NOT_EXIST"
        private const val UPLOAD_FAILED_BY_RESPONSE_FAIL = "UPLOAD_FAILED_BY_RESPONSE_FAIL"
    }

    /** 업로드 작업 실행 */
    fun execute(urls: List<String>, files: List<String>, count: Int, contentType: String): Job = scope.launch(exceptionHandler) {
        val result = upload(urls, files, count, contentType)

        // The listener callbacks and Crashlytics logging run on the main thread.
        withContext(Dispatchers.Main) {
            if(result) {
                // 성공 리스너
                onTaskFinishListener?.onSuccess()
            } else {
                // 실패 리스너
                onTaskFinishListener?.onFailed()
                // Entries are logged before recordException so they are attached to that report.
                uploadFailCase.forEach {
                    FirebaseCrashlytics.getInstance().log("${it.key} = ${it.value}")
                }
                FirebaseCrashlytics.getInstance().recordException(Exception("ImageUploadExecutor image upload failed"))
            }
        }
    }

    /**
     * Returns true only when every pair uploads; urls[i] goes with files[i], so count 2 with three
     * files returns false before anything is sent.
     */
    private suspend fun upload(urls: List<String>, files: List<String>, count: Int, contentType: String) : Boolean {
        // url, file 사이즈는 같아야 함
        if(count <= 0 || urls.size != count || files.size != count) return false

        // The return inside the inline repeat leaves upload itself, so if the second of three
        // files fails, the third is never tried.
        repeat(count) { index ->
            val s3Url = urls[index]
            val filePath = files[index]

            // EXIF 체크 후 사진 회전 돌려서 업로드
            uploadFileWithResizing(s3Url, filePath, contentType).takeIf { !it }?.run {
                // 사진 하나라도 실패 요소 있으면 중지
                return false
            }
        }

        return true
    }

    /** 파일 사이즈 및 회전 체크 후 업로드 */
    private suspend fun uploadFileWithResizing(s3Url: String, filePath: String, contentType: String) : Boolean {
        // A missing tag yields ORIENTATION_NORMAL; an IOException here is recorded as a missing
        // file.
        val exifOrientation = try {
            ExifInterface(filePath).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        } catch (e: IOException) {
            uploadFailCase["case"] = UPLOAD_FAILED_BY_FILE_NOT_EXIST
            uploadFailCase["filePath"] = filePath
            return false
        }
        val exifDegrees = FileUtils.exifToDegrees(exifOrientation)

        val app = application
        // A null from resizing falls back to the original, unrotated path.
        val resizingPhotoPath = FileUtils.resizeImageFile(app.applicationContext, filePath, exifDegrees)
        val finalPhotoPath = resizingPhotoPath ?: filePath
        val photoFile = File(finalPhotoPath)

        if(!photoFile.exists()) {
            uploadFailCase["case"] = UPLOAD_FAILED_BY_FILE_NOT_EXIST
            uploadFailCase["filePath"] = finalPhotoPath
            return false
        }

        return uploadFile(photoFile, s3Url, contentType)
    }

    /** 이미지 업로드 */
    private suspend fun uploadFile(file: File, s3Url: String, contentType: String) : Boolean {
        try {
            val requestBody = file.asRequestBody(contentType.toMediaTypeOrNull())
            // The blocking network call is moved to Dispatchers.IO.
            val response = withContext(Dispatchers.IO) { fileUploadAPI.uploadFile(s3Url, requestBody) }

            // Only exactly 200 counts as success, so another 2xx such as 204 is treated as a
            // failure.
            return if (!response.isSuccessful || response.code() != HTTP_SUCCESS_CODE) {
                val errorBody = response.errorBody()?.string()
                CLog.e("$errorBody")
                uploadFailCase["case"] = UPLOAD_FAILED_BY_RESPONSE_FAIL
                uploadFailCase["errorBody"] = "$errorBody"
                false
            } else {
                true
            }
        } catch (e: Exception) {
            // Exceptions are reported to Crashlytics, but uploadFailCase is left unchanged.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            return false
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setOnUploadResultListener(listener: UploadResultListener) {
        onTaskFinishListener = listener
    }


}
