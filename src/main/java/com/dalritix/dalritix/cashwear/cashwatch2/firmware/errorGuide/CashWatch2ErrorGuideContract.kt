package com.dalritix.dalritix.cashwear.cashwatch2.firmware.errorGuide

import android.content.Context

interface CashWatch2ErrorGuideContract {
    interface View {
        /**
         * type is one of the presenter's companion codes; other values are ignored by the
         * activity.
         */
        fun showMessage(type: Int)
    }

    interface Presenter {
        /** 펌웨어 다운로드 수신 등록 */
        fun initDownloadCompleteReceiver(ctx: Context)

        /** 펌웨어 다운로드 수신 해제 */
        fun unregisterReceiver(ctx: Context)

        /** 펌웨어 URL 확인 */
        fun checkFirmwareUrl(firmwareUrl: String = "")

        /** 펌웨어 리스트 불러오기 */
        fun loadFirmwareVersions()

        /** 펌웨어 다운로드 시작 */
        fun startFirmwareDownload()
    }
}
