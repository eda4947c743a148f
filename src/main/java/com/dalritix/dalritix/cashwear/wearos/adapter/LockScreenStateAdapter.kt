package com.dalritix.dalritix.cashwear.wearos.adapter

/**
 *
 * 한국 버전으론 활성화(켜짐) = 1, 비활성화(꺼짐) = 0인데 반해
 * OS에선 비활성화(꺼짐) = 1, 사용 안함(켜짐) = 0로 정반대한다.
 *
 */
fun convertKoreaDalriTixLockScreenOffStateToWearOS(koreaState: Long) = if (koreaState == 0L) {
    1
} else {
    0
}
