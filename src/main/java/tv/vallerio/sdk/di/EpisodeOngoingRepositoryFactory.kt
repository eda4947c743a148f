/*
 * Builds a new EpisodeOngoingRepositoryImpl with no dependencies for a Koin definition; the scope
 * and definition parameters are not read.
 */
package tv.vallerio.sdk.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import tv.vallerio.sdk.data.repository.impl.EpisodeOngoingRepositoryImpl

object EpisodeOngoingRepositoryFactory : (Scope, DefinitionParameters) -> EpisodeOngoingRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EpisodeOngoingRepositoryImpl {
        return EpisodeOngoingRepositoryImpl()
    }
}
