package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.fragment

import kotlinx.coroutines.delay

/**
 * 인포 윈도우의 애니메이션이 종료될 때까지 대기한 뒤 작업을 실행합니다.
 */
class DoAfterInfoWindowAnimationAction(
    private val action: () -> Unit
) {
    /**
     * Suspends rather than blocks; cancelling during the delay skips the action.
     */
    suspend operator fun invoke() {
        // 애니메이션 시간은 256ms
        delay(256)
        action()
    }
}
