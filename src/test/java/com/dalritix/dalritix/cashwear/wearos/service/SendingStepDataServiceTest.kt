/*
 * A Robolectric test of the step hand-off to the watch over the Wear OS data layer. Today's hourly
 * step rows are written to the steps database, and the pairing and harvest keys are seeded in SSP.
 * The test registers a channel callback in place of the watch, starts SendingStepDataService, and
 * has StepCoinWorkRequestUseCase enqueue the harvest-finished request. It then waits for a model
 * on the "/wearable" path and checks its date, its 24 hourly values and its coin count.
 */
package com.dalritix.dalritix.cashwear.wearos.service

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.cashwear.wearos.usecase.worker.StepCoinWorkRequestUseCase
import com.dalritix.preference.SSP
import com.dalritix.wear_core.base.StepChannelModel
import com.google.android.gms.wearable.ChannelClient
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** The phone's steps reach the watch: the step worker succeeds, and the service writes today's steps and coins into a channel. */
@RunWith(RobolectricTestRunner::class)
class SendingStepDataServiceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun todaysStepsAndCapturableCoinsGoToTheWatchOverAChannel() {
        // The rows' create_at is the day as yyyyMMdd followed by a two-digit hour, so "LIKE
        // today%" matches all of today's rows.
        val today = DateTime.now().toString("yyyyMMdd")
        DalriTixApp.StepsDBHelper.writableDatabase.run {
            // Today's rows are deleted first, so rows left in the database by another run cannot
            // change the hourly values.
            execSQL("DELETE FROM stpes WHERE create_at LIKE ?", arrayOf("$today%"))
            execSQL("INSERT INTO stpes VALUES(null, ?, '', ?)", arrayOf(500, "${today}08"))
            execSQL("INSERT INTO stpes VALUES(null, ?, '', ?)", arrayOf(1234, "${today}09"))
        }
        // a paired watch, the lock screen on, 550 steps of which 300 harvested: 5 - 3 coins
        SSP.edit().putBoolean("WEAR_OS_IS_WEARABLE_CONNECT", true).putString("WEAR_OS_CONNECTED_WEARABLE_NODE", "paired-node")
            .putLong("LOCKSCREEN_OFF_DATETIME", 0).putInt("steps", 550).putInt("LOCKSCREEN_HARVESTED_STEPS", 300).apply()
        // WorkManager is initialised only if it is not already, since a second initialize throws.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())

        // the watch's end of the data layer
        val received = CopyOnWriteArrayList<StepChannelModel>()
        val channels = Wearable.getChannelClient(app)
        channels.registerChannelCallback(object : ChannelClient.ChannelCallback() {
            override fun onChannelClosed(channel: ChannelClient.Channel, closeReason: Int, appSpecificErrorCode: Int) {
                // The payload is read once the channel closes, when the whole stream has been
                // written, and only models sent on "/wearable" are kept.
                val json = channels.getInputStream(channel).result.readBytes().toString(Charsets.UTF_8)
                if (channel.path == "/wearable") received += Gson().fromJson(json, StepChannelModel::class.java)
            }
        })
        // The service is started before the worker request, so it is running when the request is
        // sent.
        Robolectric.buildService(SendingStepDataService::class.java).create().startCommand(0, 1)
        StepCoinWorkRequestUseCase(WorkManager.getInstance(app)).sendStepArrayAndCoinCount(isHarvestFinish = true)

        // Waits for the model flagged as harvest-finished; any other model received stays in the
        // list unused.
        val sent = runUntil { received.firstOrNull { it.isHarvestFinish } }
        assertEquals(DateTime.now().toString("yyyy-MM-dd"), sent.date)
        // Twenty-four hourly slots: 500 at index 8, 1234 at index 9, zero elsewhere.
        assertEquals(List(24) { mapOf(8 to 500, 9 to 1234)[it] ?: 0 }, sent.value)
        assertEquals(2, sent.coin)
    }
}
