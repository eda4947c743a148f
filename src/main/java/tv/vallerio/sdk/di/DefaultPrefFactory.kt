/*
 * Supplies the app's default shared preferences, using the Android context held by the injection
 * container.
 */
package tv.vallerio.sdk.di

import android.content.SharedPreferences
import android.preference.PreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

internal val DefaultPrefFactory: Definition<SharedPreferences> = { _ ->
    PreferenceManager.getDefaultSharedPreferences(androidContext())
}
