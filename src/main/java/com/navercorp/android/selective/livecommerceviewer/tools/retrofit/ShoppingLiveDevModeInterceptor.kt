package com.navercorp.android.selective.livecommerceviewer.tools.retrofit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal object ShoppingLiveDevModeInterceptor {

    @Suppress("unused")
    fun configureRelease(builder: OkHttpClient.Builder) {

    }

    /**
     * Adds the body-level logging interceptor only when the flavor string matches dev, qa or
     * perfBuild. Otherwise the builder is left untouched.
     */
    fun configure(builder: OkHttpClient.Builder) {
        // Body logging only for the dev, qa and perfBuild flavors; this build's flavor is "real"
        if ("real" == "dev"
            || "real" == "qa"
            || "real" == "perfBuild"
        ) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor(loggingInterceptor)
        }
    }
}
