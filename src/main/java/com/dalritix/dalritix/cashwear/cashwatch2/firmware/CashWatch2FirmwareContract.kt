/*
 * Pairs a firmware screen with its presenter: the presenter loads and checks firmware versions,
 * downloads and runs the update, and reports status, progress, failure and completion through View
 * callbacks.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.firmware

import androidx.lifecycle.LifecycleOwner

interface CashWatch2FirmwareContract {

    interface View{

        /**
         * Both version strings default to empty and the date to null, so a caller may pass only
         * the updateable flag.
         */
        fun showFirmwareStatus(isUpdateableStatus : Boolean, currentFirmwareVersion : String = "", recentlyFirmwareVersion : String = "", updateDt : String? = null)

        fun showMessage(type: Int)

        fun isDestroy() : Boolean

        /** 블루투스 상태 체크 **/
        fun checkBluetoothEnable(): Boolean

        /** 펌웨어 업데이트 진행율 **/
        fun firmwareUpdateProgress(percent : Int)

        /** 펌웨어 업데이트 실패 **/
        fun failFirmwareUpdate(msg : String? = null)

        /** 펌웨어 업데이트 완료 **/
        fun finishFirmwareUpdate(recentlyFirmwareVersion : String, updateDt : String)
    }

    interface Presenter{

        fun loadFirmwareVersions()

        fun checkRecentlyFirmware(lastUpdateDt : String? = null)

        fun initBroadcastReceiver()

        fun unregisterReceiver()

        /** 펌웨어 업데이트 시작 **/
        fun startFirmwareUpdate()

        /** 펌웨어 업데이트 다운로드 **/
        fun startFirmwareDownload(lifecycleOwner: LifecycleOwner)


        fun moveErrorGuide()
    }
}
