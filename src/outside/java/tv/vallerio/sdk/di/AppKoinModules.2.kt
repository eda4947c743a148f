package tv.vallerio.sdk.di

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import tv.vallerio.sdk.bus.RxBus
import tv.vallerio.sdk.data.AppProperties
import tv.vallerio.sdk.data.AuthIdentity
import tv.vallerio.sdk.tools.JamSdkLifecycleObserver
import tv.vallerio.sdk.ui.ActivityDelegate
import tv.vallerio.sdk.ui.coordinator.RxBinder
import tv.vallerio.sdk.ui.util.JamSdkWebCookieHelper
import tv.vallerio.sdk.ui.web.component.JamSdkWebViewClient
import tv.vallerio.sdk.util.app.Devices

val appModule: Module = module {
    // As a single, the bus keeps the one RxBinder made at its first resolution, while every other
    // RxBinder request gets a new instance.
    single { RxBus(get<RxBinder>()) }
    single { Devices() }
    single { AuthIdentity() }
    single { AppProperties() }
    single { JamSdkLifecycleObserver() }
    factory { RxBinder() }
    factory { ActivityDelegate() }
}

val liveModule: Module = module {
    // Callers must pass the activity as a parameter, and each request builds a new client bound to
    // it.
    factory { (activity: AppCompatActivity) -> JamSdkWebViewClient(activity) }
    factory { (activity: AppCompatActivity) -> JamSdkWebCookieHelper(activity) }
}

val networkSourceModule: Module = module {
    networkSourceModuleBody(this)
}

val localSourceModule: Module = module {
    // This needs the context registered when Koin starts, or resolving it throws.
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
}

val repositorySourceModule: Module = module {
    repositorySourceModuleBody(this)
}

val retrofitModule: Module = module {
    retrofitModuleBody(this)
}

val okHttpModule: Module = module {
    okHttpModuleBody(this)
}
