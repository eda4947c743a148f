/*
 * Persists the tooltip count under "tooltipCount", reading 0 when unset; only null is rejected, so
 * zero can be stored.
 */
package tv.vallerio.sdk.cache

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences

class TooltipCountCache constructor(private val normalPref: RxSharedPreferences) : PrefCache<Int?>() {
    override fun initPreference(): Preference<Int?> {
        return normalPref.getInteger("tooltipCount", 0)
    }

    override fun isValid(data: Int?): Boolean {
        return null != data
    }
}
