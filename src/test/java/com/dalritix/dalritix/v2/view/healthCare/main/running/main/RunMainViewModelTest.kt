package com.dalritix.dalritix.v2.view.healthCare.main.running.main

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.v2.data.model.runningCrew.RunningType
import com.dalritix.dalritix.v2.view.running.service.RunningService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RunMainViewModelTest {
    /** Yes on the running tab's "a run is already going" popup resumes the stored run. */
    @Test
    fun continuingTheStoredRunStartsTheServiceAndOpensTheRunningScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val model = RunMainViewModel()
        val events = mutableListOf<Any>()
        model.viewEvent.observeForever { events += it.peekContent() }
        model.continueRunning(app, RunningType.DISTANCE, "5.0")
        // The resume is one main-thread task among the app's own: a bounded run fails a resume that relaunches itself.
        repeat(200) { if (events.isEmpty()) shadowOf(Looper.getMainLooper()).runOneTask() }
        assertEquals(listOf(RunMainViewModel.Event.MoveToRunningActivity(RunningType.DISTANCE, "5.0", false)), events)
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == RunningService::class.java.name })
    }
}
