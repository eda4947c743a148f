/*
 * Runs a coin-collect screen that binds three view models, shows the current time and moves the
 * coin device state between harvesting and normal. Coin events from CoinViewModel either put
 * DevicesStatusViewModel into the harvesting state or show an error toast. Two broadcasts, harvest
 * finish and timeout recovery, return it to normal. A minute receiver and each onResume refresh
 * the HH:mm clock, and onResume also loads two coin sounds that onStop clears.
 */
package com.dalritix.dalritix.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dalritix.dalritix.R
import com.dalritix.dalritix.common.repeatOnStarted
import com.dalritix.dalritix.databinding.FragmentCoinBinding
import com.dalritix.dalritix.receiver.MinuteBroadcastReceiver
import com.dalritix.dalritix.util.toastWaveFormVibrate
import com.dalritix.wear_core.base.BaseFragment
import com.dalritix.wear_core.base.util.DeviceState
import com.dalritix.wear_core.common.NonDuplicateToast
import com.dalritix.wear_core.presentation.viewmodel.DevicesStatusViewModel
import com.dalritix.wear_core.presentation.viewmodel.SoundViewModel
import com.dalritix.wear_core.presentation.viewmodel.coin.CoinEvent
import com.dalritix.wear_core.presentation.viewmodel.coin.CoinViewModel
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CoinFragment : BaseFragment<FragmentCoinBinding>() {
    override val layoutResource: Int = R.layout.fragment_coin

    /**
     * Both view models use sharedViewModel, so they are scoped to the host activity and keep state
     * shared across its fragments; soundViewModel is scoped to this fragment.
     */
    private val coinViewModel: CoinViewModel by sharedViewModel()
    private val soundViewModel: SoundViewModel by viewModel()
    private val devicesStatusViewModel: DevicesStatusViewModel by sharedViewModel()

    /**
     * Receivers are kept as fields so unregisterReceiver can remove the same instances that were
     * registered.
     */
    private var minuteBroadcastReceiver: MinuteBroadcastReceiver? = null
    private var harvestFinishBroadcastReceiver: BroadcastReceiver? = null

    private val phoneHarvestToast = NonDuplicateToast()

    override fun initBinding() {
        viewDataBinding.coinVM = coinViewModel
        viewDataBinding.devicesVM = devicesStatusViewModel
        viewDataBinding.soundVM = soundViewModel
        viewDataBinding.executePendingBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCoinEvent()
        initPhoneHarvestToast()
    }

    private fun observeCoinEvent() {
        viewLifecycleOwner.repeatOnStarted {
            coinViewModel.uiEvent.collect { event ->
                when (event) {
                    is CoinEvent.CoinCollectEvent -> coinCollectListener(event.isCoinCollectAvailable)
                }
            }
        }
    }

    /**
     * Available triggers the harvesting state; unavailable shows the toast only while attached,
     * since a null context skips it.
     */
    fun coinCollectListener(isCoinCollectAvailable: Boolean) {
        if (isCoinCollectAvailable) {
            devicesStatusViewModel.updateCoinViewDeviceStateToHarvestingState()
        } else {
            context?.let {
                phoneHarvestToast.show(it, getString(R.string.phone_coin_collect_error_message))
            }
        }
    }

    private fun initPhoneHarvestToast() {
        // Tied to the view lifecycle, not the fragment, so the toast follows the view being
        // created and destroyed.
        viewLifecycleOwner.lifecycle.addObserver(phoneHarvestToast)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and the sounds loaded here are cleared in onStop, so each visible
        // period reloads both coin sounds.
        devicesStatusViewModel.onCoinViewStatusSubscribe()
        soundViewModel.apply {
            setLoadSoundIds(listOf(
                soundPool.load(requireContext(), R.raw.coin1, 0),
                soundPool.load(requireContext(), R.raw.coin2, 0)
            ))
        }
        // Sets the clock at once rather than waiting for the first minute callback.
        setTimeText()
    }

    override fun registerReceiver() {
        // A new receiver is built on each call; if the fragment is detached it is stored but never
        // registered.
        minuteBroadcastReceiver = MinuteBroadcastReceiver {
            setTimeText()
        }.apply { context?.registerReceiver(this, this.doFilter()) }

        registerHarvestFinishBroadcastReceiver()
    }

    private fun registerHarvestFinishBroadcastReceiver() {
        // When detached this returns before building the receiver, leaving the field at its
        // previous value.
        val context = context ?: return
        initHarvestFinishBroadcastReceiver()
        val intentFilter = IntentFilter().apply {
            addAction("ACTION_WEAR_OS_HARVEST_FINISH")
            addAction("ACTION_WEAR_OS_HARVEST_TIMEOUT_RECOVERY")
        }
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the receiver.
        ContextCompat.registerReceiver(
            context,
            harvestFinishBroadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun initHarvestFinishBroadcastReceiver() {
        harvestFinishBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) {
                    return
                }

                // Both actions lead to the same normal-state update; any other action is ignored.
                if (intent.action == "ACTION_WEAR_OS_HARVEST_FINISH") {
                    devicesStatusViewModel.updateCoinViewDeviceStateToNormalState()
                }

                if (intent.action == "ACTION_WEAR_OS_HARVEST_TIMEOUT_RECOVERY") {
                    devicesStatusViewModel.updateCoinViewDeviceStateToNormalState()
                }
            }
        }
    }

    override fun unregisterReceiver() {
        // Unregistering needs a context, so a detached fragment skips it.
        minuteBroadcastReceiver
            ?.run { context?.unregisterReceiver(this) }

        harvestFinishBroadcastReceiver
            ?.run { context?.unregisterReceiver(this) }
        harvestFinishBroadcastReceiver = null
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the sound loading in onResume.
        soundViewModel.onSoundPoolFileClear()
    }

    override fun observerLiveData() {
        devicesStatusViewModel.coinViewDeviceState.observe(viewLifecycleOwner) {
            // Only AppNotInstall triggers a message here; other states produce nothing in this
            // observer.
            if (it == DeviceState.AppNotInstall) {
                requireContext().toastWaveFormVibrate(
                    getString(R.string.not_found_other_device_app)
                )
            }
        }
    }

    private fun setTimeText() {
        val currentTime = DateTime.now()
        // Joda's HH is 24-hour in the default time zone, so 2:05 PM shows as 14:05.
        val formattedTime = currentTime.toString("HH:mm")
        viewDataBinding.tvTime.text = formattedTime
    }
}
