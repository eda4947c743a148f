package com.dalritix.dalritix.util

import android.os.Bundle

/**
 * Uploads files to the URLs a Bundle names ("url": the upload URLs, "file": the local paths in the
 * same order, "count", "contentType") through ImageUploadExecutor, and reports the outcome.
 */
class UploadTask {

    interface OnTaskFinishListener {
        fun onSuccess()

        fun onFailed()
    }

    private var onTaskFinishListener: OnTaskFinishListener? = null

    fun setOnTaskFinishListener(listener: OnTaskFinishListener) {
        onTaskFinishListener = listener
    }

    fun execute(data: Bundle) {
        val urls = data.getStringArrayList("url")?.filterNotNull().orEmpty()
        val files = data.getStringArray("file")?.filterNotNull().orEmpty()
        ImageUploadExecutor().apply {
            setOnUploadResultListener(object : ImageUploadExecutor.UploadResultListener {
                override fun onSuccess() {
                    onTaskFinishListener?.onSuccess()
                }

                override fun onFailed() {
                    onTaskFinishListener?.onFailed()
                }
            })
        }.execute(urls, files, data.getInt("count"), data.getString("contentType") ?: "")
    }
}
