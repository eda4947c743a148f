package com.dalritix.dalritix.view.cpq.cashreview

import android.content.Context

interface CashReviewBridge {
    /**
     * Call this before any other method. The delegate keeps the function in a lateinit field, and
     * every result goes back to the page through it.
     */
    fun initEvaluateJavascript(evaluateJavascript: (String) -> Unit)

    /**
     * 캐시리뷰 푸시 구독 여부를 조회한다.
     *
     * @param pushTopic 푸시 구독 항목
     */
    fun checkPushSubscription(pushTopic: String)

    /**
     * 공유하기
     */
    suspend fun shareText(text: String, context: Context)

    /**
     * 인앱 브라우저로 이동
     */
    fun openExperienceEvent(link: String, context: Context)

    /**
     * 체험단 푸시 구독 토글
     */
    fun toggleExpEventSubscription(isSubscribe: Boolean)

    fun subscribeToCashReviewTopic(pushTopic: String, isSubscribe: Boolean)

    /**
     * 카톡설치 여부
     */
    fun checkKakaoTalkInstalled(context: Context, packageName: String)
}
