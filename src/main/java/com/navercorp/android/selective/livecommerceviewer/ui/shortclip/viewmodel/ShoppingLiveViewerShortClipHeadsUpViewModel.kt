/*
 * Turns short clip updates and reward messages into heads-up popups and shows them one at a time.
 * The data store's listener callbacks (updateShortClip, updateMessage) choose which layers to
 * create and hand them to enqueueHeadsUp. That method adds each layer to a FIFO queue, and
 * dequeueHeadsUp publishes the head to popupLayerData only when nothing is showing. The view must
 * call updateCurrentHeadsUpShowing(false) when a popup closes; that lets the next one out after a
 * short delay. While the swipe-guide preference is not set, dequeuing is parked in pendingAction
 * until onPendingActionChange(false).
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipNoticeResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipNoticeType
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipProductResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.logger.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.preference.ShoppingLiveViewerPreferenceManager
import com.navercorp.android.selective.livecommerceviewer.tools.url.ShoppingLiveViewerUrl
import com.navercorp.android.selective.livecommerceviewer.tools.utils.UrlUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveHeadsUpLayer
import com.navercorp.android.selective.livecommerceviewer.ui.common.base.ShoppingLiveViewerBaseViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewHeaderType
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.common.modalwebview.ShoppingLiveViewerModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataStore
import com.navercorp.android.selective.livecommerceviewer.ui.datastore.IShoppingLiveViewerShortClipDataUpdateListener
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ShoppingLiveViewerShortClipHeadsUpViewModel(
    private val dataStore: IShoppingLiveViewerShortClipDataStore,
) : ShoppingLiveViewerBaseViewModel(), IShoppingLiveViewerShortClipDataUpdateListener {

    override fun getDataStore(): IShoppingLiveViewerShortClipDataStore = dataStore
    companion object {
        private val TAG: String = ShoppingLiveViewerShortClipHeadsUpViewModel::class.java.simpleName
    }

    /**
     * Last notices queued, compared with != so an equal notice from a later update is not queued
     * again; cleared when the page is hidden.
     */
    private var lastMaintenanceNotice: ShoppingLiveViewerShortClipNoticeResult? = null
    private var lastLayerNotice: ShoppingLiveViewerShortClipNoticeResult? = null

    private var currentLayer: ShoppingLiveHeadsUpLayer? = null
    /**
     * Gates dequeuing: set true when a layer is published and false only through
     * updateCurrentHeadsUpShowing.
     */
    private var isHeadsUpShowing = false

    /**
     * Layers wait here in arrival order until the current popup is dismissed.
     */
    private val headsUpQueue: Queue<ShoppingLiveHeadsUpLayer> = LinkedList()

    /**
     * Resolved from the data store on first access and reused afterwards.
     */
    private val _isPageSelected by lazy {
        dataStore.isPageSelected()
    }

    val pageSelectedState: LiveData<Boolean>
        get() = _isPageSelected

    private val popupLayerLiveData = MutableLiveData<ShoppingLiveHeadsUpLayer?>()
    val popupLayerData: LiveData<ShoppingLiveHeadsUpLayer?> = popupLayerLiveData

    /**
     * Holds at most one deferred dequeue; a newer one replaces it, which loses nothing because the
     * action reads the queue and flag when it runs, not when it was made.
     */
    private var pendingAction: (() -> Unit)? = null

    private fun dequeueHeadsUp() {
        // For example, with [DailyData, Adult] queued and nothing showing, DailyData is published
        // and the flag becomes true. Adult stays queued until the view reports false, then is
        // published 16 ms later.
        val action = {
            val isShowNextPopupLayerAvailable = if (!isHeadsUpShowing && headsUpQueue.size > 0) {
                true
            } else {
                false
            }

            if (isShowNextPopupLayerAvailable) {
                // The size check above means the queue has a head here; poll below removes this
                // same element.
                val popupLayer = headsUpQueue.peek()!!

                // The flag is set before publishing so that a layer enqueued from a LiveData
                // observer cannot publish a second popup on top of this one.
                updateCurrentHeadsUpShowing(true)
                ShoppingLiveViewerLogger.info(
                    TAG,
                    "$TAG > dequeuePopupLayerIfNeeded > popupLayer=${popupLayer::class.java.simpleName}, isShowNextPopupLayerAvailable=$isShowNextPopupLayerAvailable"
                )

                currentLayer = popupLayer
                popupLayerLiveData.value = headsUpQueue.poll()
            }
        }

        // Runs now if the preference allows it, otherwise waits for onPendingActionChange(false)
        if (ShoppingLiveViewerPreferenceManager.isSwipeGuideShown() == true) {
            action.invoke()
        } else {
            pendingAction = action
        }
    }

    private fun showShortClipRewards(message: String) {
        enqueueHeadsUp(ShoppingLiveHeadsUpLayer.ShortClipRewards(message))
    }

    private var products: List<ShoppingLiveViewerShortClipProductResult> = ArrayList()

    init {
        initialize()
    }

    override fun updateMessage(value: String) {
        showShortClipRewards(value)
    }

    override fun onVisibilityChanged(value: Boolean) {
        super.onVisibilityChanged(value)

        // Hiding the page forgets the last notices so they can show again, drops queued layers and
        // publishes null to clear any popup on screen.
        if (!value) {
            lastMaintenanceNotice = null
            lastLayerNotice = null
            headsUpQueue.clear()
            popupLayerLiveData.value = null
            isHeadsUpShowing = false
            products = listOf()
        }
    }

    /**
     * Called by the view with false when a popup closes. The true case only stores the flag, since
     * the launched coroutine does nothing for it.
     */
    fun updateCurrentHeadsUpShowing(isCurrentHeadsUpShowing: Boolean) {
        isHeadsUpShowing = isCurrentHeadsUpShowing

        viewModelScope.launch {
            // The next layer is dequeued on a later coroutine resumption rather than inside the
            // caller's dismissal call.
            delay(16)
            if (!isCurrentHeadsUpShowing) {
                Logger.log(
                    TAG,
                    "$TAG > updateCurrentHeadsUpShowing > isShowing=$isCurrentHeadsUpShowing"
                )

                dequeueHeadsUp()
            }
        }
    }

    /**
     * Only false releases the parked dequeue, and it runs once; true leaves it waiting.
     */
    fun onPendingActionChange(value: Boolean) {
        if (!value) {
            pendingAction?.invoke()
            pendingAction = null
        }
    }

    /**
     * Layers enter the queue in this order: daily data, maintenance, layer notice, then adult. The
     * adult notice is added only on the first update.
     */
    override fun updateShortClip(value: ShoppingLiveViewerShortClipResult, isFirst: Boolean) {
        showDailyDataNotice(value.status)
        showMaintenanceNotice(value.getNoticeResult(ShoppingLiveViewerShortClipNoticeType.MAINTENANCE))
        showLayerNotice(value.status, value.getNoticeResult(ShoppingLiveViewerShortClipNoticeType.LAYER))
        if (isFirst) {
            showAdultNotice(value)
        }
    }

    private fun showAdultNotice(response: ShoppingLiveViewerShortClipResult) {
        if (response.isAdultShortClip()) {
            enqueueHeadsUp(ShoppingLiveHeadsUpLayer.Adult)
        }
    }

    private fun showDailyDataNotice(shortClipStatus: ShoppingLiveViewerShortClipStatus?) {
        // isNullOrFalse().not() is true only for an explicit true, so a null status or flag shows
        // nothing. The preference flag must also be unset.
        if (shortClipStatus?.is3GLTEHeadsUpVisible.isNullOrFalse().not() &&
            ShoppingLiveViewerPreferenceManager.isPrimaryFlagSet().not()
        ) {
            enqueueHeadsUp(ShoppingLiveHeadsUpLayer.DailyData)
        }
    }

    private fun showMaintenanceNotice(maintenanceHeadsUp: ShoppingLiveViewerShortClipNoticeResult?) {
        // A null notice, or one equal to the last queued maintenance notice, is ignored.
        if (maintenanceHeadsUp != null && lastMaintenanceNotice != maintenanceHeadsUp) {
            lastMaintenanceNotice = maintenanceHeadsUp
            enqueueHeadsUp(ShoppingLiveHeadsUpLayer.MaintenanceNotice(maintenanceHeadsUp.noticeId, maintenanceHeadsUp.message))
        }
    }

    private fun showLayerNotice(
        shortClipStatus: ShoppingLiveViewerShortClipStatus?,
        layerHeadsUp: ShoppingLiveViewerShortClipNoticeResult?,
    ) {
        // Needs an explicit true visibility flag, a non-null notice and a notice different from
        // the last one queued. The title is read from the data store at enqueue time.
        if (shortClipStatus?.isLayerHeadsUpVisible.isNullOrFalse().not() &&
            layerHeadsUp != null && lastLayerNotice != layerHeadsUp
        ) {
            lastLayerNotice = layerHeadsUp
            enqueueHeadsUp(ShoppingLiveHeadsUpLayer.Notice(dataStore.shortClipTitle.value, layerHeadsUp.message))
        }
    }

    private fun enqueueHeadsUp(popupLayer: ShoppingLiveHeadsUpLayer) {
        ShoppingLiveViewerLogger.info(
            TAG,
            "ShoppingLiveViewerShortClipHeadsUpViewModel > enqueueHeadsUp > popupLayer=${popupLayer::class.java.simpleName}, lastPopupLayer=${currentLayer?.let { it::class.java.simpleName }} "
        )

        // While blocked, layers are dropped rather than held, so they do not appear after the
        // block lifts.
        if (dataStore.isHeadsUpBlocked) {
            return
        }

        headsUpQueue.offer(popupLayer)
        dequeueHeadsUp()
    }

    fun onClickLayerHeadsUpWithUrl(url: String?, type: ShoppingLiveViewerModalWebViewHeaderType = ShoppingLiveViewerModalWebViewHeaderType.NaviBarHeaderType()) {
        // A null url is searched as an empty string; if no URL is found, the method returns
        // without opening anything.
        val validUrl = UrlUtils.findFirstUrlBySpace(url ?: "")
        ShoppingLiveViewerLogger.info(TAG, "$TAG > onClickLayerHeadsUpWithUrl() : url=$url, validUrl=$validUrl")
        validUrl ?: return

        viewModelScope.launch {
            // Waits 200 ms before opening the half-height modal web view with the given header
            // type; the header defaults to the navigation bar type.
            withContext(Dispatchers.Default) {
                delay(200L)
            }
            showModalWebView(
                ShoppingLiveViewerModalWebViewRequestInfo(
                    ShoppingLiveViewerModalWebViewType.HalfViewType,
                    type,
                    validUrl
                )
            )
        }
    }
}
