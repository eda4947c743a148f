/*
 * Binds the firmware screen to its presenter. onCreate wires the update button, hides the progress
 * group, registers the presenter's broadcast receiver and asks for the versions; onDestroy
 * unregisters that receiver. The presenter calls back into the View methods, which swap between
 * the guide group and the progress group. A download is gated by checkBluetoothEnable: when
 * Bluetooth is off, the system enable prompt opens, and an accepted result restarts the download.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.firmware

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingActivity
import com.dalritix.dalritix.cashwear.cashwatch2.firmware.CashWatch2FirmwarePresenter.Companion.ERROR_API_RESPONSE_FAIL
import com.dalritix.dalritix.cashwear.cashwatch2.firmware.CashWatch2FirmwarePresenter.Companion.ERROR_DEVICE_CONNECTION_IS_REQUIRED
import com.dalritix.dalritix.cashwear.cashwatch2.firmware.CashWatch2FirmwarePresenter.Companion.REQUEST_ENABLE_BT_DOWNLOAD
import com.dalritix.dalritix.databinding.ActivityWatch2FirmwareBinding
import com.dalritix.dalritix.extensions.toToast

/**
 * The watch's firmware screen (opened from the watch settings): shows the watch's version against
 * the newest one, and on the update button downloads and installs it, showing the progress ring;
 * a failed update offers the error guide.
 */
class CashWatch2FirmwareActivity : BaseViewBindingActivity<ActivityWatch2FirmwareBinding>(),
    CashWatch2FirmwareContract.View {

    /**
     * Built lazily on first access, which happens in onCreate, and given this Activity as its
     * View.
     */
    private val presenter by lazy { CashWatch2FirmwarePresenter(this) }

    override fun setBinding(layoutInflater: LayoutInflater) = ActivityWatch2FirmwareBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppBarTitle(R.string.cashwatch2_firmware_title)
        binding.tvUpdateBtn.setOnClickListener { presenter.startFirmwareDownload(this) }
        // Stays hidden until the presenter reports a first percentage.
        binding.gUpdateProgress.visibility = View.GONE
        presenter.initBroadcastReceiver()
        presenter.loadFirmwareVersions()
    }

    override fun onClickAppBarBackBtn() = finish()

    override fun onDestroy() {
        presenter.unregisterReceiver()
        super.onDestroy()
    }

    /**
     * Shows the guide and hides the progress ring. The button is enabled only when an update is
     * available, and the date line is left empty when updateDt is null.
     */
    override fun showFirmwareStatus(isUpdateableStatus: Boolean, currentFirmwareVersion: String, recentlyFirmwareVersion: String, updateDt: String?) {
        binding.gUpdateGuide.visibility = View.VISIBLE
        binding.gUpdateProgress.visibility = View.GONE
        binding.tvContent.text = getString(R.string.cashwatch2_firmware_current, currentFirmwareVersion)
        binding.tvUpdateDesc.text = if (isUpdateableStatus) {
            getString(R.string.cashwatch2_firmware_update_available, recentlyFirmwareVersion)
        } else {
            getString(R.string.cashwatch2_firmware_latest)
        }
        binding.tvDescription.text = updateDt?.let { getString(R.string.cashwatch2_firmware_updated_at, it) }.orEmpty()
        binding.tvUpdateBtn.isEnabled = isUpdateableStatus
    }

    override fun showMessage(type: Int) {
        when (type) {
            ERROR_API_RESPONSE_FAIL -> getString(R.string.cashwatch2_firmware_api_fail)
            ERROR_DEVICE_CONNECTION_IS_REQUIRED -> getString(R.string.cashwatch2_firmware_connect_required)
            else -> getString(R.string.cashwatch2_firmware_api_fail)
        }.toToast(this)
    }

    /**
     * Lets the presenter skip view updates once the Activity is finishing, even before onDestroy
     * runs.
     */
    override fun isDestroy(): Boolean = isDestroyed || isFinishing

    /**
     * Returns true only when an adapter exists and is on. Otherwise, including when there is no
     * adapter at all, it opens the system prompt and returns false. The download then resumes from
     * onActivityResult.
     */
    override fun checkBluetoothEnable(): Boolean {
        val adapter = (getSystemService(BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        if (adapter?.isEnabled == true) return true
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT_DOWNLOAD)
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an accepted Bluetooth prompt restarts the download; a refused one does nothing.
        if (requestCode == REQUEST_ENABLE_BT_DOWNLOAD && resultCode == RESULT_OK) presenter.startFirmwareDownload(this)
    }

    /**
     * Every progress report swaps the guide for the ring, so the first call is the one that
     * reveals the progress group.
     */
    override fun firmwareUpdateProgress(percent: Int) {
        binding.gUpdateGuide.visibility = View.GONE
        binding.gUpdateProgress.visibility = View.VISIBLE
        binding.progress.setValue(percent)
        binding.tvPercent.text = percent.toString()
    }

    /**
     * Falls back to the generic failure text when msg is null, restores the guide, then lets the
     * presenter open the error guide.
     */
    override fun failFirmwareUpdate(msg: String?) {
        (msg ?: getString(R.string.cashwatch2_firmware_fail)).toToast(this)
        binding.gUpdateProgress.visibility = View.GONE
        binding.gUpdateGuide.visibility = View.VISIBLE
        presenter.moveErrorGuide()
    }

    override fun finishFirmwareUpdate(recentlyFirmwareVersion: String, updateDt: String) {
        // After a successful update the new version is both current and newest. Passing false
        // therefore shows the up-to-date text and disables the button.
        showFirmwareStatus(false, recentlyFirmwareVersion, recentlyFirmwareVersion, updateDt)
    }
}
