package com.dalritix.cashhomt.app.start

/**
 * Each start method reports whether it started through callback, which defaults to a no-op so
 * callers may omit it.
 */
interface CashHomtStartDelegate {
    /**
     * 캐시홈트 시작하기
     * @param callback 시작 여부 콜백
     */
    fun startCashHomt(callback: (result: Boolean) -> Unit = {})

    /**
     * 프로그램 아이디로 시작하기
     * @param programId
     * @param callback 시작여부 콜백
     */
    fun startCashHomtWithProgramId(
        programId: Long,
        shouldStartImmediately: Boolean = false,
        callback: (result: Boolean) -> Unit = {}
    )

    /**
     * url 로 시작하기
     */
    fun startCashHomtWithUrl(
        url: String?,
        moveToDetailPage: Boolean = false,
        callback: (result: Boolean) -> Unit = {}
    )

    /**
     * effect 수집하기
     */
    fun collectCashHomtEffect()

    fun destroy()
}
