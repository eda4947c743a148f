/*
 * Uploads images chosen in a Geniet web view and builds the encoded POST body used to open that
 * page. uploadImage sends most sources through ImageUploader on the IO dispatcher. The INBODY
 * source instead first asks the repository for an upload URL and key, then PUTs each file to that
 * URL. Every branch shown ends by posting a pair to imageUploadUrlKeyLiveData and the original
 * path array to imageFilePathLiveData, so observers should read both together. A pair of two empty
 * strings marks a failure.
 */
package com.dalritix.dalritix.v2.view.geniet.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalritix.dalritix.extensions.postDataEncodeOf
import com.dalritix.dalritix.util.ImageUploader
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.base.viewmodel.BaseViewModel
import com.dalritix.dalritix.v2.data.model.geniet.image.InbodyUploadUrlKey
import com.dalritix.dalritix.v2.data.repository.geniet.userdata.GenietRepository
import com.dalritix.dalritix.v2.data.repository.geniet.userdata.GenietRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

class GenietWebViewViewModel : BaseViewModel() {

    companion object {

        /**
         * Sent as the serviceCode field of the POST body built in initPostData.
         */
        const val SERVICE_CODE = "dalritix" // 특정 사용처를 식별할 때 사용되며, cashwalk에서는 고정 값

        /**
         * Diary
         */
        const val UPLOAD_SOURCE_DIARY = "DALRITIX_DIARY"

        /**
         * Eye body
         */
        const val UPLOAD_SOURCE_BODY = "DALRITIX_EYEBODY"

        /**
         * 식단
         */
        private const val UPLOAD_SOURCE_FOOD = "meal_enroll"

        /**
         * INBODY
         */
        const val UPLOAD_SOURCE_INBODY = "DALRITIX_INBODY"
    }

    /**
     * Supplies both the INBODY upload key request and the PUT of each INBODY image.
     */
    internal val genietRepository: GenietRepository = GenietRepositoryImpl()

    /**
     * First holds the uploaded URLs or local path, second the upload key; both are empty strings
     * on failure. Values are set with postValue from background work, so if several land before
     * the main thread runs, observers see only the last.
     */
    private val _imageUploadUrlKeyLiveData: MutableLiveData<Pair<String, String>?> = MutableLiveData()
    private val _imageFilePathLiveData: MutableLiveData<Array<out String>?> = MutableLiveData()

    val imageUploadUrlKeyLiveData: LiveData<Pair<String, String>?>
        get() = _imageUploadUrlKeyLiveData

    val imageFilePathLiveData: LiveData<Array<out String>?>
        get() = _imageFilePathLiveData

    /**
     * 이미지 업로드(키 받아오기)
     */
    fun uploadImage(uploadSource: String, vararg paths: String) {
        val uploadType = when (uploadSource) {
            UPLOAD_SOURCE_DIARY -> "diary"
            UPLOAD_SOURCE_BODY -> "eyes-body"
            UPLOAD_SOURCE_FOOD -> "dialyFood"
            UPLOAD_SOURCE_INBODY -> UPLOAD_SOURCE_INBODY
            else -> null
        }

        if (uploadSource == UPLOAD_SOURCE_INBODY) {
            launch {
                withContext(Dispatchers.IO) {
                    // When no key comes back, a failure value is posted for this request.
                    val key = genietRepository.getInbodyUploadURlKey(SSP.getString("GENIET_WEB_TOKEN", ""))
                        .first
                        ?: run {
                            _imageUploadUrlKeyLiveData.postValue(Pair("", ""))
                            _imageFilePathLiveData.postValue(paths)
                            return@withContext
                        }
                    // Files go one after another to the same URL and key, and each posts its own
                    // result. Several files therefore give several posts.
                    paths.forEach { filePath ->
                        if (filePath != null) {
                            securityImageUpload(filePath, key, paths)
                        }
                    }
                }
            }
        } else {
            launch(Dispatchers.IO) {
                // The key is empty here, so a successful pair carries only the joined URLs.
                imageUpload(uploadType, paths, "")
            }
        }
    }

    /**
     * 기에닛 POST 데이터 Encode
     */
    fun initPostData(date: String, mealType: String, fromBottomTab: Boolean): ByteArray {
        // Token, owner and codes come from stored preferences, with empty-string defaults.
        // snsCondition defaults to 0, and fromBottomTab is sent as "true" or "false".
        return postDataEncodeOf(
            "serviceCode" to SERVICE_CODE,
            "app_version" to KotlinUtils.getVersionName(),
            "access_token" to
                SSP.getString("GENIET_WEB_TOKEN", ""),
            "owner" to SSP.getString("GENIET_WEB_OWNER", ""),
            "externalReferralCode" to SSP.getString("CODE", ""),
            "externalCode" to SSP.getString("GENIET_WEB_EXTERNAL_CODE", ""),
            "date" to date,
            "mealType" to mealType,
            "fromBottomTab" to fromBottomTab.toString(),
            "snsCondition" to SSP.getInt("GENIET_WEB_SNS_CONDITION", 0).toString()
        )
    }

    private fun imageUpload(uploadType: String?, paths: Array<out String>, key: String) {
        ImageUploader(uploadType, *paths)
            .setOnUploadListener(object : ImageUploader.OnUploadListener {
                override fun onUploadStart() {}

                // Only status 200 with a non-null list counts as success; any other status posts
                // the failure pair.
                override fun onFinish(status: Int, urls: ArrayList<String>?) {
                    if (status == 200) {
                        // For example, urls ["a", "b"] become "a,b".
                        val urlString = urls?.joinToString(",")
                        try {
                            if (urlString != null) {
                                _imageUploadUrlKeyLiveData.postValue(Pair(urlString, key))
                                _imageFilePathLiveData.postValue(paths)
                            } else {
                                _imageUploadUrlKeyLiveData.postValue(Pair("", ""))
                                _imageFilePathLiveData.postValue(paths)
                            }
                        } catch (e: Exception) {
                            _imageUploadUrlKeyLiveData.postValue(Pair("", ""))
                            _imageFilePathLiveData.postValue(paths)
                        }
                    } else {
                        _imageUploadUrlKeyLiveData.postValue(Pair("", ""))
                        _imageFilePathLiveData.postValue(paths)
                    }
                }
            }).request()
    }

    private suspend fun securityImageUpload(filePath: String, key: InbodyUploadUrlKey, paths: Array<out String>) {
        val file = File(filePath)
        val requestBody =
            file.asRequestBody("image/*".toMediaTypeOrNull())
        try {
            val response = genietRepository.putGenietInbodyImage(key.uploadUrl, requestBody)
            // A null response is treated the same as an unsuccessful one.
            if (response?.isSuccessful == true) {
                _imageUploadUrlKeyLiveData.postValue(Pair(filePath, key.key))
                _imageFilePathLiveData.postValue(paths)
            } else {
                _imageUploadUrlKeyLiveData.postValue(Pair("", ""))
                _imageFilePathLiveData.postValue(paths)
            }
        } catch (e: Exception) {
            // Exceptions from the PUT are logged and then reported through the same failure pair,
            // so the caller never sees them thrown.
            CLog.e(e.toString())
            _imageUploadUrlKeyLiveData.postValue(Pair("", ""))
            _imageFilePathLiveData.postValue(paths)
        }
    }
}
