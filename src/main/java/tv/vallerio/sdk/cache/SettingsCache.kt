/*
 * Stores the settings response in secure preferences under "settings", converted by
 * Converters.SETTINGS_CONVERTER with SettingsConverter.EMPTY as the default.
 */
package tv.vallerio.sdk.cache

import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import tv.vallerio.sdk.cache.data.Converters
import tv.vallerio.sdk.cache.data.SettingsConverter
import tv.vallerio.sdk.protocol.response.GetSettingsResponse

class SettingsCache constructor(private val securePref: RxSharedPreferences) : PrefCache<GetSettingsResponse?>() {
    override fun initPreference(): Preference<GetSettingsResponse?> {
        return securePref.getObject("settings", SettingsConverter.EMPTY, Converters.SETTINGS_CONVERTER)
    }

    override fun isValid(data: GetSettingsResponse?): Boolean {
        // Valid only with a non-empty sessionHosts; a null response or null hosts count as
        // invalid, so set and observable skip them.
        return data?.sessionHosts?.isNotEmpty() ?: false
    }
}
