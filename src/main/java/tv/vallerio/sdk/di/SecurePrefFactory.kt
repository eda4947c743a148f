/*
 * Provides the secure preferences: a private store file named "secure_pref" is passed to
 * SecurePreferences.preferencesOf, whose result serves as SharedPreferences.
 */
package tv.vallerio.sdk.di

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import tv.vallerio.sdk.data.internal.secure.SecurePreferences

internal val SecurePrefFactory: Definition<SharedPreferences> = { _ ->
    val context = androidContext()
    SecurePreferences.preferencesOf(context.getSharedPreferences("secure_pref", MODE_PRIVATE))
}
