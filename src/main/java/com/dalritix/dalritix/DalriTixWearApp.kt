/*
 * Starts the Koin dependency container when the process starts, loading the wear, presentation,
 * domain, data and cache modules. It then installs a global RxJava error handler.
 */
package com.dalritix.dalritix

import android.app.Application
import android.util.Log
import com.dalritix.dalritix.di.cacheLayerModule
import com.dalritix.dalritix.di.dataLayerModule
import com.dalritix.dalritix.di.domainLayerModule
import com.dalritix.dalritix.di.presentationLayerModule
import com.dalritix.dalritix.di.wearModule
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class DalriTixWearApp : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(applicationContext)
            modules(
                listOf(
                    wearModule,
                    presentationLayerModule,
                    domainLayerModule,
                    dataLayerModule,
                    cacheLayerModule
                )
            )
        }
        catchRxJavaError()
    }

    private fun catchRxJavaError() {
        // RxJava sends errors here when it cannot deliver them to a subscriber, for example one
        // raised after disposal. They are logged as warnings instead of reaching the default crash
        // path, and an UndeliverableException is unwrapped so its cause is what gets logged.
        RxJavaPlugins.setErrorHandler { e ->
            Log.w("DalriTixWearApp", "RxJava error", if (e is UndeliverableException) e.cause else e)
        }
    }
}
