/*
 * Defers lookup of the LoggingRepository: every invoke asks the component's Koin container for it,
 * using the stored qualifier and the optional parameter supplier, so resolution waits until the
 * repository is actually needed.
 */
package tv.vallerio.sdk.ui.live

import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.data.repository.LoggingRepository

class LiveOverlayCoordinatorLoggingRepository(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
): () -> LoggingRepository {
    override fun invoke(): LoggingRepository {
        return component.getKoin().get(LoggingRepository::class, qualifier, parameters)
    }
}
