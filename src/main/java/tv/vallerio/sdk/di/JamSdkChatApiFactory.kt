/*
 * Wraps the shared STOMP client in the chat API object.
 */
package tv.vallerio.sdk.di

import org.koin.core.definition.Definition
import tv.vallerio.sdk.client.JamSdkChatApi
import tv.vallerio.sdk.client.stomp.StompClient

internal val JamSdkChatApiFactory: Definition<JamSdkChatApi> = { _ ->
    val client: StompClient = get()
    JamSdkChatApi(client)
}
