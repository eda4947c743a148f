/*
 * Publishes the reward chat notice text, recomputed whenever the live status or the extra result
 * changes. A recompute sets the notice only when the duration-reward UI config is on, the user is
 * logged in, an extra result exists, the live is started or paused, and the result carries a
 * non-empty notice. In every other case the previous value stays. Repeated equal values are
 * filtered out, and clearRewardNotice emits null.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveStatus
import com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.ShoppingLiveExtraResult

internal class ShoppingLiveViewerRewardChatNoticeHelper(
    private val liveStatus: LiveData<ShoppingLiveStatus>,
    private val liveExtraResult: LiveData<ShoppingLiveExtraResult?>
) {

    private val _rewardNotice = MediatorLiveData<String>()
    val rewardNotice: LiveData<String> = _rewardNotice.distinctUntilChanged()

    init {
        // Both sources run the same refresh, so a change to either input is checked against the
        // latest value of the other.
        _rewardNotice.addSource(liveExtraResult) {
            refreshRewardNotice(this, _rewardNotice)
        }
        _rewardNotice.addSource(liveStatus) {
            refreshRewardNotice(this, _rewardNotice)
        }
    }

    fun clearRewardNotice() {
        // Null is set even though the type is String; a later status or result change can set the
        // notice again.
        this._rewardNotice.value = null
    }

    private fun isRewardAvailable(): Boolean {
        // A null status fails both the started and the paused checks, so the reward is unavailable
        // until a status arrives.
        return ShoppingLiveViewerSdkUiConfigsManager.isDurationRewardEnable && ShoppingLiveViewerSdkConfigsManager.isNaverLoggedIn() && liveExtraResult.value != null && (liveStatus.value?.isStarted() == true || liveStatus.value?.isPaused() == true)
    }

    companion object {

        private fun setRewardNotice(
            self: ShoppingLiveViewerRewardChatNoticeHelper,
            data : MediatorLiveData<String>,
        ) {
            if (self.isRewardAvailable()) {
                val rewardCommentNotice = self.liveExtraResult.value?.rewardCommentNotice
                // A null or empty notice leaves the current value in place instead of clearing it.
                if (rewardCommentNotice.isNullOrEmpty().not()) {
                    data.value = rewardCommentNotice
                }
            }
        }

        fun refreshRewardNotice(
            self: ShoppingLiveViewerRewardChatNoticeHelper,
            data: MediatorLiveData<String>,
        ) {
            setRewardNotice(self, data)
        }
    }
}
