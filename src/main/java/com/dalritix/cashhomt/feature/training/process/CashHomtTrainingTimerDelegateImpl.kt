package com.dalritix.cashhomt.feature.training.process

import kotlinx.coroutines.Job

/**
 * [CashHomtTrainingTimerDelegate]의 타이머 상태 프로퍼티를 보관합니다.
 * 하위 클래스는 lifecycleOwner, pbTimer, tvTimer만 제공하면
 * 타이머 로직을 사용할 수 있습니다.
 */
abstract class CashHomtTrainingTimerDelegateImpl : CashHomtTrainingTimerDelegate {
    /**
     * Zero means no run is in progress, and initTimer then starts fresh.
     */
    override var originalDurationMillis: Long = 0L
    override var currentTimeMillis: Long = 0L
    override var timerJob: Job? = null
}
