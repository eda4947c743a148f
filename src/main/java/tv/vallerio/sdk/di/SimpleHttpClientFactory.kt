/*
 * Builds the plain OkHttp client: the connectivity-check interceptor, then SimpleInterceptor. It
 * uses the same 5-second connect and 10-second read and write timeouts as the Retrofit client, but
 * without that client's header injection.
 */
package tv.vallerio.sdk.di

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import tv.vallerio.sdk.util.app.NoConnectionInterceptor

object SimpleHttpClientFactory: (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        return OkHttpClient().newBuilder()
            .addInterceptor(NoConnectionInterceptor(scope.androidContext()))
            .addInterceptor(SimpleInterceptor())
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
    }
}
