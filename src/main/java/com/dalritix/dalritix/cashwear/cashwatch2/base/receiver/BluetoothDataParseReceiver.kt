/*
 * Handles BLE SDK broadcasts by saving the connected wristband's details and routing synced data
 * to a parser. Of the action checks in onReceive, only the Bluetooth error action acts, logging
 * when isBackground() is false. connectStatue stores the wristband's name and address in SSP, and
 * onDataArrived chooses a parser by SDK type. Context and lifecycle handler are fetched from the
 * global application on every access, not cached.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.base.receiver

import android.content.Context
import android.content.Intent
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.cashwear.cashwatch2.base.BleLifecycleHandler
import com.dalritix.dalritix.cashwear.cashwatch2.base.sync.IwownDataParsePresenter
import com.dalritix.dalritix.cashwear.cashwatch2.base.utils.WatchActionUtils
import com.dalritix.dalritix.cashwear.cashwatch2.protobuf.CashWatch2DataParser
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import com.melsavia.blemidautumn.bean.WristBand
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK

class BluetoothDataParseReceiver : BluetoothCallbackReceiver() {

    private val TAG = "BluetoothDataParseReceiver"
    private val CONNECT_TIME_OUT = 3600000 //블투 연결 타임아웃
    /**
     * Built on the first type 4 or 5 data and then reused by this receiver instance.
     */
    private val dataParser by lazy { CashWatch2DataParser() }

    private val appContext : Context
        get() {
            return  DalriTixApp.getGlobalApplicationContext() as Context
        }
    private val bleLifecycleHandler : BleLifecycleHandler?
        get() {
            return  DalriTixApp.getGlobalApplicationContext().bleLifecycleHandler
        }
    private val timeout : Int
        get() {
            // Integer division: 3600000 / 60000 gives 60 minutes.
            return CONNECT_TIME_OUT / 60000 // 미리 타임아웃 세팅한거를 minute 로 변경
        }

    override fun onReceive(context: Context?, intent: Intent) {
        initData()
        super.onReceive(context, intent)
        if (intent.action == "com.melsavia.app.BLE_COMMON_SEND") {
        } else if (intent.action == "com.melsavia.app.ON_CHARACTERISTIC_CHANGE") {
        } else if (intent.action == "com.melsavia.app.ACTION_CONNECT_TIMEOUT") {
            //블루투스 타임아웃
        } else if (intent.action == "com.melsavia.app.ON_BLUETOOTH_ERROR") {
            if (!WatchActionUtils.isBackground()) {
                CLog.e("257 오류 ) 사용자에게 메시지를 표시하는 동안 오류가 발생했습니다. isBackground : " + WatchActionUtils.isBackground())
            }
        } else if ("com.melsavia.app.BLE_CONNECT_STAUE" == intent.action) {
        }
    }

    override fun connectStatue(isConnect: Boolean) {
        super.connectStatue(isConnect)
        // Runs for both connect and disconnect, so stored name and address are overwritten
        // whenever the SDK has a wristband.
        bleLifecycleHandler?.apply {
            CLog.e("background : " + isBackground)
        }
        val wristBand: WristBand? = SuperBleSDK.createInstance(appContext).wristBand
        if (wristBand != null) {
            SSP.edit()
                .put("CASHWATCH2_NAME", wristBand.name)
                .put("CASHWATCH2_MAC_ADDRESS", wristBand.address)
                .apply()
        } else {
            CLog.e(TAG, "wristBand==null")
        }
    }

    override fun onDataArrived(context: Context?, ble_sdk_type: Int, dataType: Int, data: String?) { //데이터 동기화 수신 시 호출
        super.onDataArrived(context, ble_sdk_type, dataType, data)
        // Type 1 goes to IwownDataParsePresenter, types 4 and 5 to dataParser, and other types are
        // ignored; null data is skipped, so type 5 with null data does nothing.
        when (ble_sdk_type) {
            1 -> data?.run { IwownDataParsePresenter.parseProtocolData(appContext, dataType, this) }
            4,
            5 -> data?.run { dataParser.parseProtocolData(dataType, this) }
        }
    }

    private fun initData() {
    }
}
