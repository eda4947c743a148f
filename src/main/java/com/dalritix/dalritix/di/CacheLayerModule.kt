/*
 * Registers the cache layer with Koin. A single Room database, SharedPreferences and step DAO are
 * shared across the app, while the cache data-source repositories are built fresh on each request
 * on top of proto DataStores. The DataStores are Context extension properties delegated to
 * rxDataStore or dataStore, which keep one instance per file for the process. When the database is
 * first created, it seeds an empty step row for the current day.
 */
package com.dalritix.dalritix.di

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import androidx.datastore.rxjava2.RxDataStore
import androidx.datastore.rxjava2.rxDataStore
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalritix.wear_core.CashPreferences
import com.dalritix.wear_core.PhoneCoinCollectStateOuterClass
import com.dalritix.wear_core.Status
import com.dalritix.wear_core.Stepcoin
import com.dalritix.wear_core.cache.DalriTixDataBase
import com.dalritix.wear_core.cache.DateUtil
import com.dalritix.wear_core.cache.dao.StepDao
import com.dalritix.wear_core.cache.datastore.CoinStepDataSerializer
import com.dalritix.wear_core.cache.datastore.PhoneCoinCollectStateSerializer
import com.dalritix.wear_core.cache.datastore.StatusDataSerializer
import com.dalritix.wear_core.cache.datastore.UserDataSerializer
import com.dalritix.wear_core.cache.model.CacheStepEntity
import com.dalritix.wear_core.cache.repository.AccountDataRepository
import com.dalritix.wear_core.cache.repository.CoinRepository
import com.dalritix.wear_core.cache.repository.StepRepository
import com.dalritix.wear_core.cache.repository.TokenRepository
import com.dalritix.wear_core.data.source.account.CacheAccountDataSource
import com.dalritix.wear_core.data.source.coin.CacheCoinDataSource
import com.dalritix.wear_core.data.source.step.cache.CacheStepDataSource
import com.dalritix.wear_core.data.source.token.CacheTokenDataSource
import org.joda.time.DateTime
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import java.util.concurrent.Executors

val cacheLayerModule = module {

    single {
        Room.databaseBuilder(
            androidApplication(),
            DalriTixDataBase::class.java,
            DATABASE_NAME
        ).addCallback(object : RoomDatabase.Callback() {
            // Runs only when the database file is first created, not on later opens, so the seed
            // row is written once per new database.
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)

                // Seed today's row with 24 zeroed hourly step slots
                val executor = Executors.newSingleThreadExecutor()
                // The insert runs on its own thread rather than the one building the database. The
                // row is keyed by today's date as a four-digit year, two-digit month and two-digit
                // day joined by hyphens.
                executor.execute {
                    val stepDao = get<DalriTixDataBase>().stepDao()

                    stepDao.insertStep(
                        CacheStepEntity(
                            DateTime.now().toString("yyyy-MM-dd"),
                            DateUtil.startDay(
                                DateTime.now()
                            ),
                            MutableList(24) { 0 }
                        )
                    )
                }
                // Shutdown lets the queued insert finish and then ends the thread; it does not
                // wait for the insert.
                executor.shutdown()
            }
        }).build()
    }

    single<SharedPreferences> {
        androidContext().getSharedPreferences(
            SHARED_PREFERENCE_NAME,
            Context.MODE_PRIVATE
        )
    }

    // Taken from the singleton database, so every consumer shares one DAO.
    single<StepDao> {
        get<DalriTixDataBase>().stepDao()
    }

    // Factory gives a new repository per injection, but all of them share the same DataStore,
    // because the delegate keeps one per file.
    factory<CacheStepDataSource> {
        StepRepository(androidContext().rxCoinStepDataStore, get())
    }

    factory<CacheCoinDataSource> {
        CoinRepository(androidContext().rxCoinStepDataStore, androidContext().phoneCoinCollectDataStore, get())
    }

    factory<CacheTokenDataSource> {
        TokenRepository(androidContext().rxStatusDataStore)
    }

    // The token and account repositories both read the status store, so they see the same status
    // data.
    factory<CacheAccountDataSource> {
        AccountDataRepository(androidContext().rxUserDataStore, androidContext().rxStatusDataStore)
    }
}

private const val DATABASE_NAME = "dalritix_labs_wear.db"

private const val SHARED_PREFERENCE_NAME = "wear_preference"

val Context.rxCoinStepDataStore: RxDataStore<Stepcoin.StepCoinCacheData> by rxDataStore(fileName = "stepcoin.proto", serializer = CoinStepDataSerializer)

val Context.rxStatusDataStore: RxDataStore<Status.StatusCacheData> by rxDataStore(fileName = "status.proto", serializer = StatusDataSerializer)

val Context.rxUserDataStore: RxDataStore<CashPreferences.UserData> by rxDataStore(fileName = "cash_preference.proto", serializer = UserDataSerializer)

/**
 * Unlike the three stores above, this one is a plain DataStore rather than the RxJava wrapper.
 */
val Context.phoneCoinCollectDataStore: DataStore<PhoneCoinCollectStateOuterClass.PhoneCoinCollectState> by dataStore(fileName = "phone_coin_collect_state.proto", serializer = PhoneCoinCollectStateSerializer)
