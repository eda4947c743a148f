package com.dalritix.dalritix.v2.view.lockscreen.news.event

import com.dalritix.dalritix.v2.util.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 뉴스 아이템 뷰 이벤트 타이머
 * - 지정된 시간 동안 뷰가 노출되면 이벤트 발생
 * - 이미 추적된 뉴스에 대해서는 중복 이벤트 방지
 */
class NewsItemViewEventTimer(
    private val coroutineScope: CoroutineScope,
    private val listener: NewsItemViewEventListener
) {
    companion object {
        private const val MIN_DELAY_TIME_FOR_VIEW_EVENT = 500L // 밀리초 단위
        /**
         * The consumer waits this long after each delivery, so at most one event reaches the
         * listener per 100 ms.
         */
        private const val DELAY_TIME_FOR_UNIQUE_VIEW_EVENT = 100L // 밀리초 단위
    }

    /**
     * At most one pending job per newsId; the entry is removed when the job finishes or is
     * stopped.
     */
    private val timerJobs = mutableMapOf<String, Job>()

    /**
     * 이미 추적된 유니크한 뉴스 ID 집합
     */
    private val trackedNewsIds = mutableSetOf<String>() // 중복 방지가 적용된 뉴스 ID 집합

    /**
     * 이벤트 메모리 공간 할당
     * - Channel.BUFFERED: 기본 버퍼 크기로 백프레셔 처리 가능
     * - 너무 빠른 이벤트 발생 시 버퍼가 차면 새 항목 전송이 실패할 수 있음
     */
    private val eventChannel = Channel<NewsType>(Channel.BUFFERED)

    init {
        startEventConsumer()
    }

    /**
     * 채널에서 이벤트를 하나씩 꺼내 리스너에 전달
     */
    private fun startEventConsumer() {
        // Runs until the channel is closed and drained, or the scope is cancelled.
        coroutineScope.launch {
            for (newsType in eventChannel) {
                listener.onNewsExposed(newsType)
                // 연속 이벤트 방지를 위한 지연
                delay(DELAY_TIME_FOR_UNIQUE_VIEW_EVENT)
            }
        }
    }

    /**
     * 타이머 시작
     * @param newsType 뉴스 타입
     * @param newsId 유니크한 뉴스 ID
     */
    fun startTimer(newsType: NewsType, newsId: String) {
        // A reported id is skipped until clearTrackedNewsIds runs.
        if (trackedNewsIds.contains(newsId)) {
            return
        }

        // 이미 동일한 아이템에 대한 타이머가 있다면 중복 시작 방지
        if (timerJobs.containsKey(newsId)) {
            return
        }

        // Fires only if stopTimer is not called within 500 ms.
        val job = coroutineScope.launch {
            delay(MIN_DELAY_TIME_FOR_VIEW_EVENT)
            // Marked before sending and unmarked on failure, so a failed send can be retried by a
            // later startTimer.
            trackedNewsIds.add(newsId)

            // trySend()는 대기하지 않으며, 버퍼가 가득 차거나 채널이 닫히면 실패
            val result = eventChannel.trySend(newsType)
            if(result.isFailure) {
                val err = result.exceptionOrNull()
                CLog.e("드로어 뉴스 노출 이벤트 전송 실패 - newsId: $newsId, error: ${err?.message}")
                trackedNewsIds.remove(newsId)
            }
            // Runs on both outcomes, so the same id can start a new timer.
            timerJobs.remove(newsId)
        }

        timerJobs[newsId] = job
    }

    /**
     * 타이머 중지
     * @param newsId 뉴스 ID
     */
    fun stopTimer(newsId: String) {
        timerJobs[newsId]?.let { job ->
            job.cancel()
            timerJobs.remove(newsId)
        }
    }

    /**
     * 모든 타이머 취소
     */
    fun cancelAllTimers() {
        // Tracked ids are kept, so items already reported stay suppressed.
        timerJobs.values.forEach { it.cancel() }
        timerJobs.clear()
    }

    /**
     * 추적된 뉴스 ID 초기화
     */
    fun clearTrackedNewsIds() {
        trackedNewsIds.clear()
    }

    /**
     * 이벤트 채널 종료
     */
    fun closeEventChannel() {
        // Any timer that fires after this fails trySend and leaves its id untracked.
        eventChannel.close()
    }
}
