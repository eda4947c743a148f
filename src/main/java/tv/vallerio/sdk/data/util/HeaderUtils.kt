/*
 * Builds a user-agent string from the app package and the OS version, and rewrites strings so that
 * each code point is printable ASCII.
 */
package tv.vallerio.sdk.data.util

import android.content.Context
import android.os.Build
import okio.Buffer

object HeaderUtils {

    fun getJamUserAgent(context: Context) =
        "Jam/2.0.3 ${context.packageName} Android ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})"

    @Suppress("MagicNumber")
    fun toHumanReadableAscii(s: String): String {
        var i = 0
        val length = s.length
        while (i < length) {
            val c = s.codePointAt(i)
            if ((c <= 31 || c >= 127)) {
                val buffer = Buffer()
                buffer.writeUtf8(s, 0, i)
                while (i < length) {
                    val codePoint = s.codePointAt(i)
                    buffer.writeUtf8CodePoint(if (codePoint <= 31 || codePoint >= 127) '?'.code else codePoint)
                    i += Character.charCount(codePoint)
                }
                return buffer.readUtf8()
            }
            i += Character.charCount(c)
        }
        return s
    }
}
