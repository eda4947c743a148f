/*
 * Assembles the Retrofit instance from scope dependencies: an unqualified Converter.Factory, the
 * client registered as RetrofitOkHttpClient, and the base URL taken from AppProperties.
 */
package tv.vallerio.sdk.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import tv.vallerio.sdk.data.AppProperties

object RetrofitFactory: (Scope, DefinitionParameters) -> Retrofit {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
        // createAsync makes the Rx call adapters use OkHttp's asynchronous enqueue instead of
        // executing calls synchronously on the subscribing thread.
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .addConverterFactory(scope.get<Converter.Factory>())
            .client(scope.get<OkHttpClient>(named("RetrofitOkHttpClient")))
            .baseUrl(scope.get<AppProperties>().apiUrl)
            .build()
    }
}
