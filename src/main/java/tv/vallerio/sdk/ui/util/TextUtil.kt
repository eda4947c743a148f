package tv.vallerio.sdk.ui.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan

object TextUtil {
    /** The text underlined from start to end; null stays null. */
    @JvmStatic
    fun underlineText(text: String?): CharSequence? = text?.let {
        SpannableString(it).apply { setSpan(UnderlineSpan(), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
