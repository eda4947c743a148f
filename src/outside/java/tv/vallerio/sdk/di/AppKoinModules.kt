package tv.vallerio.sdk.di

import com.google.gson.GsonBuilder
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import tv.vallerio.sdk.data.AppProperties
import tv.vallerio.sdk.data.internal.service.EpisodeOngoingService
import tv.vallerio.sdk.data.internal.service.LoggingService
import tv.vallerio.sdk.data.internal.service.SettingsService

val retrofitModule = module {
    // A factory, so every lookup builds a fresh Gson. Date fields must match "yyyy-MM-dd HH:mm:ss"
    // both ways.
    factory<Converter.Factory> {
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .create()

        GsonConverterFactory.create(gson)
    }

    // Both Retrofit instances share one client and converter and differ only by base URL. Retrofit
    // rejects a base URL without a trailing "/".
    single(named("apiDomain")) {
        val converterFactory = get<Converter.Factory>()

        // createAsync enqueues calls on OkHttp's dispatcher instead of blocking the subscribing
        // thread.
        Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(converterFactory)
                .client(get(named("RetrofitOkHttpClient")))
                .baseUrl(get<AppProperties>().apiDomain)
                .build()
    }

    single(named("loggingDomain")) {
        val converterFactory = get<Converter.Factory>()

        Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(converterFactory)
                .client(get(named("RetrofitOkHttpClient")))
                .baseUrl(get<AppProperties>().loggingUrl)
                .build()
    }

    single {
        get<Retrofit>(named("apiDomain")).create(SettingsService::class.java)
    }
    single {
        get<Retrofit>(named("apiDomain")).create(EpisodeOngoingService::class.java)
    }
    // Logging has its own host, so this service uses the loggingDomain instance.
    single {
        get<Retrofit>(named("loggingDomain")).create(LoggingService::class.java)
    }
}
