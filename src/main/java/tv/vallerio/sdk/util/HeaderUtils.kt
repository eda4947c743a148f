package tv.vallerio.sdk.util

import android.content.Context
import android.os.Build
import okio.Buffer

object HeaderUtils {
  fun getJamUserAgent(context: Context): String {
    return "Jam/2.0.3 ${context.packageName} Android ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT})"
  }

  /**
   * Returns the string with every character outside printable ASCII (**U+0020** to **U+007E**)
   * replaced by '?'.
   */
  fun toHumanReadableAscii(s: String): String {
    var pos = 0
    // If every code point is printable, the loop finishes and the same string is returned without
    // copying.
    while (pos < s.length) {
      val c = s.codePointAt(pos)
      if (c <= '\u001f'.toInt() || c >= '\u007f'.toInt()) {
        // Start over in Unicode and strip the offending character.
        val buffer = Buffer()
        // Copies the printable prefix unchanged, then replaces code points from the first
        // offending one onward.
        buffer.writeUtf8(s, 0, pos)
        while (pos < s.length) {
          val c =
              s.codePointAt(pos)
          buffer.writeUtf8CodePoint(if (c in 32..126) c else '?'.toInt())
          // A surrogate pair counts as one code point and becomes a single '?'.
          pos += Character.charCount(c)
        }
        return buffer.readUtf8()
      }
      pos += Character.charCount(c)
    }
    return s
  }
}
