package com.dalritix.dalritix.lockscreen

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dalritix.dalritix.AppPreference
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.data.UserStorage
import com.dalritix.dalritix.view.roulette.RouletteActivityTest.Companion.signIn
import com.dalritix.dalritix.view.lockscreen.main.LockScreenMainFragment
import com.dalritix.dalritix.view.lockscreen.minimal.fragment.MinimalFragment
import com.dalritix.preference.SSP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSettings
import java.time.Duration
import java.util.TimeZone

/**
 * The running lock-screen service brings the lock screen up when the screen goes off, unless the user
 * turned it off or put it off until later; the lock screen opens on its main page.
 */
@RunWith(RobolectricTestRunner::class)
class LockScreenServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Activities get visual contexts of their own, as on a device (the lock screen measures its display). */
    @Before
    fun activityContexts() {
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun noActivityContexts() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    /** The running service, as the app starts it once the user let it count steps and draw over other apps. */
    private fun startService() {
        // Robolectric runs no manifest provider: WorkManager is set up as androidx.startup would.
        runCatching { WorkManager.getInstance(app) }.onFailure {
            WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        }
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        Robolectric.buildService(LockScreenService::class.java).create().startCommand(0, 1)
    }

    private fun screenOff(): Intent? {
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun screenOffShowsTheLockScreenOnItsMainPage() {
        startService()

        val started = screenOff()!!
        assertEquals(LockScreenActivity::class.java.name, started.component!!.className)
        assertEquals(LockScreenActivity.LOCK_SCREEN_STARTED_SERVICE, started.getStringExtra(LockScreenActivity.EXTRA_LOCK_SCREEN_STARTED_TYPE))

        val lock = Robolectric.buildActivity(LockScreenActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A new user's lock screen is the minimal one.
        assertTrue(lock.supportFragmentManager.fragments.any { it is MinimalFragment && it.isResumed })
    }

    @Test
    fun screenOffLeavesTheLockScreenDownWhenItIsOffOrPutOff() {
        startService()

        // The service reads the setting from the default preferences (SSP's file).
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putLong("LOCKSCREEN_OFF_DATETIME", -1L).commit()
        assertNull(screenOff())
        prefs.edit().putLong("LOCKSCREEN_OFF_DATETIME", System.currentTimeMillis() + 3_600_000L).commit()
        assertNull(screenOff())
        prefs.edit().putLong("LOCKSCREEN_OFF_DATETIME", System.currentTimeMillis() - 1_000L).commit()
        assertEquals(LockScreenActivity::class.java.name, screenOff()!!.component!!.className)
    }

    @Test
    fun aUserPastTheTutorialGetsTheFullLockScreenWithTodaysStepsAndTheCoinBox() {
        startService()
        SSP.edit().put("MINIMAL_LOCKSCREEN_USED", false)
            .put("LOCKSCREEN_TUTORIAL_STAGE", "LOCKSCREEN_TUTORIAL_STAGE_FINISHED").apply()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("steps", 1234).commit()

        val lock = Robolectric.buildActivity(LockScreenActivity::class.java, screenOff()!!).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val main = lock.supportFragmentManager.fragments.filterIsInstance<LockScreenMainFragment>().single()
        val center = main.childFragmentManager.fragments.filterIsInstance<LockScreenCenterFragment>().single()
        assertEquals("1234", center.requireView().findViewById<TextView>(R.id.value).text.toString())
        // Steps not yet harvested into coins show the coin box.
        assertEquals(View.VISIBLE, center.requireView().findViewById<View>(R.id.coinbox).visibility)
    }

    @Test
    fun aWatchsStepBroadcastLeavesTheStepCounterCountingOnlyTheStepsWalked() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true)
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java)).also { it.addSensor(counter) }
        LockScreenService.steps = 0
        startService()
        // The counter reads its total since boot: 300 steps after the first reading, then the watch's total comes in, then 5 more.
        val reading = { total: Float -> sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, floatArrayOf(total)).setTimestamp(1).build()) }
        reading(5000f)
        reading(5300f)
        app.sendBroadcast(Intent("ACTION_BLE_PROCESSED_STEPS").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        reading(5305f)
        assertEquals(305, PreferenceManager.getDefaultSharedPreferences(app).getInt("steps", 0))
    }

    /** The full lock screen of a user past the tutorial who walked [steps] today and harvested [harvested] of them. */
    fun fullLockScreen(steps: Int, harvested: Int = 0): LockScreenCenterFragment {
        startService()
        SSP.edit().put("MINIMAL_LOCKSCREEN_USED", false).put("LOCKSCREEN_HARVESTED_STEPS", harvested)
            .put("LOCKSCREEN_TUTORIAL_STAGE", "LOCKSCREEN_TUTORIAL_STAGE_FINISHED").apply()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("steps", steps).commit()
        val lock = Robolectric.buildActivity(LockScreenActivity::class.java, screenOff()!!).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val main = lock.supportFragmentManager.fragments.filterIsInstance<LockScreenMainFragment>().single()
        return main.childFragmentManager.fragments.filterIsInstance<LockScreenCenterFragment>().single()
    }

    @Test
    fun openingTheCoinBoxHarvestsAPointThroughTheBackendUntilTheDaysLimit() {
        val token = signIn("lock-screen-walker")
        // A phone user: no watch, and no watch harvest that would hold the phone's back.
        SSP.edit().put("IS_CASHWATCH_USE", false).put("IS_CASHWATCH2_USE", false).put("WEAR_OS_LAST_WEAR_HARVEST_TIME", "").apply()
        val center = fullLockScreen(1234)
        val coinBox = center.requireView().findViewById<View>(R.id.coinbox)

        coinBox.performClick()
        ScreenTestSupport.runUntil { SSP.getInt("LOCKSCREEN_HARVESTED_STEPS", 0).takeIf { it == 100 } }
        assertEquals(1, UserStorage.getPointInt())
        assertEquals(1, SSP.getInt("PREF_CLICKED_COIN_BOX", 0))

        // Another client opens the rest of the day's boxes: the next one is refused and the harvest is pinned at the cap.
        val timezone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000
        repeat(99) { ScreenTestSupport.send("PUT", "/v1/point", """{"access_token":"$token","type":"STEP","timezone":$timezone}""") }
        coinBox.performClick()
        ScreenTestSupport.runUntil { SSP.getInt("LOCKSCREEN_HARVESTED_STEPS", 0).takeIf { it == LockScreenCenterFragment.MAX_HARVEST_STEPS } }
        assertEquals(View.GONE, coinBox.visibility)
    }

    @Test
    fun theCoinBoxIsHiddenOnceTheDaysBoxesAreAllOpen() {
        // Today's lock screen again (no new day to reset), every box of the day opened.
        SSP.edit().put("LOCKSCREEN_UNLOCK_DATE", org.joda.time.DateTime().toString("yyyyMMdd")).apply()
        val coinBox = fullLockScreen(15000, LockScreenCenterFragment.MAX_HARVEST_STEPS).requireView().findViewById<View>(R.id.coinbox)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, coinBox.visibility)
    }

    @Test
    fun theBottomAdSlotFallsBackThroughEachNetworkOfItsOrderToTheBackfillBanner() {
        val order = listOf("EXELBID", "ADPIE_NATIVE", "CAULY100", "MOMENTO_NATIVE")
        // The order as LockScreenInfoWorker keeps it from the backend; the tester log shows each request.
        SSP.edit().put("PREF_BOTTOM_AD_ORDER", order.joinToString(", ")).put(AppPreference.DALRITIX_TESTER, true)
            .put("USER_ID", "4201").apply()
        try {
            val main = fullLockScreen(0).parentFragment as LockScreenMainFragment
            val log = main.requireView().findViewById<TextView>(R.id.logTextView)
            ScreenTestSupport.runUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                log.text.takeIf { it.contains("# 모든광고실패 #") }
            }
            val requested = Regex("ad_request_(\\w+)").findAll(log.text).map { it.groupValues[1] }.toList().reversed()
            assertEquals(log.text.toString(), order, requested)
            assertEquals(View.VISIBLE, main.requireView().findViewById<View>(R.id.iv_backfill_banner).visibility)
        } finally {
            SSP.edit().put(AppPreference.DALRITIX_TESTER, false).remove("PREF_BOTTOM_AD_ORDER").apply()
        }
    }
}
