package tv.vallerio.sdk.di

import org.koin.core.module.Module
import tv.vallerio.sdk.client.ConnectionProvider

/***************************************************************************/
/*                            Network Source Module                        */
/*                                                                         */
/*                            Stomp, RxNetty                               */
/***************************************************************************/
internal val NetworkSourceModuleBlock: Module.() -> Unit = {
    single<ConnectionProvider>(definition = ConnectionProviderFactory)
    single(definition = StompClientFactory)
    single(definition = JamSdkChatApiFactory)
}
