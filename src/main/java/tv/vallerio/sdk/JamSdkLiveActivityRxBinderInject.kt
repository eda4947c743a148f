/*
 * Zero-argument lambda that resolves RxBinder from Koin when invoked, going through the component
 * callbacks and forwarding the stored optional qualifier and parameters.
 */
package tv.vallerio.sdk

import android.content.ComponentCallbacks

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.ui.coordinator.RxBinder

/** Resolves [RxBinder] from the root Koin scope. */
class JamSdkLiveActivityRxBinderInject(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<Any>(0), () -> Any {

    /**
     * The declared return type is Any, so callers cast the result to RxBinder.
     */
    override fun invoke(): Any {
        return callbacks.getKoin().get<RxBinder>(RxBinder::class, qualifier, parameters)
    }
}
