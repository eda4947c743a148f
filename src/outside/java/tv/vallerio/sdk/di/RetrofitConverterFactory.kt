/*
 * Creates the Retrofit converter factory. A Jackson converter built on JamCodec's shared
 * OBJECT_MAPPER is passed into JamConverterFactory.create, and that result is returned, so each
 * call produces fresh factory instances.
 */
package tv.vallerio.sdk.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.converter.jackson.JacksonConverterFactory
import tv.vallerio.sdk.data.internal.codec.JamCodec
import tv.vallerio.sdk.data.internal.http.retrofit.converter.JamConverterFactory

object RetrofitConverterFactory: (Scope, DefinitionParameters) -> Converter.Factory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Converter.Factory {
        val jacksonConverterFactory = JacksonConverterFactory.create(JamCodec.OBJECT_MAPPER)
        return JamConverterFactory.create(jacksonConverterFactory)
    }
}
