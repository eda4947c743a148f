package com.dalritix.dalritix.cashwear.inbody.view

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dalritix.dalritix.R
import com.dalritix.dalritix.cashwear.cashband.CashBandMainActivity
import com.dalritix.dalritix.cashwear.cashwatch2.CashWatch2MainActivity
import com.dalritix.dalritix.cashwear.inbody.view.inbodyMain.CashInbodyActivity
import com.dalritix.dalritix.cashwear.wearos.view.WearableActivity
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import zalvotia.net.cn.iweightlibrary.wby.WBYService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The wearables' hub: each device tile opens its screen (band, second watch, scale, Wear OS), and each screen opens. */
@RunWith(RobolectricTestRunner::class)
class CashWearHubTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun eachDeviceTileOpensItsScreen() {
        SSP.init(app)
        SSP.edit().putString("TOKEN", "token-wear").putString("USER_ID", "4201").apply()
        // Robolectric runs no manifest provider: WorkManager is set up as androidx.startup would.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        // The scale's screen binds the scale's link service, which Robolectric does not start by itself.
        val scale = Robolectric.buildService(WBYService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, WBYService::class.java), scale.onBind(null))
        val hub = Robolectric.buildActivity(CashWearActivity::class.java).setup().get()
        val tiles = mapOf(
            R.id.cl_cashinbody_layout to CashInbodyActivity::class.java,
            R.id.cl_wear_os_layout to WearableActivity::class.java,
            R.id.cl_cashwatch_layout to CashBandMainActivity::class.java,
            R.id.cl_cashwatch2_layout to CashWatch2MainActivity::class.java,
        )
        for ((tile, screen) in tiles) {
            hub.findViewById<android.view.View>(tile)!!.performClick()
            val intent: Intent = shadowOf(hub).nextStartedActivity
            assertEquals(screen.name, intent.component?.className)
            @Suppress("UNCHECKED_CAST")
            val opened = Robolectric.buildActivity(screen as Class<Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertFalse(screen.simpleName, opened.isFinishing)
        }
    }
}
