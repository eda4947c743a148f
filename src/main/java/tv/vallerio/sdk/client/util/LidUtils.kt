/*
 * Packs a millisecond timestamp and a rolling counter into a 64-bit id, and encodes that id as a
 * base-62 message id. It also reads the timestamp and a three-bit type field back out of an id.
 */
package tv.vallerio.sdk.client.util

import java.util.Date
import tv.vallerio.sdk.util.BaseX
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.JvmStatic

object LidUtils {

    /**
     * Shared by all callers; only its low 10 bits go into an id, so they repeat after every 1024
     * ids.
     */
    private val SEQUENCE = AtomicLong()

    private val BASE_62 = BaseX("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")

    @JvmStatic
    fun generateMessageId(): String {
        return BASE_62.encode(generateTid())
    }

    fun generateMessageId(timestamp: Long): String {
        return BASE_62.encode(generateTid(timestamp))
    }

    private fun getLidType(lid: Long): Long {
        // The type lives in bits 19–21, giving 0 to 7, which the is* checks below compare against.
        return lid and 0x380000L shr 19
    }

    @JvmOverloads
    fun generateTid(timestamp: Long = System.currentTimeMillis()): Long {
        // Sets bit 62, puts the offset from the fixed epoch in bits 22–61 and the counter in bits
        // 0–9; getTimestamp reverses the shift and adds the epoch back.
        return 0x4000000000000000L or (timestamp - 1472688000000L shl 22 and 0x3fffffffffc00000L) or (SEQUENCE.incrementAndGet() and 0x3ffL)
    }

    fun getDate(lid: Long): Date {
        return Date(getTimestamp(lid))
    }

    fun getTimestamp(lid: Long): Long {
        return 1472688000000L + (lid and 0x3fffffffffc00000L shr 22)
    }

    fun getTimestamp(messageId: String?): Long {
        // A null messageId throws NullPointerException.
        return getTimestamp(BASE_62.decode(messageId!!).toLong())
    }

    fun getTimestampDifference(lid1: Long, lid2: Long): Long {
        return Math.abs(getTimestamp(lid1) - getTimestamp(lid2))
    }

    fun isDisplayable(lid: Long): Boolean {
        val lidType = getLidType(lid)
        return lidType == 1L || lidType == 2L || lidType == 3L
    }

    fun isFeed(lid: Long): Boolean {
        return getLidType(lid) == 0L
    }

    fun isLive(lid: Long): Boolean {
        return getLidType(lid) == 3L
    }

    fun isMessage(lid: Long): Boolean {
        return getLidType(lid) == 1L
    }

    fun isVoip(lid: Long): Boolean {
        return getLidType(lid) == 2L
    }
}
