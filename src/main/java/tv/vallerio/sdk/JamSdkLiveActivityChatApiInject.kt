/*
 * Zero-argument lambda for lazy injection: invoking it fetches JamSdkChatApi from Koin through the
 * component callbacks, using the stored optional qualifier and parameters.
 */
package tv.vallerio.sdk

import android.content.ComponentCallbacks

import kotlin.jvm.internal.Lambda

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.client.JamSdkChatApi

/** Resolves [JamSdkChatApi] from the root Koin scope. */
class JamSdkLiveActivityChatApiInject(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<Any>(0), () -> Any {

    /**
     * Returns Any to fit the Lambda base, so the caller casts the result to JamSdkChatApi.
     */
    override fun invoke(): Any {
        return callbacks.getKoin().get<tv.vallerio.sdk.client.JamSdkChatApi>(JamSdkChatApi::class, qualifier, parameters)
    }
}
