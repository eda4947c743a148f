/*
 * Lambda with no arguments that supplies an ActivityDelegate on demand, looking it up in Koin
 * through the callbacks with the optional qualifier and parameters.
 */
package tv.vallerio.sdk

import android.content.ComponentCallbacks

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.ui.ActivityDelegate

/** Resolves [ActivityDelegate] from the root Koin scope. */
class JamSdkLiveActivityDelegateInject(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<Any>(0), () -> Any {

    /**
     * The declared return type is Any, so the caller casts the result to ActivityDelegate before
     * use.
     */
    override fun invoke(): Any {
        return callbacks.getKoin().get<tv.vallerio.sdk.ui.ActivityDelegate>(ActivityDelegate::class, qualifier, parameters)
    }
}
