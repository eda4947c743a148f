/*
 * Zero-argument function that fetches JamSdkChatApi from the component's Koin container with the
 * stored qualifier and parameters, returning Any?, so callers must cast the result.
 */
package tv.vallerio.sdk.ui.live

import kotlin.jvm.internal.Lambda

import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.client.JamSdkChatApi

internal class ChatCoordinatorJamSdkChatApiInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Lambda<Any?>(0),
    kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return component.getKoin().get(
            JamSdkChatApi::class,
            qualifier,
            parameters
        )
    }
}
