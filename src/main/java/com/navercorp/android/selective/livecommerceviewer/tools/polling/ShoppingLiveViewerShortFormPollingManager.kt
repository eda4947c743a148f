/*
 * Drives one repeating PollingDisposable for short-form product polling and forwards each tick to
 * the callback listener. At construction the object registers itself with NetworkCallbackHelper
 * and, when an owner is given, with the lifecycle owner; releaseShortFormPolling undoes both. Page
 * selection, lifecycle resume/stop and network changes each update state and then call
 * refreshPolling. refreshPolling starts product polling only when the page is selected, the
 * network is online and the owner is resumed. restartPollingWithInterval swaps in a disposable
 * with a new interval and then reruns that decision.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.polling

import android.net.Network
import androidx.lifecycle.LifecycleOwner
import com.navercorp.android.selective.livecommerceviewer.tools.PollingDisposable
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.networkcallback.NetworkCallbackHelper

internal class ShoppingLiveViewerShortFormPollingManager(
    private var pollingCallbackListener: IShoppingLiveShortFormPollingCallbackListener? = null,
    private val lifecycleOwner: LifecycleOwner? = null,
) :
    IShoppingLiveViewerShortFormPollingManager {

    /**
     * Keyed by ShortFormPollingType name; SHORT_FORM_PRODUCT is the only key ever inserted.
     */
    private val pollingTypeMap: HashMap<String, PollingDisposable> = HashMap()

    /**
     * Both flags start out false, so nothing polls until both resumePolling and onResume have been
     * called and the network is online.
     */
    private var resumed: Boolean = false
    private var pageSelected: Boolean = false

    init {
        // The first disposable is built with Int.MAX_VALUE milliseconds as both of its intervals
        // until restartPollingWithInterval replaces it.
        pollingTypeMap[ShortFormPollingType.SHORT_FORM_PRODUCT.name] =
            PollingDisposable(maxPollingInterval, maxPollingInterval) {
                pollingCallbackListener?.onShortFormPollingUpdated(ShortFormPollingType.SHORT_FORM_PRODUCT)
            }

        NetworkCallbackHelper.addListener(this@ShoppingLiveViewerShortFormPollingManager)
        lifecycleOwner?.lifecycle?.addObserver(this@ShoppingLiveViewerShortFormPollingManager)
    }

    override fun resetPolling() {
        refreshPolling()
    }

    override fun pausePolling() {
        ShoppingLiveViewerLogger.log(
            TAG,
            "ProductModule > $TAG > onPageNotSelected > checkPolling"
        )
        pageSelected = false
        resetPolling()
    }

    override fun resumePolling() {
        ShoppingLiveViewerLogger.log(
            TAG,
            "ProductModule > $TAG > onPageSelected > checkPolling"
        )
        pageSelected = true
        resetPolling()
    }

    override fun releaseShortFormPolling() {
        ShoppingLiveViewerLogger.log(
            TAG,
            "ProductModule > $TAG > releasePolling"
        )
        // Clearing the flag also makes any later network callback return early.
        pageSelected = false

        pollingTypeMap.values.forEach { it.stop() }

        NetworkCallbackHelper.removeListener(this@ShoppingLiveViewerShortFormPollingManager)
        lifecycleOwner?.lifecycle?.removeObserver(this@ShoppingLiveViewerShortFormPollingManager)

        // Ticks reach the listener through ?., so from here on they call nothing.
        pollingCallbackListener = null
    }

    override fun onResume(owner: LifecycleOwner) {
        Logger.log(TAG, "ProductModule > $TAG > onResume")
        resumed = true
        resetPolling()
    }

    override fun onStop(owner: LifecycleOwner) {
        Logger.log(TAG, "ProductModule > $TAG > onStop")
        resumed = false
        resetPolling()
    }

    override fun onNetworkLost(network: Network?) {
        // Network changes are ignored while the page is unselected, because refreshPolling would
        // stop polling in that state anyway.
        if (!pageSelected) {
            return
        }

        ShoppingLiveViewerLogger.log(TAG, "ProductModule > $TAG > onLost")

        resetPolling()
    }

    override fun onNetworkAvailable(network: Network?) {
        if (!pageSelected) {
            return
        }

        ShoppingLiveViewerLogger.log(
            TAG,
            "ProductModule > $TAG > onAvailable"
        )

        resetPolling()
    }

    override fun startPolling(type: ShortFormPollingType) {
        // Returns when the disposable exists and is running. A missing entry yields null, which is
        // not false, so the code logs and ?.start() does nothing.
        if (pollingTypeMap[type.name]?.isDisposed == false) {
            return
        }
        ShoppingLiveViewerLogger.log(
            TAG,
            "ProductModule > $TAG > startPolling > interval=${pollingTypeMap[type.name]?.interval}"
        )
        pollingTypeMap[type.name]?.start()
    }

    override fun stopPollingWithReason(type: ShortFormPollingType, reason: String) {
        // Returns when the disposable is already disposed; a missing entry falls through to a
        // ?.stop() that does nothing.
        if (pollingTypeMap[type.name]?.isDisposed == true) {
            return
        }
        ShoppingLiveViewerLogger.log(
            TAG,
            "ProductModule > $TAG > stopPolling > reason=$reason > interval=${pollingTypeMap[type.name]?.interval}"
        )
        pollingTypeMap[type.name]?.stop()
    }

    private fun refreshPolling() {
        // The branches are checked in order and the first match wins; e.g. a selected page that is
        // offline and not resumed is stopped with "isNetwork is False".
        when {
            !pageSelected -> {
                stopPollingWithReason(
                    reason = "page is Not Selected",
                    type = ShortFormPollingType.SHORT_FORM_PRODUCT,
                )
            }

            NetworkCallbackHelper.isOffline() -> {
                stopPollingWithReason(
                    reason = "isNetwork is False",
                    type = ShortFormPollingType.SHORT_FORM_PRODUCT
                )
            }

            !resumed -> {
                stopPollingWithReason(
                    reason = "isOnResume is False",
                    type = ShortFormPollingType.SHORT_FORM_PRODUCT
                )
            }

            else -> {
                startPolling(type = ShortFormPollingType.SHORT_FORM_PRODUCT)
            }
        }
    }

    override fun restartPollingWithInterval(type: ShortFormPollingType, interval: Int?) {
        // A null interval leaves polling unchanged.
        interval ?: return
        val intervalMillis = interval.toLong()

        if (!pollingTypeMap.containsKey(type.name)) {
            return
        }

        // An equal interval keeps the current disposable; e.g. 30000 against a current 30000
        // returns here, while 30000 against Int.MAX_VALUE goes on to replace it.
        if (pollingTypeMap.getValue(type.name).interval == intervalMillis) {
            return
        }

        // Stops the old instance before dropping it from the map, since once it is removed nothing
        // here can reach it to stop it.
        pollingTypeMap[type.name]?.stop()
        pollingTypeMap.remove(type.name)

        when (type) {
            ShortFormPollingType.SHORT_FORM_PRODUCT -> {
                pollingTypeMap[type.name] =
                    PollingDisposable(intervalMillis, intervalMillis) {
                        pollingCallbackListener?.onShortFormPollingUpdated(type)
                    }
                ShoppingLiveViewerLogger.log(
                    TAG,
                    "ProductModule > $TAG > updateInterval > onSuccess > type=${type.name}, interval=$interval"
                )
            }
        }

        // The new disposable is not started here; resetPolling starts it only if the page, network
        // and lifecycle state allow.
        resetPolling()
    }
}
