/*
 * Wraps the preferences registered as "DefaultPref" in a reactive preferences store.
 */
package tv.vallerio.sdk.di

import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val RxDefaultPrefFactory: Definition<RxSharedPreferences> = { _ ->
    RxSharedPreferences.create(get(qualifier = named("DefaultPref")))
}
