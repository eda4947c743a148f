/*
 * Downloads a firmware file into the public Downloads directory through the system DownloadManager
 * and reports results to the View as integer codes. checkFirmwareUrl picks the path. A given URL
 * is stored and downloaded at once, while an empty one triggers the firmware list API, whose
 * result supplies the URL for the device's FOTA type before the same download step runs.
 * startFirmwareDownload keeps the enqueued id in downloadId, and the receiver registered by
 * initDownloadCompleteReceiver compares each completion broadcast against that id. The receiver
 * must be registered when the download finishes for the success message to appear.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.firmware.errorGuide

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.cashwear.cashwatch2.base.utils.FileUtils
import com.dalritix.preference.SSP
import com.dalritix.util.network.callback.CallbackListener
import com.dalritix.util.network.data.source.cashwatch.CashWatch2Repo
import com.dalritix.util.network.model.CashWatch2FirmwareResponse

/**
 * With the default view argument, ctx is cast to the View, so construction fails with a
 * ClassCastException unless ctx implements it or a view is passed explicitly.
 */
class CashWatch2ErrorGuidePresenter(
    private val ctx: Context,
    private val view: CashWatch2ErrorGuideContract.View = ctx as CashWatch2ErrorGuideContract.View
) : CashWatch2ErrorGuideContract.Presenter {

    /**
     * Result codes passed to View.showMessage. The Activity maps each of the three to a string
     * resource and ignores any other value.
     */
    companion object {
        const val ERROR_API_RESPONSE_FAIL = 100
        const val SUCCESS_FIRMWARE_DOWNLOAD = 200
        const val EXIST_FIRMWARE_FILE = 300
    }

    /** 다운로드 완료 수신 */
    private var completeReceiver: BroadcastReceiver? = null

    /** 요청한 다운로드 ID */
    private var downloadId: Long = -1L

    /** 다운로드 매니저 */
    private val downloadManager by lazy {
        // Resolved on first use from the application context rather than from ctx.
        applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }
    /** 디바이스 FOTA 타입 */
    private val fotaType by lazy {
        // Read once on first use and defaults to 0 when unset, so later preference changes are not
        // seen by this presenter instance.
        SSP.getInt("com.melsavia.app.Action_device_FotaType", 0)
    }

    /** 펌웨어 리스트에서 다시 로드하는 경우 */
    private var firmwareResult: CashWatch2FirmwareResponse.Result? = null
    /** 웹에서 전달 받아온 펌웨어 */
    private var firmwareUrl: String? = null
    /** 최신 버전 펌웨어 버전 */
    private var recentlyFirmwareVersion: String = ""

    private val applicationContext: Context get() = DalriTixApp.getGlobalApplicationContext()

    /**
     * 펌웨어 다운로드 수신 등록
     */
    override fun initDownloadCompleteReceiver(ctx: Context) {
        // Each call replaces the stored receiver. Only a successful completion of the requested
        // download shows the success message.
        completeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // 다운로드 완료 시
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                // Broadcasts without an id, or for any other download, are ignored. Before any
                // enqueue, downloadId is -1, so nothing matches.
                if (id == -1L || id != downloadId) return
                // The completion broadcast does not by itself mean success, so the row's status is
                // read. use closes the cursor, and an empty or null cursor counts as no success.
                val success = downloadManager.query(DownloadManager.Query().setFilterById(id))?.use { c ->
                    c.moveToFirst() && c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                } ?: false
                if (success) view.showMessage(SUCCESS_FIRMWARE_DOWNLOAD)
            }
        }.also {
            val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            // Registered as not exported so that other apps cannot deliver broadcasts to it.
            ContextCompat.registerReceiver(ctx, it, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * 펌웨어 다운로드 수신 해제
     */
    override fun unregisterReceiver(ctx: Context) {
        try {
            completeReceiver?.let { ctx.unregisterReceiver(it) }
            // Clearing happens only after a successful unregister, so a repeated call does
            // nothing. An exception from unregistering is caught and printed.
            completeReceiver = null
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * 펌웨어 URL이 없으면 리스트 API 로딩, 있으면 바로 다운로드
     */
    override fun checkFirmwareUrl(firmwareUrl: String) {
        if (firmwareUrl.isEmpty()) {
            loadFirmwareVersions()
        } else {
            this.firmwareUrl = firmwareUrl
            startFirmwareDownload()
        }
    }

    /**
     * 펌웨어 리스트 API 로딩
     */
    override fun loadFirmwareVersions() {
        CashWatch2Repo.getInstance().getFirmwareVersionInfo(object : CallbackListener<CashWatch2FirmwareResponse.Result>() {
            override fun onSuccess(result: CashWatch2FirmwareResponse.Result?) {
                firmwareResult = result

                /** Result 정상 처리 */
                result?.apply {
                    // fotaType selects the version and URL from the list response. A null version
                    // is stored as an empty string.
                    recentlyFirmwareVersion = getFrimwareVersion(fotaType) ?: ""
                    firmwareUrl = getFirmwareUrl(fotaType)

                    startFirmwareDownload()

                } ?: onFailed()
            }
            override fun onFailed() {
                view.showMessage(ERROR_API_RESPONSE_FAIL)
            }
        })
    }

    /**
     * 펌웨어 다운로드
     */
    override fun startFirmwareDownload() {
        // The file name is the last path segment. For example, a URL ending in /fw/cw2_1.0.bin
        // gives cw2_1.0.bin, and a null URL gives an empty name.
        val fileName = firmwareUrl?.split("/")?.let { it.getOrNull(it.size - 1) } ?: ""

        // If a file of that name is already in Downloads, the user is told and nothing is
        // enqueued, so no completion broadcast follows.
        if (FileUtils.existFile(ctx, fileName, Environment.DIRECTORY_DOWNLOADS)) {
            view.showMessage(EXIST_FIRMWARE_FILE)
            return
        }

        val request = DownloadManager.Request(Uri.parse(firmwareUrl))
            .setTitle(DalriTixApp.string(R.string.cashwatch2_firmware_download_title))
            .setDescription(DalriTixApp.string(R.string.cashwatch2_firmware_download_desc))
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)

        // The returned download id is kept to match the completion broadcast.
        downloadId = downloadManager.enqueue(request)
    }
}
