/*
 * Builds the socket connection provider: session hosts become server entries, which go into a
 * connection config with debug off and SSL following Host.
 */
package tv.vallerio.sdk.di

import org.koin.core.definition.Definition
import tv.vallerio.sdk.client.stompclient.ConnectionConfig
import tv.vallerio.sdk.client.stompclient.RxNettyClientConnectionProvider
import tv.vallerio.sdk.client.stompclient.ServerInfo
import tv.vallerio.sdk.data.AppProperties
import tv.vallerio.sdk.data.Host

internal val ConnectionProviderFactory: Definition<RxNettyClientConnectionProvider> = { _ ->
    val appProperties: AppProperties = get()
    appProperties.run {
        // each session host is "host:port"
        val servers = sessionHosts.map { it.split(":") }.map {
            // For "a:80", split yields ["a", "80"], giving port 80; a host with no colon throws on
            // it[1], and a non-numeric port throws NumberFormatException.
            ServerInfo(it[0], it[1].toInt())
        }

        val config = ConnectionConfig()
                .setAppGroundFunction(null)
                .setSocketReadTimeout(10)
                .setServerInfos(servers)
                .setDebug(false)
                .setUseSsl(Host.useSsl)
        RxNettyClientConnectionProvider(config)
    }
}
