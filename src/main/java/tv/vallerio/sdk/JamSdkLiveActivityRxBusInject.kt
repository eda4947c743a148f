/*
 * Lambda with arity zero that looks up the RxBus in Koin on each invoke, reaching it through the
 * callbacks and passing the optional qualifier and parameters.
 */
package tv.vallerio.sdk

import android.content.ComponentCallbacks

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.bus.RxBus

/** Resolves [RxBus] from the root Koin scope. */
class JamSdkLiveActivityRxBusInject(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<Any>(0), () -> Any {

    /**
     * The result is typed Any, so the caller must cast it to RxBus.
     */
    override fun invoke(): Any {
        return callbacks.getKoin().get<tv.vallerio.sdk.bus.RxBus>(RxBus::class, qualifier, parameters)
    }
}
