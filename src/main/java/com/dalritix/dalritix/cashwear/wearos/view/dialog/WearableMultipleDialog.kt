/*
 * Presents a dialog listing the wearable devices passed in as a JSON argument and lets the user
 * confirm one of them. On creation it builds the shared WearableViewModel, fills a single-choice
 * adapter from the argument, writes the device count into the prompt and wires the two buttons.
 * Confirm reads the adapter's checked item and passes its id to the ViewModel's selectWearable;
 * both buttons log a Firebase click event and close the dialog.
 */
package com.dalritix.dalritix.cashwear.wearos.view.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.base.BaseViewBindingDialogFragment
import com.dalritix.dalritix.cashwear.wearos.usecase.general.RemotePlayStoreStartUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.AccessTokenWorkRequestUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.CoinHarvestPreventTimeWorkRequestUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.LockScreenStatusWorkRequestUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.ReferralCodeWorkRequestUseCase
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.WearableConnectStatusWorkRequestUseCase
import com.dalritix.dalritix.cashwear.wearos.view.WearableViewModel
import com.dalritix.dalritix.cashwear.wearos.view.WearableViewModelFactory
import com.dalritix.dalritix.cashwear.wearos.view.model.WearableInfo
import com.dalritix.dalritix.databinding.DialogWearOsBinding
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson

class WearableMultipleDialog : BaseViewBindingDialogFragment<DialogWearOsBinding>() {

    companion object {
        /**
         * Argument key whose value is a JSON array of WearableInfo objects, parsed in initAdapter.
         */
        const val ARG_WEARABLE_DEVICE_LIST = "wearable_device_list"
    }

    private lateinit var wearableViewModel: WearableViewModel
    private lateinit var adapter: WearableMultipleAdapter

    override fun setBinding(layoutInflater: LayoutInflater): DialogWearOsBinding =
        DialogWearOsBinding.inflate(layoutInflater)

    /**
     * Order matters: initView reads adapter.itemCount, so initAdapter must run first, and the
     * click handlers use both the adapter and the ViewModel set up before them.
     */
    override fun DialogWearOsBinding.onCreateView(view: View) {
        initViewModel()
        initAdapter()
        initView()
        initClickEvent()
    }

    private fun initViewModel() {
        // Returns without creating the ViewModel when the fragment has no context or activity.
        val context = context ?: return
        val activity = activity ?: return
        val workManager = WorkManager.getInstance(context.applicationContext)
        val factory = WearableViewModelFactory(
            nodeClient = Wearable.getNodeClient(context.applicationContext),
            capabilityClient = Wearable.getCapabilityClient(context.applicationContext),
            accessTokenWorkRequestUseCase = AccessTokenWorkRequestUseCase(workManager),
            referralCodeWorkRequestUseCase = ReferralCodeWorkRequestUseCase(workManager),
            wearableConnectStatusWorkRequestUseCase = WearableConnectStatusWorkRequestUseCase(workManager),
            lockScreenStatusWorkRequestUseCase = LockScreenStatusWorkRequestUseCase(workManager),
            coinHarvestPreventTimeWorkRequestUseCase = CoinHarvestPreventTimeWorkRequestUseCase(workManager),
            remotePlayStoreStartUseCase = RemotePlayStoreStartUseCase(context.applicationContext)
        )
        // Scoping to the activity shares the ViewModel with the activity and its other fragments,
        // so a selection made here reaches them; an existing instance is reused and the factory is
        // then ignored.
        wearableViewModel = ViewModelProvider(activity, factory)[WearableViewModel::class.java]
    }

    private fun initView() {
        // The formatted string gets the number of listed devices, for example 3 when the argument
        // holds three entries.
        binding.tvDialogContent.text = DalriTixApp.string(R.string.wear_os_select_content)
            .format(adapter.itemCount)
    }

    private fun initAdapter() {
        // A missing argument gives an empty list, so the dialog still opens with no rows.
        val wearableDeviceList = arguments?.getString(ARG_WEARABLE_DEVICE_LIST)?.toWearableInfoList()
            ?: emptyList()
        adapter = WearableMultipleAdapter(items = wearableDeviceList)
        binding.rvWearOs.adapter = adapter
        binding.rvWearOs.layoutManager = LinearLayoutManager(
            binding.rvWearOs.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.rvWearOs.addItemDecoration(WearableMultipleItemDecoration())
    }

    private fun initClickEvent() {
        binding.apply {
            tvClose.setOnClickListener {
                recordButtonClickedFireBaseEvent(true)
                dismiss()
            }
            tvConfirm.setOnClickListener {
                recordButtonClickedFireBaseEvent(false)
                // With no row checked the ViewModel is not called and the dialog just closes.
                adapter.getSelectedItem()?.let {
                    wearableViewModel.selectWearable(it.id)
                }
                dismiss()
            }
        }
    }

    /**
     * Logs both buttons under the same event and type, telling them apart by the tab value: reject
     * for close, accept for confirm.
     */
    private fun recordButtonClickedFireBaseEvent(isNegativeButton: Boolean) {
        FirebaseEventUtils.event(
            "dalritix_event",
            FirebaseEventUtils.createParams(
                "dalritix_smartwatch_popup_click",
                "type" to "choice",
                "tab" to if (isNegativeButton) "reject" else "accept"
            )
        )
    }

    private fun String.toWearableInfoList(): List<WearableInfo> {
        return Gson().fromJson(this, Array<WearableInfo>::class.java).toList()
    }
}
