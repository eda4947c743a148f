/*
 * Registers two singleton OkHttpClient definitions, told apart by qualifier: one for Retrofit,
 * whose name RetrofitFactory must request exactly, and a plain client.
 */
package tv.vallerio.sdk.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named

object OkHttpModuleBlock: (Module) -> Unit {
    override fun invoke(module: Module) {
        // Retrofit 를 위한 client
        module.single(named("RetrofitOkHttpClient")) {
            OkHttpClientFactory.invoke(this, it)
        }

        module.single(named("SimpleHttpClient")) {
            SimpleHttpClientFactory.invoke(this, it)
        }
    }
}
