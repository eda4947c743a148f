/*
 * Builds the OkHttp client used behind Retrofit. A connectivity-check interceptor runs first, then
 * a header interceptor whose values come from an anonymous injector that reads JamCache and
 * AppProperties out of the Koin scope. The connect timeout is 5 seconds; read and write timeouts
 * are 10 seconds.
 */
package tv.vallerio.sdk.di

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import tv.vallerio.sdk.cache.JamCache
import tv.vallerio.sdk.data.AppProperties
import tv.vallerio.sdk.data.internal.http.interceptor.HeaderInterceptor
import tv.vallerio.sdk.util.app.NoConnectionInterceptor

object OkHttpClientFactory: (Scope, DefinitionParameters) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
        // OkHttp runs interceptors in the order they are added, so the connectivity check happens
        // before any headers are attached.
        return OkHttpClient().newBuilder()
            .addInterceptor(NoConnectionInterceptor(scope.androidContext()))
            .addInterceptor(HeaderInterceptor(object: HeaderInterceptor.HeaderValueInjector {
                // Each read fetches JamCache from the scope again, so updated stored values are
                // seen. The !! throws a NullPointerException if no service code is stored, and
                // sdkUniqueKey below does the same.
                override val serviceCode: String get() {
                    return scope.get<JamCache>().jamSdkServiceCode.get()!!
                }

                override val sdkUniqueKey: String get() {
                    return scope.get<JamCache>().jamSdkUniqueKey.get()!!
                }

                // Unlike the two getters above, name and profile image skip !!, so they keep
                // whatever nullability get() returns.
                override val sdkName get() = scope.get<JamCache>().jamSdkName.get()

                override val sdkProfileImage get() = scope.get<JamCache>().jamSdkProfileImage.get()

                override val jamUserAgent: String get() {
                    return scope.get<AppProperties>().userAgent
                }

                override val xIdentity: String? get() {
                    return scope.get<AppProperties>().identity
                }
            }))
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
    }
}
