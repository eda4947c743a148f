/*
 * Robolectric tests of the watch's step counting through use cases taken from Koin. A buffered
 * sensor baseline followed by a later sensor reading adds only the difference, even after the step
 * subscription stops and restarts. The first count on a day with no row creates that row.
 * todaysSteps adds up today's hourly values.
 */
package com.dalritix.wear_core

import com.dalritix.dalritix.DalriTixWearApp
import com.dalritix.wear_core.WearTestSupport.get
import com.dalritix.wear_core.WearTestSupport.waitUntil
import com.dalritix.wear_core.domain.repository.step.StepRepository
import com.dalritix.wear_core.domain.usecase.step.ReadSingleStepUseCase
import com.dalritix.wear_core.domain.usecase.step.UpdateBufferStepUseCase
import com.dalritix.wear_core.domain.usecase.step.UpdateStepCountingUseCase
import com.dalritix.wear_core.presentation.servicemodel.StepSensorServiceModel
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = DalriTixWearApp::class)
class StepCountingTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Blocks on an io thread and sums the hour list to get the day's total.
     */
    private fun todaysSteps() = get<ReadSingleStepUseCase>()().subscribeOn(Schedulers.io()).blockingGet().value.sum()

    @Test
    fun stepsAreCountedAgainOnceTheStepWatchStartsAfterAStop() {
        WearTestSupport.start()
        val before = todaysSteps()
        // The sensor read 1,000 steps earlier.
        get<UpdateBufferStepUseCase>()(1000).subscribeOn(Schedulers.io()).blockingGet()
        // The tile stops watching steps while it is hidden and starts again when it is shown.
        val model = get<StepSensorServiceModel>()
        // Start, end and start again: counting must still work after a restart.
        model.stepSubscribeStart()
        model.stepSubscribeEnd()
        model.stepSubscribeStart()

        // A reading of 1050 against the buffered 1000 counts 50 new steps.
        model.onSystemStepPublish(1050)
        // Counting runs in the background, so the test waits for the total.
        waitUntil { todaysSteps() == before + 50 }
    }

    @Test
    fun theFirstStepsOfADayWithoutItsRowMakeTheRowAndAreCounted() {
        WearTestSupport.start()
        // Signing out clears the step rows, so no row stands for today.
        get<StepRepository>().clearAllStepData().subscribeOn(Schedulers.io()).blockingAwait()

        // With no row for today, 40 steps create the row, and the day's total is exactly 40.
        get<UpdateStepCountingUseCase>()(40).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(40, todaysSteps())
    }
}
