/*
 * Immutable result of a pop-time decision, holding which time source was used and the milliseconds
 * remaining. It is built only through the companion factories.
 */
package tv.vallerio.sdk.data.util.model

class PopTimeInfo private constructor(
    val type: Type,
    val remainsTime: Long // millisecond
) {

    enum class Type {
        USE_POPTIME,
        USE_DUETIME,
        IMMEDIATELY,
        FAIL
    }

    fun isFail() = type == Type.FAIL

    companion object {
        fun popTimeOf(time: Long): PopTimeInfo {
            return PopTimeInfo(Type.USE_POPTIME, time)
        }

        fun dueTimeOf(time: Long): PopTimeInfo {
            return PopTimeInfo(Type.USE_DUETIME, time)
        }

        fun fail(): PopTimeInfo {
            // FAIL carries Long.MIN_VALUE, so callers test isFail before using remainsTime;
            // abs(Long.MIN_VALUE) stays negative.
            return PopTimeInfo(Type.FAIL, Long.MIN_VALUE)
        }

        fun immediately(): PopTimeInfo {
            return PopTimeInfo(Type.IMMEDIATELY, 0)
        }
    }

    override fun toString(): String {
        return "PopTimeInfo(type=$type, remainsTime=$remainsTime)"
    }
}
