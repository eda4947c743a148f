@file:JvmName("NaviBottomAdInfoKt")

package com.dalritix.dalritix.v2.data.model.townwalk.ad

import com.dalritix.dalritix.v2.data.api.townwalk.response.NaviBottomAdResponse

// NaviBottomAdResponse extension
fun NaviBottomAdResponse.toNaviBottomAdInfo() =
    NaviBottomAdInfo(
        adOrder = this.result?.ads ?: arrayListOf(),
        adTimeout =
            this.result
                ?.settings
                ?.map { (key, value) -> Pair(key, value.timeout ?: NaviBottomAdInfo.DEFAULT_TIMEOUT) } ?: emptyList(),
    )
