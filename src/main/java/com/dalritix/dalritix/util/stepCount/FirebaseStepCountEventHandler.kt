package com.dalritix.dalritix.util.stepCount

/**
 * In FirebaseStepCountEventHandlerImpl, all three methods log nothing below 30000 steps,
 * firebaseStepCountEvent included. firebaseStepCountEventIfInRange therefore behaves the same as
 * firebaseStepCountEvent, and only firebaseStepCountEvent updates the stored previous count.
 */
interface FirebaseStepCountEventHandler {
    /**
     * Firebase 이벤트. 걸음수 정보를 파라미터로 포함한다.
     * @param screenName 페이지 정보
     * @param methodName 호출한 API 정보
     * @param apiType API 타입 정보
     * @param stepCount 오늘 걸음수 정보
     * @param isDayChanged 날짜 변경 여부
     * @param isPreferenceType Preference 정보인지 db 정보인지
     */
    fun firebaseStepCountEvent(
        screenName: String,
        methodName: String,
        apiType: String,
        stepCount: Int,
        isDayChanged: Boolean,
        isPreferenceType: Boolean
    )

    /**
     * Firebase 이벤트. 걸음수 정보가 특정 값 이상 (30000) 일 때에만 동작한다.
     * @param screenName 페이지 정보
     * @param methodName 호출한 API 정보
     * @param apiType API 타입 정보
     * @param stepCount 오늘 걸음수 정보
     * @param isDayChanged 날짜 변경 여부
     * @param isPreferenceType Preference 정보인지 db 정보인지
     */
    fun firebaseStepCountEventIfInRange(
        screenName: String,
        methodName: String,
        apiType: String,
        stepCount: Int,
        isDayChanged: Boolean,
        isPreferenceType: Boolean
    )

    /**
     * Firebase 이벤트. 워치에서 걸음수 정보가 특정 값 이상(30000) 일 때에만 동작한다.
     * @param screenName 페이지 정보
     * @param methodName 호출한 API 정보
     * @param stepCount 오늘 걸음수 정보
     */
    fun firebaseStepCountEventWithWatch(
        screenName: String,
        methodName: String,
        stepCount: Int
    )
}
