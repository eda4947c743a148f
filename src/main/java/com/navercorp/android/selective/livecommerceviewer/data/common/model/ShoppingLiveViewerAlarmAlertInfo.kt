/*
 * Collects what an alarm alert needs about a broadcaster: nickname, profile image, end URL, smart
 * store flag and optional snack bar info. Three secondary constructors fill it from a live info
 * result, a coupon channel or a short clip, each adding the LARGE_SQUARE thumbnail type to the
 * profile image URL.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.data.common.model.coupon.ShoppingLiveViewerCouponChannelResult
import com.navercorp.android.selective.livecommerceviewer.data.common.model.liveinforesult.ShoppingLiveViewerLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.data.shortclip.model.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.tools.extension.appendThumbnailType
import com.navercorp.android.selective.livecommerceviewer.tools.glide.ThumbnailType

data class ShoppingLiveViewerAlarmAlertInfo(
    val alarmType: ShoppingLiveViewerAlarmType,
    val nickname: String? = "",
    val profileUrl: String? = "",
    val broadcasterEndUrl: String? = "",
    val isSmartStore: Boolean = false,
    val snackBarInfo: ShoppingLiveViewerSnackBarInfo? = null
) {
    /**
     * The thumbnail type is appended only when the profile URL is non-null; snackBarInfo stays
     * null here and in the other secondary constructors.
     */
    constructor(
        alarmType: ShoppingLiveViewerAlarmType,
        liveInfoResult: ShoppingLiveViewerLiveInfoResult
    ) : this(
        alarmType = alarmType,
        nickname = liveInfoResult.nickname,
        profileUrl = liveInfoResult.profileUrl?.appendThumbnailType(ThumbnailType.LARGE_SQUARE),
        broadcasterEndUrl = liveInfoResult.broadcasterEndUrl,
        isSmartStore = liveInfoResult.isSmartStore(),
    )

    /**
     * isSmartStore is always true for coupon channels, whatever the channel data holds.
     */
    constructor(
        alarmType: ShoppingLiveViewerAlarmType,
        couponChannel: ShoppingLiveViewerCouponChannelResult
    ) : this(
        alarmType = alarmType,
        nickname = couponChannel.nickname,
        profileUrl = couponChannel.profileUrl?.appendThumbnailType(ThumbnailType.LARGE_SQUARE),
        broadcasterEndUrl = couponChannel.broadcasterEndUrl,
        isSmartStore = true,
    )

    /**
     * A null smartStore value maps to false.
     */
    constructor(
        alarmType: ShoppingLiveViewerAlarmType,
        shortClipResult: ShoppingLiveViewerShortClipResult
    ) : this(
        alarmType = alarmType,
        nickname = shortClipResult.channelName,
        profileUrl = shortClipResult.channelImageUrl?.appendThumbnailType(ThumbnailType.LARGE_SQUARE),
        broadcasterEndUrl = shortClipResult.channelLinkUrl,
        isSmartStore = shortClipResult.smartStore == true,
    )
}
