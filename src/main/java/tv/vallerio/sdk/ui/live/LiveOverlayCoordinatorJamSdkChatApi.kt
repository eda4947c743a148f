/*
 * Resolves JamSdkChatApi from the component's Koin container each time it is invoked, forwarding
 * the stored qualifier and optional parameter supplier, which lets callers hold a deferred lookup
 * instead of the instance.
 */
package tv.vallerio.sdk.ui.live

import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

import tv.vallerio.sdk.client.JamSdkChatApi

class LiveOverlayCoordinatorJamSdkChatApi(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
): () -> JamSdkChatApi {
    override fun invoke(): JamSdkChatApi {
        return component.getKoin().get(JamSdkChatApi::class, qualifier, parameters)
    }
}
