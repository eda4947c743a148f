/*
 * Uploads the app's log database file: requestUploadPath asks InconvenienceReportRepo for a target
 * path with the app token and the "step" key, and on success uploadDBFile puts that path and the
 * local database file path into a Bundle and runs an UploadTask with it. When doClear is set,
 * clear is called once the upload ends, whether it succeeded or failed. A helper also builds a
 * compact string from the caller stack frames.
 */
package com.dalritix.dalritix.data.room.log

import android.os.Bundle
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.util.UploadTask
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.inconvenienceReport.InconvenienceReportRepo

object MyLogManager {

    fun insertStepLog(step: Int, msg: String, tag: String) {
    }

    private fun requestUploadPath(doClear: Boolean) {
        InconvenienceReportRepo.getInstance().getInconvenienceReport(DalriTixApp.token, "step", object : CallbackListener<String>() {
            override fun onSuccess(path: String?) {
                // A null path ends the flow here, so nothing is uploaded and nothing is cleared.
                if (path == null) return
                uploadDBFile(path, doClear)
            }
        })
    }

    private fun uploadDBFile(path: String, doClear: Boolean) {
        val task = UploadTask()
        task.setOnTaskFinishListener(object : UploadTask.OnTaskFinishListener {
            override fun onSuccess() {
                if (doClear) clear()
            }

            // Failure is handled the same way as success, so doClear alone decides whether clear
            // runs.
            override fun onFailed() {
                if (doClear) clear()
            }
        })
        val paths = ArrayList<String?>()
        paths.add(path)
        // The array is sized by FILE_COUNT, which is 1, so only slot 0 is filled, with the full
        // path of "my_log.db".
        val files = arrayOfNulls<String>(FILE_COUNT)
        files[0] = DalriTixApp.getGlobalApplicationContext().getDatabasePath(DABEBASE_NAME).getPath()
        val data = Bundle()
        // The Bundle carries one URL list, the file path array, a count equal to FILE_COUNT and
        // the multipart content type.
        data.putStringArrayList("url", paths)
        data.putStringArray("file", files)
        data.putInt("count", FILE_COUNT)
        data.putString("contentType", FILE_CONTENT_TYPE)
        task.execute(data)
    }

    // Joins "File.method(line)" of the callers at stack depth 1..4; returns the fallback on failure
    private fun getMethodStackTrace(fallback: String): String {
        try {
            var stackElements = ""
            Throwable().stackTrace.forEachIndexed { index, element ->
                if (index <= 4 && index > 0) {
                    stackElements += element.fileName.substring(0, element.fileName.indexOf(".")) + "." + element.methodName + "(" + element.lineNumber + ')'
                }
            }
            return stackElements
        } catch (e: Exception) {
            return fallback
        }
    }

    private fun clear() {
    }

    var MID_COUNT = 1000
    var END_COUNT = 10000
    private const val FILE_COUNT = 1
    private const val DABEBASE_NAME = "my_log.db"
    private const val FILE_CONTENT_TYPE = "multipart/form-data"

}
