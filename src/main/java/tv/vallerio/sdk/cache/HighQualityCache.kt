/*
 * Persists the high-quality flag under "highQuality", reading true when unset; only null is
 * rejected, so both true and false are stored.
 */
package tv.vallerio.sdk.cache

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences

class HighQualityCache constructor(private val normalPref: RxSharedPreferences) : PrefCache<Boolean?>() {
    override fun initPreference(): Preference<Boolean?> {
        return normalPref.getBoolean("highQuality", true)
    }

    override fun isValid(data: Boolean?): Boolean {
        return null != data
    }
}
