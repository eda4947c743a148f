/*
 * Formats integers with US comma grouping, whatever the device locale is.
 */
package tv.vallerio.sdk.ui.util

import java.text.NumberFormat
import java.util.Locale

object JamFormat {
    /** 12345 becomes "12,345". */
    @JvmStatic
    fun translateToUsNumber(number: Int): String = NumberFormat.getNumberInstance(Locale.US).format(number)
}
