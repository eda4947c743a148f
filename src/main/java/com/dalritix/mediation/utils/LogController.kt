package com.dalritix.mediation.utils

import android.util.Log

/**
 * 로그 제어 컨트롤러
 *
 * 로깅 레벨을 관리하고 일관된 형식으로 로그를 출력합니다.
 * Android Logcat을 통해 디버그 정보를 제공합니다.
 *
 * 로그 레벨:
 * - DISABLED (0): 모든 로그 비활성화
 * - ERROR (1): 에러 메시지만
 * - WARNING (2): 에러 + 경고 메시지
 * - INFO (3): 에러 + 경고 + 정보 메시지
 * - DEBUG (4): 에러 + 경고 + 정보 + 디버그 메시지
 * - VERBOSE (5): 에러 + 경고 + 정보 + 디버그 + 상세 메시지 모두
 *
 * 사용 예:
 * ```
 * // 로그 레벨 설정
 * LogController.setLogLevel(LogController.LogLevel.DEBUG)
 *
 * // 각종 레벨의 로그 출력
 * LogController.e("에러 메시지")  // ERROR 레벨
 * LogController.w("경고 메시지")  // WARNING 레벨
 * LogController.i("정보 메시지")  // INFO 레벨
 * LogController.d("디버그 메시지")  // DEBUG 레벨
 * LogController.v("상세 메시지")  // VERBOSE 레벨
 * ```
 *
 * @property TAG 로그 태그 (기본값: "[NudgeMediation]")
 * @property STACK_TRACE_LEVEL 스택 추적 레벨 (기본값: 5)
 * @property logLevel 현재 설정된 로그 레벨
 */
internal object LogController {
    /** 로그 태그 */
    const val TAG = "[NudgeMediation]"

    /** 스택 추적 레벨 (호출자 정보 수집용) */
    const val STACK_TRACE_LEVEL = 5

    /** 현재 로그 레벨 (기본값: VERBOSE) */
    private var logLevel: LogLevel = LogLevel.VERBOSE

    /** 서버에서 받은 로그 레벨 (런타임 override) */
    internal var serverLogLevelOverride: LogLevel? = null

    /**
     * Has no visible effect while serverLogLevelOverride is set, because getLogLevel checks the
     * override first.
     */
    fun setLogLevel(logLevel: LogLevel) {
        this.logLevel = logLevel
    }

    /**
     * 현재 설정된 로그 레벨 반환
     *
     * 서버 override가 있으면 우선 적용, 없으면 로컬 설정 반환
     *
     * @return LogLevel 현재 로그 레벨
     */
    fun getLogLevel(): LogLevel = serverLogLevelOverride ?: logLevel

    /**
     * ERROR 레벨 로그 출력
     *
     * 심각한 에러 메시지를 출력합니다.
     *
     * @param message 로그 메시지 (null이면 출력 안함)
     */
    fun e(message: String?) {
        // A message is printed only if the active level's value is at least the message's level.
        // For example, WARNING(2) lets e and w through but drops i, and DISABLED(0) drops
        // everything.
        if (getLogLevel().value < LogLevel.ERROR.value) {
            return
        }

        // A null message prints nothing and skips the stack walk.
        message?.let {
            // The default frame index is fixed, so the class and method shown depend on how many
            // calls sit between the stack walk and the code that logs. Adding or removing a
            // wrapper around these methods changes the name reported.
            val stackTraceElements = getClassAndMethod()
            Log.e(TAG, buildLogMsg(stackTraceElements, message))
        }
    }

    /**
     * WARNING 레벨 로그 출력
     *
     * 경고 메시지를 출력합니다.
     *
     * @param message 로그 메시지 (null이면 출력 안함)
     */
    fun w(message: String?) {
        if (getLogLevel().value < LogLevel.WARNING.value) {
            return
        }

        message?.let {
            val stackTraceElements = getClassAndMethod()
            Log.w(TAG, buildLogMsg(stackTraceElements, message))
        }
    }

    /**
     * INFO 레벨 로그 출력
     *
     * 정보 메시지를 출력합니다.
     *
     * @param message 로그 메시지 (null이면 출력 안함)
     */
    fun i(message: String?) {
        if (getLogLevel().value < LogLevel.INFO.value) {
            return
        }

        message?.let {
            val stackTraceElements = getClassAndMethod()
            Log.i(TAG, buildLogMsg(stackTraceElements, message))
        }
    }

    /**
     * DEBUG 레벨 로그 출력
     *
     * 디버그 정보를 출력합니다.
     *
     * @param message 로그 메시지 (null이면 출력 안함)
     */
    fun d(message: String?) {
        if (getLogLevel().value < LogLevel.DEBUG.value) {
            return
        }

        message?.let {
            val stackTraceElements = getClassAndMethod()
            Log.d(TAG, buildLogMsg(stackTraceElements, message))
        }
    }

    /**
     * VERBOSE 레벨 로그 출력
     *
     * 상세한 디버그 정보를 출력합니다.
     * 가장 낮은 우선순위의 로그입니다.
     *
     * @param message 로그 메시지 (null이면 출력 안함)
     */
    fun v(message: String?) {
        if (getLogLevel().value < LogLevel.VERBOSE.value) {
            return
        }

        message?.let {
            val stackTraceElements = getClassAndMethod()
            Log.v(TAG, buildLogMsg(stackTraceElements, message))
        }
    }

    /**
     * 호출자 클래스 및 메서드 정보 수집
     *
     * 스택 추적에서 로그를 호출한 클래스와 메서드 정보를 추출합니다.
     *
     * @param stackTraceLevel 스택 추적 레벨
     * @return StackTraceElements 클래스 및 메서드 정보
     */
    internal fun getClassAndMethod(stackTraceLevel: Int = STACK_TRACE_LEVEL): StackTraceElements? {
        val stackTraceElements = Thread.currentThread().stackTrace
        if (stackTraceElements.size > stackTraceLevel) {
            // Keeps only the text after the last dot, so com.x.Foo becomes Foo.
            val className = stackTraceElements[stackTraceLevel].className.substringAfterLast('.')
            val methodName = stackTraceElements[stackTraceLevel].methodName
            return StackTraceElements(className, methodName)
        }
        // If the stack is too shallow, this returns null, and buildLogMsg then prints the message
        // without a class or method prefix.
        return null
    }

    /**
     * 로그 메시지 형식화
     *
     * 클래스명.메서드명(): 메시지 형태로 로그를 포맷합니다.
     *
     * @param stackTraceElements 클래스명, 메서드명
     * @param message 로그 메시지
     * @return String 포맷된 로그 메시지
     */
    internal fun buildLogMsg(
        stackTraceElements: StackTraceElements?,
        message: String,
    ) = ("${stackTraceElements?.let { "${it.className}.${it.methodName}():" } ?: ""} $message")

    /**
     * 스택 추적 요소 데이터 클래스
     *
     * @property className 클래스명
     * @property methodName 메서드명
     */
    data class StackTraceElements(
        val className: String,
        val methodName: String,
    )

    /**
     * 로그 레벨 열거형
     *
     * 로그 출력의 우선순위와 필터링을 제어합니다.
     * 레벨이 높을수록 더 상세한 로그를 출력합니다.
     */
    enum class LogLevel(
        val value: Int,
    ) {
        /** 로그 비활성화 */
        DISABLED(0),

        /** 에러만 출력 */
        ERROR(1),

        /** 경고 이상 출력 */
        WARNING(2),

        /** 정보 이상 출력 */
        INFO(3),

        /** 디버그 이상 출력 */
        DEBUG(4),

        /** 모든 로그 출력 */
        VERBOSE(5),
        ;

        companion object {
            /**
             * 정수 값으로부터 로그 레벨 생성
             *
             * @param logLevelInt 로그 레벨 정수 값
             * @return LogLevel 해당하는 로그 레벨, 매칭되지 않으면 VERBOSE
             */
            fun fromInt(logLevelInt: Int?): LogLevel {
                // A null or unmatched value, such as 7 or -1, falls back to VERBOSE, the most
                // detailed level, not DISABLED.
                val logLevel =
                    values().firstOrNull { logLevel ->
                        logLevelInt?.let { logLevel.value == it } ?: false
                    }
                return logLevel ?: VERBOSE
            }
        }
    }
}
