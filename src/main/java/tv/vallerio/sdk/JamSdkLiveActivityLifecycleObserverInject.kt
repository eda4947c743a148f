/*
 * Deferred-lookup lambda with arity zero: on invoke it resolves JamSdkLifecycleObserver from Koin
 * via the component callbacks, forwarding the optional qualifier and parameter definition that
 * were supplied at construction.
 */
package tv.vallerio.sdk

import android.content.ComponentCallbacks

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.tools.JamSdkLifecycleObserver

/** Resolves [JamSdkLifecycleObserver] from the root Koin scope. */
class JamSdkLiveActivityLifecycleObserverInject(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<Any>(0), () -> Any {

    /**
     * Because the result is typed Any, the caller must cast it to JamSdkLifecycleObserver.
     */
    override fun invoke(): Any {
        return callbacks.getKoin().get<tv.vallerio.sdk.tools.JamSdkLifecycleObserver>(JamSdkLifecycleObserver::class, qualifier, parameters)
    }
}
