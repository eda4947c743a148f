/*
 * Wraps the preferences registered as "SecurePref" in a reactive preferences store for observable
 * reads.
 */
package tv.vallerio.sdk.di

import com.f2prateek.rx.preferences2.RxSharedPreferences
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val RxSecurePrefFactory: Definition<RxSharedPreferences> = { _ ->
    RxSharedPreferences.create(get(qualifier = named("SecurePref")))
}
