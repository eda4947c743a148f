/*
 * Creates the STOMP client over the registered connection provider and attaches an app-info
 * observable, derived from the app properties, before returning it.
 */
package tv.vallerio.sdk.di

import org.koin.core.definition.Definition
import tv.vallerio.sdk.client.ConnectionProvider
import tv.vallerio.sdk.client.JamSdkChatApi
import tv.vallerio.sdk.client.stomp.StompClient
import tv.vallerio.sdk.data.AppProperties

internal val StompClientFactory: Definition<StompClient> = { _ ->
    val connProvider: ConnectionProvider = get()
    val client = StompClient(connProvider)
    val appProperties: AppProperties = get()
    client.setAppInfoObservable(JamSdkChatApi.convertAppInfoObservable(appProperties))
    client
}
