/*
 * Keeps the generated unique key in normal preferences under "generatedUniqueKey", and PrefCache
 * uses isValid to skip writes and emitted values that Objects.isNotEmpty rejects.
 */
package tv.vallerio.sdk.cache

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import tv.vallerio.sdk.util.Objects

class GeneratedUniqueKeyCache constructor(private val normalPref: RxSharedPreferences) : PrefCache<String?>() {
    override fun initPreference(): Preference<String?> {
        return normalPref.getString("generatedUniqueKey")
    }

    override fun isValid(data: String?): Boolean {
        return Objects.isNotEmpty(data)
    }
}
