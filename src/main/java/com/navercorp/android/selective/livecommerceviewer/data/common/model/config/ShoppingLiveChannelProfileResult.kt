/*
 * Holds one nullable profile-link flag and merges it with the flag of a base instance.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.orDefault

data class ShoppingLiveChannelProfileResult(
    val useProfileLink: Boolean?,
) {
    /**
     * A null initValue gives orDefault a null fallback.
     */
    fun createByContentCustomConfig(initValue: ShoppingLiveChannelProfileResult?): ShoppingLiveChannelProfileResult {
        return ShoppingLiveChannelProfileResult(
            useProfileLink = useProfileLink orDefault initValue?.useProfileLink,
        )
    }
}
