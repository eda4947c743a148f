/*
 * Zero-argument lazy-injection lambda: each invoke looks up a JamCache in the Koin instance
 * reached through the given component callbacks, passing the optional qualifier and parameter
 * definition.
 */
package tv.vallerio.sdk

import android.content.ComponentCallbacks

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.cache.JamCache

/** Resolves [JamCache] from the root Koin scope. */
class JamSdkLiveActivityCacheInject(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<Any>(0), () -> Any {

    /**
     * The result is typed as Any, so callers must cast it back to JamCache.
     */
    override fun invoke(): Any {
        return callbacks.getKoin().get<tv.vallerio.sdk.cache.JamCache>(JamCache::class, qualifier, parameters)
    }
}
