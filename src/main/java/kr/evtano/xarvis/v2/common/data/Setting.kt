package kr.evtano.xarvis.v2.common.data

import java.io.Serializable

// value 에 null이 절대로 들어가면 안된다
data class Setting(
    val mediaUUID: String = "",
    val mediaUserId: String = "",
    val adid: String = "",
    val ga: String = "",
    val platform: String = "",
    val platformVersion: String = "",
    val useVisibilityLoad: Boolean = false, // 지연로딩 여부
    val bannerImageUrl: String = "",
    var isDemoUser: Boolean? = false,
    var isShowPopup: Boolean? = false,
    var isShowBroadcast: Boolean? = false
): Serializable
