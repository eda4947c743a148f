/*
 * Watches activity lifecycle callbacks to tell when the app comes to the foreground or goes to the
 * background, and adjusts the watch Bluetooth link to match. The created and destroyed counts keep
 * a stored "visible" flag in SSP. The started and stopped counts drive isBackground. On entering
 * the foreground it tells WatchActionUtils, sends a package-scoped broadcast, cancels the pending
 * unbind task and tries to reconnect to the stored watch, polling every 2s until IBle exists. On
 * leaving the foreground it marks the app as background and sends the same broadcast.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.cashwear.cashwatch2.base.utils.BluetoothUtil
import com.dalritix.dalritix.cashwear.cashwatch2.base.utils.WatchActionUtils
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import com.melsavia.blemidautumn.bluetooth.IBle
import com.melsavia.blemidautumn.task.BackgroundThreadManager

class BleLifecycleHandler : Application.ActivityLifecycleCallbacks {

    /**
     * The gap between createed and destoryed is the number of live activities.
     */
    private var createed = 0
    private var destoryed = 0
    private var started = 0
    private val handler = Handler(Looper.getMainLooper())
    private var reConnectCount = 0
    val context: Context get() = DalriTixApp.getGlobalApplicationContext()

    companion object {
        const val RECONNECT_COUNT = 5
    }

    /**
     * This is read fresh from the manager on each access, so each retry check sees the current SDK
     * state.
     */
    val iBle: IBle? get() = CashWatch2BluetoothManager.iBle

    /**
     * Starting as true makes the first started activity count as entering the foreground.
     */
    @JvmField
    var isBackground = true

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createed++
        if (createed > destoryed) {
            // Because of the stored flag, only the first live activity runs this block: a second
            // create with one already alive (2 > 0) finds "visible" already true.
            if (SSP.getBoolean("visible", false) == false) {
                BackgroundThreadManager.getInstance().removeUnbindTask()
                WatchActionUtils.setBackground(false)
                if (BluetoothUtil.isConnected()) {
                    BackgroundThreadManager.getInstance().wakeUp()
                }
            }
            SSP.edit().put("visible", true).apply()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        destoryed++
        if (createed <= destoryed) {
            if (SSP.getBoolean("visible", false)) {
                WatchActionUtils.setBackground(true)
                if (BluetoothUtil.isConnected()) {
                }

            }
            SSP.edit().put("visible", false).apply()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        started++
        if (PermissionUtils.isGrantedOver12(BluetoothUtil.getContext(), *PermissionUtils.BLUETOOTH_PERMISSIONS).not()) {
            return
        }
        CLog.e("BleLifecycleHandler", "onActivityStarted, started: $started, isBackground: $isBackground")

        // isBackground limits this to the first start after going to the background.
        if ( started > 0 && isBackground ) {
            isBackground = false
            WatchActionUtils.setBackground(false)
            // The same action is sent on both transitions, and setPackage limits delivery to this
            // app.
            val intent = Intent("com.melsavia.app.ACTION_CONNECT_TIMEOUT")
            intent.setPackage(activity.packageName)
            activity.sendBroadcast(intent)
            BackgroundThreadManager.getInstance().removeUnbindTask()

            // With Bluetooth off, any stored watch is disconnected and no reconnect is tried until
            // the app goes to the background and comes back.
            if (BluetoothUtil.isEnabledBluetooth(activity).not()) {
                CLog.e("블루투스가 비활성화 되어 있습니다.")
                if (Utils.isCashWatchUser() && deviceAddress.isNotEmpty()) {
                    CashWatch2BluetoothManager.initSDKType()
                    CashWatch2BluetoothManager.disconnect(deviceAddress)
                }
                return
            }

            if (CashWatch2BluetoothManager.isHaveAddress() == false) {
                CLog.e("워치2기기 연결정보가 없습니다. ( name: ${deviceName}, address: ${deviceAddress} )")
                return
            }

            if ( BluetoothUtil.isConnected() == false ) {
                CashWatch2BluetoothManager.initWatch2()
                CLog.e("워치2기기 재연결 시도")
                if ( iBle == null) {
                    CLog.e("Bluetooth reconnection: IBle has not yet completed initialization delay 2s after reconnection")
                    // Retry every 2s until the SDK is initialized, giving up after RECONNECT_COUNT attempts
                    reConnectCount = 0
                    // An object expression is used so the Runnable can repost itself through this.
                    handler.postDelayed(object: Runnable {
                        override fun run() {
                            // This counter is a field reset when each retry chain starts and
                            // after the limit is passed. With a limit of 5, the checks run at
                            // 2s to 10s and the run at 12s gives up.
                            reConnectCount++
                            if (reConnectCount > RECONNECT_COUNT) {
                                reConnectCount = 0
                                return
                            }
                            if (iBle == null) {
                                CLog.e("Bluetooth reconnection: IBle has not yet completed initialization delay 2s after reconnection $reConnectCount")
                                handler.postDelayed(this, 2000)
                            } else {
                                BluetoothUtil.connect()
                                CLog.e("\u8150\u7af9\u7092\u8169\u8089------\u91cd\u8fde\u4e00\u6b21")
                            }
                        }
                    }, 2000)
                } else {
                    // The SDK is already ready, so the reconnect happens without delay.
                    BluetoothUtil.connect()
                }
            } else {
                CLog.e("연결된 상태")
            }

        }
    }

    private val deviceName: String get() = SSP.getString("CASHWATCH2_NAME", "")
    /**
     * An empty default means no watch is stored, which the isNotEmpty check on disconnect relies
     * on.
     */
    private val deviceAddress: String get() = SSP.getString("CASHWATCH2_MAC_ADDRESS", "")

    override fun onActivityStopped(activity: Activity) {
        // The decrement sits inside the log string, so removing the log would stop started from
        // being decremented.
        CLog.e("BleLifecycleHandler", "onActivityStopped, started: ${--started}, isBackground: $isBackground")
        // Moving between activities does not flip this: B starts (2) before A stops (1).
        if (started <= 0 && isBackground == false) {
            isBackground = true
            WatchActionUtils.setBackground(true)
            val intent = Intent("com.melsavia.app.ACTION_CONNECT_TIMEOUT")
            intent.setPackage(activity.packageName)
            activity.sendBroadcast(intent)
        }
    }

    /**
     * Pause, resume and state saving play no part in the foreground tracking.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

}
