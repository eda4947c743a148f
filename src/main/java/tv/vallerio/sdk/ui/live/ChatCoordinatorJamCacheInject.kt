/*
 * Koin provider that resolves JamCache from the component's container, passing the given qualifier
 * and parameters, and returns it untyped, so callers must cast it.
 */
package tv.vallerio.sdk.ui.live

import kotlin.jvm.internal.Lambda

import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.cache.JamCache

internal class ChatCoordinatorJamCacheInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Lambda<Any?>(0),
    kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return component.getKoin().get(JamCache::class, qualifier, parameters)
    }
}
