package com.dalritix.wear_core

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.dalritix.dalritix.Start
import com.dalritix.wear_core.domain.repository.step.StepRepository
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The watch app as the system starts it (DalriTixWearApp with Koin, then the manifest's providers). */
object WearTestSupport {
    fun start(): Context {
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (!WorkManager.isInitialized()) Start.installProviders(context)
        // WorkManager outlives a test: the phone's harvesting event that an earlier test left would reach this watch,
        // which then refuses a tap as if the phone were harvesting. The watch has none of the phone's work.
        WorkManager.getInstance(context).cancelUniqueWork("sendPhoneHarvestingEventOneTimeTag")
        // The database seeds today's empty row when it is first created; let that finish first.
        val steps = get<StepRepository>()
        waitUntil { steps.readNowTimeStepEntity().subscribeOn(Schedulers.io()).blockingGet() != null }
        return context
    }

    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** Runs the main looper while background work finishes, until the condition holds (or 5 min pass). */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 300_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue("condition not reached", condition())
    }
}
