/*
 * Looks up the JamCache in the given component's Koin container on every invocation, passing the
 * stored qualifier and parameter supplier through unchanged, so callers can defer resolution until
 * first use.
 */
package tv.vallerio.sdk.ui.live

import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.cache.JamCache

class LiveOverlayCoordinatorJamCache(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
): () -> JamCache {
    override fun invoke(): JamCache {
        return component.getKoin().get(JamCache::class, qualifier, parameters)
    }
}
