/*
 * Starts and stops Bluetooth LE scans on the default adapter and relays scan events to a
 * caller-supplied OnBleScanCallback. Each single result is forwarded twice: raw through
 * onScanResult, then unpacked into device, RSSI and record bytes through onLeScan. Because only
 * onLeScan is abstract, callers can implement just that one.
 */
package com.dalritix.dalritix.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult

class BleScanManager(private val callback: OnBleScanCallback) {

    private val bluetoothAdapter: BluetoothAdapter
        get() = BluetoothAdapter.getDefaultAdapter()

    /**
     * This is re-read on every access. When the adapter gives no LE scanner, startScan and
     * stopScan do nothing.
     */
    private val scanner: BluetoothLeScanner?
        get() = bluetoothAdapter.bluetoothLeScanner

    private val bleScanCallback = BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->
        callback.onLeScan(device, rssi, scanRecord)
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            callback.onScanResult(callbackType, result)
            result?.let {
                callback.onLeScan(result.device, result.rssi, result.scanRecord?.bytes)
            }
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            callback.onBatchScanResults(results)
        }

        override fun onScanFailed(errorCode: Int) {
            callback.onScanFailed(errorCode)
        }
    }

    /**
     * 스캔 시작
     */
    fun startScan() {
        scanner?.startScan(scanCallback)
    }

    /**
     * 스캔 종료
     */
    fun stopScan() {
        // Stopping needs the same callback instance used to start, which is why scanCallback is
        // held as a single field.
        scanner?.stopScan(scanCallback)
    }

    abstract class OnBleScanCallback {

        fun onScanResult(callbackType: Int, result: ScanResult?) {}

        abstract fun onLeScan(device: BluetoothDevice?, rssi: Int, scanRecord: ByteArray?)

        fun onBatchScanResults(results: MutableList<ScanResult>?) {}

        fun onScanFailed(errorCode: Int) {}

    }

}
