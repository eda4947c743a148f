/*
 * Folds the rolling banner automatically once it has stayed on its last entry for a fixed delay.
 * The caller invokes tryStartAutoFold, which launches a delayed coroutine on the listener's scope.
 * When the delay ends, the conditions are checked again, and if they still hold, the listener is
 * told through onAutoFoldFinished. Only one job is kept: starting a new one cancels the previous
 * one, and cancelAutoFold, resume and tag changes in the banner list clear it. Apart from the
 * pause flag and the job, all state comes from the listener.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.rollingbanner

import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRollingBannerType
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hasMatchingPair
import com.navercorp.android.selective.livecommerceviewer.tools.extension.sizeAfterAdding
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ShoppingLiveViewerRollingBannerAutoFoldViewModelHelper(
    val listener: Listener,
) {
    private var isPaused = false
    private var job: Job? = null

    private fun startAutoFold() {
        job?.cancel()
        job = listener.coroutineScope.launch {
            // The conditions are rechecked after the 3800 ms wait because the index, visibility or
            // pause state may have changed meanwhile. Otherwise the coroutine cancels itself, so
            // checkAndClearCompletedJob reports false.
            delay(AUTO_FOLD_DELAY_MS)
            if (canAutoFold()) {
                val lastBannerList = listener.bannerList?.map { it.tag }
                ShoppingLiveViewerLogger.debug(TAG, "$TAG > autoFold, lastBannerList:$lastBannerList")
                listener.onAutoFoldFinished()
            } else {
                this.cancel()
            }
        }
    }

    private fun canAutoFold(): Boolean {
        // Only the last index counts, taken as sizeAfterAdding() minus one.
        val isLastIndex = listener.currentIndex == listener.bannerList.sizeAfterAdding() - 1
        return isLastIndex && !listener.isLoungeOpen && !isPaused && listener.isBannerVisible
    }

    /**
     * 접어 주기 job 이 진행중이면 취소한다.
     * */
    fun cancelAutoFold() {
        job?.cancel()
        job = null
    }

    fun checkAndClearCompletedJob(): Boolean {
        // Only a job that ran to the end without being cancelled counts. It is cleared, so a
        // second call returns false.
        val isCompleted = job?.let { it.isCompleted && !it.isCancelled } ?: false
        if (isCompleted) {
            job = null
        }
        return isCompleted
    }

    /**
     * 일시중지를 설정한다.
     * */
    fun pause() {
        isPaused = true
    }

    fun tryStartAutoFold() {
        if (canAutoFold()) {
            startAutoFold()
        }
    }

    fun resume() {
        // Resuming cancels any pending fold, so tryStartAutoFold must be called again to restart
        // the countdown.
        isPaused = false
        cancelAutoFold()
    }

    fun onBannerListChanged(
        oldList: List<ShoppingLiveViewerRollingBannerType>?,
        newList: List<ShoppingLiveViewerRollingBannerType>,
    ) {
        if (newList.hasMatchingPair(oldList) { (new, old) -> new.tag != old.tag }) {
            cancelAutoFold()
        }
    }

    interface Listener {
        val currentIndex: Int
        val isLoungeOpen: Boolean
        val bannerList: List<ShoppingLiveViewerRollingBannerType>?
        val coroutineScope: CoroutineScope
        val isBannerVisible: Boolean
        fun setLoading(value: Boolean)

        fun onAutoFoldFinished()
    }

    companion object {
        private val TAG: String = ShoppingLiveViewerRollingBannerAutoFoldViewModelHelper::class.java.simpleName

        private const val AUTO_FOLD_DELAY_MS = 3800L
    }
}
