/*
 * Holds logo link, image and watermark settings and merges them over a base value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.config

import com.navercorp.android.selective.livecommerceviewer.tools.extension.orDefault
import com.navercorp.android.selective.livecommerceviewer.tools.extension.orIfBlank

data class ShoppingLiveLogResult(
    val link: String?,
    val imgSrc: String?,
    val useWatermark: Boolean?,
) {

    /**
     * Each field goes through orIfBlank or orDefault, with the matching initValue field as
     * fallback; a null initValue passes null.
     */
    fun createByContentCustomConfig(initValue: ShoppingLiveLogResult?): ShoppingLiveLogResult {
        return ShoppingLiveLogResult(
            link = link.orIfBlank(initValue?.link),
            imgSrc = imgSrc.orIfBlank(initValue?.imgSrc),
            useWatermark = useWatermark.orDefault(initValue?.useWatermark),
        )
    }
}
