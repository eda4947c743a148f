/*
 * Formats the current moment as an ISO 8601 style text "yyyy-MM-ddTHH:mm:ss" followed by a zone
 * suffix, reading the fields from a GregorianCalendar set to GMT. Each numeric field is
 * zero-padded by appendPadded. Because GMT has a zero offset, the suffix is "Z"; the ±HH:MM branch
 * serves zones with a non-zero offset.
 */
package ai.telnonix.moment.util

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

object IsoTimestamp {
    private val gmt = TimeZone.getTimeZone("GMT")

    fun formatNow(): String {
        val zone = gmt
        val calendar = GregorianCalendar(zone, Locale.US).apply {
            time = Date()
        }
        // The capacity is 19 characters for the date and time, plus 1 for "Z" or 6 for a "+HH:MM"
        // offset.
        val length = 19 + if (zone.rawOffset == 0) 1 else 6
        val sb = StringBuilder(length)

        appendPadded(sb, calendar.get(Calendar.YEAR), 4)
        sb.append('-')
        // Calendar.MONTH is zero-based, so January (0) becomes 1.
        appendPadded(sb, calendar.get(Calendar.MONTH) + 1, 2)
        sb.append('-')
        appendPadded(sb, calendar.get(Calendar.DAY_OF_MONTH), 2)

        sb.append('T')
        appendPadded(sb, calendar.get(Calendar.HOUR_OF_DAY), 2)
        sb.append(':')
        appendPadded(sb, calendar.get(Calendar.MINUTE), 2)
        sb.append(':')
        appendPadded(sb, calendar.get(Calendar.SECOND), 2)

        val offsetMs = zone.getOffset(calendar.timeInMillis)
        if (offsetMs == 0) {
            sb.append('Z')
        } else {
            // The sign is taken from offsetMs and each part is made absolute, because integer
            // division keeps the sign: -19800000 ms gives -330 minutes, which becomes hours 5,
            // minutes 30 and the text "-05:30".
            val offsetMinutes = offsetMs / 60000
            val absHours = abs(offsetMinutes / 60)
            val absMinutes = abs(offsetMinutes % 60)
            sb.append(if (offsetMs >= 0) '+' else '-')
            appendPadded(sb, absHours, 2)
            sb.append(':')
            appendPadded(sb, absMinutes, 2)
        }

        return sb.toString()
    }

    /**
     * Left-pads with '0' up to width and never truncates, so 7 at width 2 becomes "07" and 12345
     * at width 4 stays "12345".
     */
    private fun appendPadded(sb: StringBuilder, value: Int, width: Int) {
        val digits = value.toString()
        var remaining = width - digits.length
        while (remaining-- > 0) {
            sb.append('0')
        }
        sb.append(digits)
    }
}
