/*
 * Forwards every analytics call unchanged to an AnalyticsRemoteDataSource, adding no logic of its
 * own. The companion keeps one shared repository: getInstance returns the stored instance when
 * set, otherwise builds one around the given data source and stores it. The no-argument form
 * supplies an AnalyticsRemoteDataSourceImpl as that data source.
 */
package com.dalritix.dalritix.v2.data.repository.analytics

import android.os.Bundle
import com.dalritix.dalritix.v2.data.api.analytics.AnalyticsRemoteDataSource
import com.dalritix.dalritix.v2.data.api.analytics.AnalyticsRemoteDataSourceImpl

class AnalyticsRepositoryImpl(
    private val analyticsRemoteDataSource: AnalyticsRemoteDataSource
) : AnalyticsRepository {

    override fun firebase(tag: String) {
        analyticsRemoteDataSource.firebase(tag)
    }

    override fun firebase(tag: String, params: Bundle?) {
        analyticsRemoteDataSource.firebase(tag, params)
    }

    override fun firebase(tag: String, bundleKey: String?, bundleValue: String?) {
        analyticsRemoteDataSource.firebase(tag, bundleKey, bundleValue)
    }

    override fun firebaseWithReport(tag: String, params: Bundle?) {
        analyticsRemoteDataSource.firebaseWithReport(tag, params)
    }

    companion object {
        /**
         * Volatile so a repository stored by one thread is seen by others reading instance.
         */
        @Volatile private var instance: AnalyticsRepository? = null

        /**
         * Always constructs a default AnalyticsRemoteDataSourceImpl before delegating, even when
         * instance is already set.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): AnalyticsRepository = getInstance(AnalyticsRemoteDataSourceImpl())

        // The first call creates the singleton; later calls return it and ignore the argument.
        @JvmStatic
        @Synchronized
        fun getInstance(analyticsRemoteDataSource: AnalyticsRemoteDataSource): AnalyticsRepository =
            instance ?: synchronized(this) {
                // Reached only while instance is null; storing the new object here makes later
                // calls return it.
                AnalyticsRepositoryImpl(analyticsRemoteDataSource)
                    .also { instance = it }
            }
    }
}
