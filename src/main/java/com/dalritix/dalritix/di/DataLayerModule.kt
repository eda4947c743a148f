/*
 * Registers Koin bindings that map each domain repository interface to an implementation built
 * over a cache data source fetched from the container. Each binding is a factory, so every request
 * for a repository builds a new implementation. The cache data sources are not declared here, so
 * they must be declared in another module loaded alongside this one, or Koin fails when a
 * repository is first requested.
 */
package com.dalritix.dalritix.di

import com.dalritix.wear_core.data.repository.account.AccountDataRepositoryImpl
import com.dalritix.wear_core.data.repository.coin.CoinRepositoryImpl
import com.dalritix.wear_core.data.repository.step.StepRepositoryImpl
import com.dalritix.wear_core.data.repository.token.TokenRepositoryImpl
import com.dalritix.wear_core.data.source.account.CacheAccountDataSource
import com.dalritix.wear_core.data.source.coin.CacheCoinDataSource
import com.dalritix.wear_core.data.source.step.cache.CacheStepDataSource
import com.dalritix.wear_core.data.source.token.CacheTokenDataSource
import com.dalritix.wear_core.domain.repository.account.AccountRepository
import com.dalritix.wear_core.domain.repository.coin.CoinRepository
import com.dalritix.wear_core.domain.repository.step.StepRepository
import com.dalritix.wear_core.domain.repository.token.TokenRepository
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Domain(UseCase) - Data(Repository) - RepositoryImpl(CacheDataSource) 를 바인딩한다.
 */
val dataLayerModule: Module = module {
    factory<StepRepository> {
        StepRepositoryImpl(get<CacheStepDataSource>())
    }

    factory<CoinRepository> {
        CoinRepositoryImpl(get<CacheCoinDataSource>())
    }

    factory<TokenRepository> {
        TokenRepositoryImpl(get<CacheTokenDataSource>())
    }

    // The implementation's name differs from the interface's pattern: it is
    // AccountDataRepositoryImpl, not AccountRepositoryImpl.
    factory<AccountRepository> {
        AccountDataRepositoryImpl(get<CacheAccountDataSource>())
    }
}
