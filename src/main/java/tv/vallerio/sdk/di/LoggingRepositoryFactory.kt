/*
 * Builds a new LoggingRepositoryImpl with no dependencies for a Koin definition, leaving the scope
 * and definition parameters unread.
 */
package tv.vallerio.sdk.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import tv.vallerio.sdk.data.repository.impl.LoggingRepositoryImpl

object LoggingRepositoryFactory : (Scope, DefinitionParameters) -> LoggingRepositoryImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoggingRepositoryImpl {
        return LoggingRepositoryImpl()
    }
}
