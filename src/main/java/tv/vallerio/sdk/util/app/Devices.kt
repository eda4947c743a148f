package tv.vallerio.sdk.util.app

import java.util.Locale

/**
 * Facts about the device that go into the identity header.
 */
class Devices {
    /** The default locale as a language tag, e.g. "ko-KR". */
    val localeString: String
        get() = Locale.getDefault().toLanguageTag()
}
