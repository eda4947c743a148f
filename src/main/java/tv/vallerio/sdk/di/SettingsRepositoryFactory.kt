/*
 * Builds a new SettingsRepositoryImpl with no dependencies for a Koin definition; neither the
 * scope nor the parameters are used.
 */
package tv.vallerio.sdk.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import tv.vallerio.sdk.data.repository.impl.SettingsRepositoryImpl

object SettingsRepositoryFactory : (Scope, DefinitionParameters) -> SettingsRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsRepositoryImpl {
        return SettingsRepositoryImpl()
    }
}
