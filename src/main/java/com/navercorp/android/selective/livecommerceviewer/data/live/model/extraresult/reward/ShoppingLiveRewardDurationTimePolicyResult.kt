/*
 * Holds one watch-time reward policy and turns it into display strings from string resources. Both
 * notice builders read durationTime as milliseconds and show it in minutes next to the point
 * amount, which falls back to 0 when null.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult.reward

import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrZero
import com.navercorp.android.selective.livecommerceviewer.tools.extension.millisToMinutes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils

import java.util.concurrent.TimeUnit

data class ShoppingLiveRewardDurationTimePolicyResult(
    val createdAt: String?,
    val updatedAt: String?,
    val id: Long?,
    val broadcastId: Int?,
    val durationTime: Long?,
    val naverPayPoint: Int?
) {
    fun makeRewardDurationTimePolicyNotice(): String {
        return ResourceUtils.getString(
            R.string.shopping_live_viewer_reward_config_duration_time_policies_unit,
            durationTime.millisToMinutes(),
            naverPayPoint ?: 0
        )
    }

    fun makeRewardNotice(): String {
        // TimeUnit truncates, so 150000 ms shows as 2 minutes and a null duration as 0.
        return ResourceUtils.getString(
            R.string.shopping_live_viewer_watching_reward_notice,
            TimeUnit.MILLISECONDS.toMinutes(durationTime ?: 0L),
            naverPayPoint ?: 0
        )
    }

    /**
     * True only when neither durationTime nor naverPayPoint is null or zero by isNullOrZero.
     */
    fun needRewardDurationTimePolicyNotice() = !durationTime.isNullOrZero() && !naverPayPoint.isNullOrZero()
}
