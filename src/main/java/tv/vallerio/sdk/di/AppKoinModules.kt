/*
 * Declares the Koin modules that wire the SDK's dependencies. A new Gson converter factory is made
 * on each request and passed to two singleton Retrofit instances, told apart by the qualifiers
 * apiDomain and loggingDomain. Both share the client registered as RetrofitOkHttpClient and differ
 * only in the base URL they read from AppProperties. The service interfaces are created from those
 * instances, and the other modules register core singletons and per-activity web helpers, or hand
 * the module to the block functions.
 */
package tv.vallerio.sdk.di

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.google.gson.GsonBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.data.AppProperties
import tv.vallerio.sdk.data.AuthIdentity
import tv.vallerio.sdk.data.internal.service.EpisodeOngoingService
import tv.vallerio.sdk.data.internal.service.LoggingService
import tv.vallerio.sdk.data.internal.service.SettingsService
import tv.vallerio.sdk.tools.JamSdkLifecycleObserver
import tv.vallerio.sdk.ui.ActivityDelegate
import tv.vallerio.sdk.ui.coordinator.RxBinder
import tv.vallerio.sdk.ui.util.JamSdkWebCookieHelper
import tv.vallerio.sdk.ui.web.component.JamSdkWebViewClient
import tv.vallerio.sdk.util.app.Devices

val retrofitModule = module {
    factory<Converter.Factory> {
        // HTML escaping is off, so characters such as < and = are written literally rather than as
        // unicode escapes.
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .create()

        GsonConverterFactory.create(gson)
    }

    single(named("apiDomain")) {
        val converterFactory = get<Converter.Factory>()

        // createAsync makes the RxJava2 adapters enqueue calls on OkHttp's own dispatcher, so the
        // network call does not need a scheduler to run off the subscribing thread.
        Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .addConverterFactory(converterFactory)
                .client(get(named("RetrofitOkHttpClient")))
                .baseUrl(get<AppProperties>().apiUrl)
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

    // Each service is bound by type with no qualifier, and the named qualifier here picks which
    // base URL it uses.
    single {
        get<Retrofit>(named("apiDomain")).create(SettingsService::class.java)
    }
    single {
        get<Retrofit>(named("apiDomain")).create(EpisodeOngoingService::class.java)
    }
    single {
        get<Retrofit>(named("loggingDomain")).create(LoggingService::class.java)
    }
}

val appModule: Module = module {
    // RxBinder is a factory, so the single RxBus keeps the one RxBinder made when the bus is first
    // resolved, while other callers get new ones.
    single { RxBus(get<RxBinder>()) }
    single { Devices() }
    single { AuthIdentity() }
    single { AppProperties() }
    single { JamSdkLifecycleObserver() }
    factory { RxBinder() }
    factory { ActivityDelegate() }
}

val liveModule: Module = module {
    // These are parameterized factories: callers must pass the activity through parametersOf when
    // resolving, and they get a new instance each time.
    factory { (activity: AppCompatActivity) -> JamSdkWebViewClient(activity) }
    factory { (activity: AppCompatActivity) -> JamSdkWebCookieHelper(activity) }
}

val networkSourceModule: Module = module {
    NetworkSourceModuleBlock(this)
}

val localSourceModule: Module = module {
    // This needs androidContext() to have been supplied when Koin was started, or resolving it
    // fails.
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    LocalSourceModuleBlock(this)
}

val repositorySourceModule: Module = module {
    RepositorySourceModuleBlock(this)
}

val okHttpModule: Module = module {
    OkHttpModuleBlock(this)
}
