/*
 * Runs a running-record screen. It fetches a record by id on an IO coroutine, keeps its result in
 * `record`, and passes it to the view on the main thread. It can also draw a given view into a
 * JPEG at one fixed path under the app's private files directory, then pass that path to the view
 * for sharing.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp.main

import android.content.Context
import android.graphics.Bitmap
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.dalritix.dalritix.base.BasePresenter
import com.dalritix.dalritix.cashwear.cashwatch2.base.utils.FileUtils
import com.dalritix.dalritix.extensions.withContextMain
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.v2.data.repository.user.UserRepository
import com.dalritix.dalritix.v2.data.repository.user.UserRepositoryImpl
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.util.network.data.source.runningCrew.RunningCrewRepo
import com.dalritix.util.network.model.RunningRecord

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TimeStampRunningPresenter(activity: AppCompatActivity) : BasePresenter<TimeStampRunningContract.View>(activity), TimeStampRunningContract.Presenter {

    /**
     * Set from the IO coroutine. It becomes null when the response or its result is null.
     */
    var record: RunningRecord.Result? = null
    private var saveBitmap: Bitmap? = null
    private val rootPath by lazy { activity.filesDir.absolutePath }
    private val tempName = "temp_running_screenshot.jpg"
    private var savePath = ""

    private fun setRecord(record: RunningRecord?) {
        this.record = record?.result
    }

    private val userRepository: UserRepository = UserRepositoryImpl.getInstance()

    /**
     * This is read from the repository on every access, not cached.
     */
    private val accessToken: String get() = userRepository.getAccessToken()

    override fun getRunningRecord(recordId: Int) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            CLog.e("getRunningRecord", throwable)
        }
        // Any exception from the fetch is only logged by the handler, so the view is not notified.
        launch(exceptionHandler + Dispatchers.IO) {
            val record = RunningCrewRepo.getRunningRecord(accessToken, recordId)
            printLog(record)
            setRecord(record)
            // The view is called only when a result exists. Error responses reach only `printLog`.
            record?.result?.let { result ->
                withContextMain {
                    view?.onRecordData(result)
                }
            }
        }
    }

    private fun printLog(response: RunningRecord?) {
        response?.error?.let {
            CLog.e("code: ${it.code}, message: ${it.message}")
        }
    }

    /**
     * A null context returns at once, with no file written and no navigation.
     */
    override fun takeScreenShot(context: Context?, templateView: View) {
        context ?: return
        try {
            // 임시파일로 우선 저장
            savePath = "$rootPath/$tempName"

            File(savePath).run {
                if (FileUtils.existInternalPrivateFile(context, savePath)) {
                    delete()
                }
                // If conversion yields null, `saveBitmap` keeps the bitmap from an earlier call.
                KotlinUtils.toBitmap(templateView)?.run {
                    saveBitmap = this
                }

                FileOutputStream(this).use { out ->
                    saveBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }

                // This runs after `use` has closed the stream, so the file is complete. An I/O
                // exception skips it.
                view?.moveToRecordShareActivity(savePath)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
