/*
 * Binds each repository interface to a singleton built by its factory. Injecting
 * SettingsRepository, EpisodeOngoingRepository or LoggingRepository therefore yields one shared
 * implementation instance per Koin container.
 */
package tv.vallerio.sdk.di

import org.koin.core.module.Module
import tv.vallerio.sdk.data.repository.EpisodeOngoingRepository
import tv.vallerio.sdk.data.repository.LoggingRepository
import tv.vallerio.sdk.data.repository.SettingsRepository

object RepositorySourceModuleBlock: (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<SettingsRepository> { SettingsRepositoryFactory.invoke(this, it) }
        module.single<EpisodeOngoingRepository> { EpisodeOngoingRepositoryFactory.invoke(this, it) }
        module.single<LoggingRepository> { LoggingRepositoryFactory.invoke(this, it) }

    }
}
