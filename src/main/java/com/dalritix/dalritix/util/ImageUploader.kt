/*
 * The listener is the only state that request and the callbacks share, so set it before request to
 * hear onUploadStart. Each outcome reaches it once through onFinish: an HTTP error, a network
 * failure, a bad URL list, or the executor's result. When no listener is set, the upload still
 * runs and nothing is told.
 */
package com.dalritix.dalritix.util

import com.dalritix.util.network.api.API
import com.dalritix.util.network.api.GenietWebAPI
import com.dalritix.util.network.model.GenietWebImagesUpload
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Uploads local images of one kind (type: "profile", "background", "timeline", ...): asks the server
 * for one upload URL per file, PUTs each file there through ImageUploadExecutor, and hands the
 * listener the stored keys (each URL's path) with 200, or a failure code and null.
 */
class ImageUploader(private val type: String?, private vararg val paths: String) {

    interface OnUploadListener {
        fun onUploadStart()

        fun onFinish(code: Int, urls: ArrayList<String>?)
    }

    private var listener: OnUploadListener? = null

    fun setOnUploadListener(listener: OnUploadListener): ImageUploader {
        this.listener = listener
        return this
    }

    fun request() {
        listener?.onUploadStart()
        val body = hashMapOf<String, Any>("count" to paths.size)
        API.getRetrofit().create(GenietWebAPI::class.java).postImagesUpload(type, body)
            .enqueue(object : Callback<GenietWebImagesUpload> {
                override fun onResponse(call: Call<GenietWebImagesUpload>, response: Response<GenietWebImagesUpload>) {
                    val uploadUrls = response.body()?.result
                    // Fails with the HTTP status when the call was unsuccessful. A successful call
                    // also fails, with FAILED, when it has no list or the list's size differs from
                    // the paths'. Example: two paths and three URLs give 500.
                    if (!response.isSuccessful || uploadUrls == null || uploadUrls.size != paths.size) {
                        listener?.onFinish(if (response.isSuccessful) FAILED else response.code(), null)
                        return
                    }
                    upload(uploadUrls)
                }

                override fun onFailure(call: Call<GenietWebImagesUpload>, t: Throwable) {
                    listener?.onFinish(FAILED, null)
                }
            })
    }

    private fun upload(uploadUrls: ArrayList<String>) {
        ImageUploadExecutor().apply {
            setOnUploadResultListener(object : ImageUploadExecutor.UploadResultListener {
                override fun onSuccess() {
                    // Keys keep only each URL's path, without the query and the leading slash.
                    // Example: a URL whose path is "/0_admin/profile/a.jpg" gives
                    // "0_admin/profile/a.jpg". Keys stay in the order of the URLs, and so in the
                    // order of the paths.
                    val keys = uploadUrls.mapTo(ArrayList()) { url ->
                        android.net.Uri.parse(url).path.orEmpty().removePrefix("/")
                    }
                    listener?.onFinish(SUCCESS, keys)
                }

                override fun onFailed() {
                    listener?.onFinish(FAILED, null)
                }
            })
        }.execute(uploadUrls, paths.toList(), paths.size, CONTENT_TYPE)
    }

    companion object {
        private const val SUCCESS = 200
        private const val FAILED = 500
        private const val CONTENT_TYPE = "image/jpeg"
    }
}
