/*
 * Shows step count and device status by binding two view models, shared with the host activity,
 * into the layout, along with a clock text. The clock is set on every resume and again whenever
 * the minute receiver's callback fires. When the device-status view model emits a
 * permission-denied state, the fragment sends the user to this app's system settings page. On
 * returning from that page, it reports whether activity-recognition permission is now granted back
 * to the same view model.
 */
package com.dalritix.dalritix.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.FragmentUserInfoBinding
import com.dalritix.dalritix.receiver.MinuteBroadcastReceiver
import com.dalritix.wear_core.base.BaseFragment
import com.dalritix.wear_core.base.util.DeviceState
import com.dalritix.wear_core.presentation.viewmodel.DevicesStatusViewModel
import com.dalritix.wear_core.presentation.viewmodel.StepCountViewModel

import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class UserInfoFragment : BaseFragment<FragmentUserInfoBinding>() {

    /**
     * Kept so that unregisterReceiver removes the same instance that was registered; stays null
     * until registerReceiver runs.
     */
    private var minuteBroadcastReceiver: MinuteBroadcastReceiver? = null
    override val layoutResource: Int
        get() = R.layout.fragment_user_info

    /**
     * sharedViewModel scopes both view models to the host activity, so other fragments in that
     * activity get the same instances.
     */
    private val devicesStatusViewModel: DevicesStatusViewModel by sharedViewModel()
    private val stepCountViewModel: StepCountViewModel by sharedViewModel()

    /**
     * Links the settings launch in startPermissionSetting to its result check in onActivityResult.
     */
    private val SETTING_REQUEST_CODE = 100

    override fun initBinding() {
        viewDataBinding.apply {
            setStepVM(stepCountViewModel)
            setDevicesVM(devicesStatusViewModel)
            // Applies the bound variables now instead of waiting for the next frame.
            executePendingBindings()
        }
    }

    override fun registerReceiver() {
        minuteBroadcastReceiver = MinuteBroadcastReceiver {
            setTimeText()
        }.apply {
            // Registration is skipped when the fragment has no context.
            context?.registerReceiver(this, this.doFilter())
        }
    }

    override fun unregisterReceiver() {
        minuteBroadcastReceiver?.let {
            context?.unregisterReceiver(it)
        }
    }


    override fun onResume() {
        super.onResume()
        devicesStatusViewModel.onUserInformationViewStatusSubscribe()
        // Without this, the clock keeps its old value until the receiver's next broadcast.
        setTimeText()
    }

    override fun observerLiveData() {
        devicesStatusViewModel.warringViewEvent.observe(viewLifecycleOwner, Observer {
            when (it) {
                is DeviceState.DisConnectState -> {
                }
                is DeviceState.PermissionDeniedState -> {
                    devicesStatusViewModel.resetPermissionRequestState()
                    startPermissionSetting()
                }
                else -> {
                }
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == SETTING_REQUEST_CODE) {
            // The result code is ignored, because the permission state is read directly.
            devicesStatusViewModel.onSettingResultEvent(isActivityRecognitionGranted())
        }
    }

    private fun setTimeText() {
        // For example, 9:05 pm is shown as "21:05".
        viewDataBinding.tvTime.text = DateTime.now().toString("HH:mm")
    }

    private fun startPermissionSetting() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package:" URI makes the settings screen open this app's own details page.
        intent.data = Uri.parse("package:" + requireContext().packageName)
        startActivityForResult(intent, SETTING_REQUEST_CODE)
    }

    private fun isActivityRecognitionGranted() : Boolean {
        // Returns false when the fragment is not attached.
        return context?.let { context ->
            ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.ACTIVITY_RECOGNITION
            ) == PackageManager.PERMISSION_GRANTED
        } ?: false
    }
}
