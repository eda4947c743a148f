package ai.telnonix.moment.util

/** 래핑된 내부 예외를 벗겨서 실제 원인을 꺼내는 헬퍼입니다. */
object ExceptionUnwrapper {
    @JvmStatic
    fun <T : Exception> unwrap(
        e: Exception,
        vararg exClass: Class<out T>,
    ): Exception = if (e.javaClass in exClass) {
        e.cause as? Exception ?: e
    } else {
        e
    }
}
