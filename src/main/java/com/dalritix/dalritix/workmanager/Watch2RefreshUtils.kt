/*
 * Decides whether the stored Watch2 device can be used and reports the result through a
 * ConnectListener. Each check that fails calls onFail and returns: a null context, Bluetooth being
 * off, a user who is not a watch user, or settings with the Watch2 use flag off. Only when the use
 * flag is on does it look up a bonded device by the stored address, save its info and, if a
 * connection is live, write the watch flags to SSP before calling onSuccess. printFailCode is
 * separate and only turns a numeric code into a log line.
 */
package com.dalritix.dalritix.workmanager

import android.content.Context

import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP

object Watch2RefreshUtils {
    /**
     * Every failure path in checkWatch2Connected passes this same value, so the listener cannot
     * tell the causes apart. printFailCode logs it with its generic message, because -1 is none of
     * -1000, -1001 or -1002.
     */
    const val WORKER_FAIL_CODE: Int = -1

    val TAG: String? = Watch2RefreshUtils::class.simpleName

    @JvmStatic
    fun checkWatch2Connected(context: Context?, listener: CashWatch2BluetoothManager.ConnectListener) {
        if (context == null) {
            CLog.e(TAG, "context is null")
            listener.onFail(WORKER_FAIL_CODE)
            return
        }

        if (!CashWatch2BluetoothManager.isEnabledBluetooth(context)) {
            CLog.e(TAG, "isNotEnabledBluetooth")
            listener.onFail(WORKER_FAIL_CODE)
            return
        }

        val isCashWatchUser = Utils.isCashWatchUser()
        val isCashWatch2Use = SSP.getBoolean("IS_CASHWATCH2_USE", false)
        val address = SSP.getString("CASHWATCH2_MAC_ADDRESS", "")

        when {
            // The first branch fails when the user is not a watch user at all, or when the use
            // flag is off and no address is stored.
            !isCashWatchUser || (!isCashWatch2Use && address!!.isEmpty()) -> {
                CLog.e(TAG, "isCashWatchUser: $isCashWatchUser, isCashWatch2Use: $isCashWatch2Use, address: $address")
                listener.onFail(WORKER_FAIL_CODE)
                return
            }

            // 기기 정보는 있지만 워치2 사용 설정이 꺼져 있으면 연결 시도하지 않음
            !isCashWatch2Use && address!!.isNotEmpty() -> {
                CLog.d(TAG, "isCashWatch2Use: $isCashWatch2Use, address: $address")
                listener.onFail(WORKER_FAIL_CODE)
                return
            }

            else -> {
                // This branch is reached only when the use flag is on, so an empty stored address
                // also gets here and goes to the lookup unchanged.
                val bondedDevice = CashWatch2BluetoothManager.findBondedWatch2Device(context, address!!)
                if (bondedDevice != null) {
                    // The device info is saved before the connection check, so it stays stored
                    // even when the next check fails.
                    CashWatch2BluetoothManager.saveWatchInfo(bondedDevice)
                    if (CashWatch2BluetoothManager.isConnected()) {
                        CLog.d(TAG, "isConnected")
                        // Marks Watch2 as the active watch and turns the other watch flag off
                        // before the listener is told of success.
                        SSP.edit()
                            .put("IS_LOG_WATCH_USER", true)
                            .put("IS_CASHWATCH2_USE", true)
                            .put("IS_CASHWATCH_USE", false)
                            .apply()

                        listener.onSuccess()
                    } else {
                        listener.onFail(WORKER_FAIL_CODE)
                    }
                } else {
                    CLog.d(TAG, "isCashWatch2Use: $isCashWatch2Use, address: $address")
                    listener.onFail(WORKER_FAIL_CODE)
                }
            }
        }
    }

    @JvmStatic
    fun printFailCode(code: Int) {
        CLog.d(TAG, "onFail, code: $code")
        // Only the codes -1000, -1001 and -1002 get specific messages. Any other value falls to
        // the generic message.
        when (code) {
            -1000 -> CLog.e("syncWatch2Steps", "블루투스 기능이 꺼져있는 경우")
            -1001 -> CLog.e("syncWatch2Steps", "등록된 디바이스가 존재하지 않는 경우")
            -1002 -> CLog.e("syncWatch2Steps", "연결실패")
            else -> CLog.e("syncWatch2Steps", "etc, 디바이스와의 연결이 불안정합니다.")
        }
    }
}
