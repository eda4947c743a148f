/*
 * Registers the Koin bindings for the wear side of the app: a shared Gson, WorkManager, the
 * Wearable data-layer clients, the sensor service and the work-request use cases. Each use case
 * and harvest-block type gets its constructor dependency through get(), which Koin resolves by
 * parameter type from the definitions loaded into the container. Every binding is a lazily built
 * singleton except HarvestBlockManager.
 */
package com.dalritix.dalritix.di

import android.content.Context
import android.hardware.SensorManager

import androidx.work.WorkManager

import com.dalritix.dalritix.common.WearHarvestBlockTimeProvider
import com.dalritix.dalritix.util.StepModelDeserializer
import com.dalritix.dalritix.worker.usecase.AccessTokenWorkRequestBaseUseCase
import com.dalritix.dalritix.worker.usecase.AccessTokenWorkRequestUseCase
import com.dalritix.dalritix.worker.usecase.CoinWorkRequestBaseUseCase
import com.dalritix.dalritix.worker.usecase.CoinWorkRequestUseCase
import com.dalritix.dalritix.worker.usecase.StepCoinWorkRequestBaseUseCase
import com.dalritix.dalritix.worker.usecase.StepCoinWorkRequestUseCase
import com.dalritix.dalritix.worker.usecase.WakeUpServiceWorkRequestBaseUseCase
import com.dalritix.dalritix.worker.usecase.WakeUpServiceWorkRequestUseCase
import com.dalritix.wear_core.presentation.model.StepModel
import com.dalritix.wear_core.projects.koreacashwalk.harvestBlockManager.HarvestBlockManager
import com.dalritix.wear_core.projects.koreacashwalk.harvestBlockManager.HarvestBlockTimeProvider
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val wearModule = module {

    // Lenient parsing accepts JSON that strict Gson rejects, such as unquoted names. StepModel
    // values are parsed by StepModelDeserializer rather than by reflective field mapping.
    single<Gson> {
        GsonBuilder()
            .registerTypeAdapter(StepModel::class.java, StepModelDeserializer())
            .setLenient()
            .create()
    }
    // androidContext() requires Koin to have been started with an Android context; otherwise
    // resolving this definition throws.
    single<WorkManager> { WorkManager.getInstance(androidContext()) }
    single<MessageClient> { Wearable.getMessageClient(androidContext()) }
    single<NodeClient> { Wearable.getNodeClient(androidContext()) }
    single<CapabilityClient> { Wearable.getCapabilityClient(androidContext()) }
    // The cast fails on first resolution if getSystemService returns null.
    single<SensorManager> { androidApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager }
    // Bound to the base type, so injection sites that request StepCoinWorkRequestBaseUseCase
    // receive this implementation.
    single<StepCoinWorkRequestBaseUseCase> { StepCoinWorkRequestUseCase(get()) }
    single<AccessTokenWorkRequestBaseUseCase> { AccessTokenWorkRequestUseCase(get()) }
    single<CoinWorkRequestBaseUseCase> { CoinWorkRequestUseCase(get()) }
    single<WakeUpServiceWorkRequestBaseUseCase> { WakeUpServiceWorkRequestUseCase(get()) }
    single<HarvestBlockTimeProvider> { WearHarvestBlockTimeProvider(get()) }
    // factory builds a new HarvestBlockManager on every resolution, unlike the single definitions
    // above, which are created once and reused.
    factory<HarvestBlockManager> { HarvestBlockManager(get()) }
}
