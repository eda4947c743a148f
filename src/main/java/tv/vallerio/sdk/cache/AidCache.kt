/*
 * Keeps the aid string in normal preferences under key "aid" with an empty default, and PrefCache
 * uses isValid to skip writes and emissions that Objects.isNotEmpty rejects.
 */
package tv.vallerio.sdk.cache

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import tv.vallerio.sdk.util.Objects

class AidCache constructor(private val normalPref: RxSharedPreferences) : PrefCache<String?>() {
    override fun initPreference(): Preference<String?> {
        return normalPref.getString("aid", "")
    }

    override fun isValid(data: String?): Boolean {
        return Objects.isNotEmpty(data)
    }
}
