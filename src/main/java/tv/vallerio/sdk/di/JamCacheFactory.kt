/*
 * Builds the cache from the default and secure reactive preference stores, then sets up its
 * Android ID from the context.
 */
package tv.vallerio.sdk.di

import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import tv.vallerio.sdk.cache.JamCache

internal val JamCacheFactory: Definition<JamCache> = { _ ->
    val prefs = get<RxSharedPreferences>(named("RxDefaultPref"))
    val securePrefs = get<RxSharedPreferences>(named("RxSecurePref"))
    JamCache(prefs, securePrefs).apply {
        // Runs before any consumer receives the cache.
        initAndroidId(androidContext())
    }
}
