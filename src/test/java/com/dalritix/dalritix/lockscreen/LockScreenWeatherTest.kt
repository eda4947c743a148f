package com.dalritix.dalritix.lockscreen

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.util.UpdatePoint
import com.dalritix.dalritix.util.WeatherManager
import com.dalritix.preference.SSP
import com.naver.maps.geometry.LatLng
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The full lock screen's weather. The program's location fix comes from Play services' fused provider, which
 * Robolectric has not, so the fetch test starts where that step hands its fix on (WeatherManager.getWeather).
 */
@RunWith(RobolectricTestRunner::class)
class LockScreenWeatherTest {
    @Before
    fun activityContexts() {
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    @After
    fun noActivityContexts() {
        System.clearProperty("robolectric.createActivityContexts")
        SSP.edit().remove("LOCKSCREEN_WEATHER_DATETIME", "LOCKSCREEN_WEATHER_JSON_TEMP")
    }

    /** The lock screen of a user who lets the app use the device's location; it asks WeatherManager on resume. */
    private fun lockScreen(): LockScreenCenterFragment {
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return LockScreenServiceTest().fullLockScreen(0)
    }

    private fun LockScreenCenterFragment.temperature() =
        requireView().findViewById<TextView>(R.id.tv_lockscreen_weather_temp).text.toString()

    @Test
    fun theLockScreenShowsTheBackendsWeatherForTheLocationFix() {
        ScreenTestSupport.send("PUT", "/v1/weather", """{"grid":{"city":"서울특별시","county":"강남구"},
            "sky":{"code":"SKY_A01","name":"맑음"},"temperature":{"tempNow":21.5,"tempHigh":25.0,"tempLow":12.0},"dust":{"fineDust":{"value":45},"ultrafineDust":{"value":20}}}""")
        SSP.edit().remove("LOCKSCREEN_WEATHER_DATETIME")
        val center = lockScreen()

        WeatherManager::class.java.getDeclaredMethod("getWeather", LatLng::class.java, UpdatePoint::class.java)
            .apply { isAccessible = true }.invoke(WeatherManager.getInstance(), LatLng(37.5, 127.0), UpdatePoint.LOCK_SCREEN)
        ScreenTestSupport.runUntil { center.temperature().takeIf { it == "21.5\u2103" } }
        assertEquals(View.VISIBLE, center.requireView().findViewById<View>(R.id.iv_lockscreen_weather_icon).visibility)
        // Ultrafine dust under 26 leaves fine dust (45) to pick the icon: the second tier.
        val dust = center.requireView().findViewById<ImageView>(R.id.iv_lockscreen_weather_dust_icon)
        assertEquals(R.drawable.img_dust_2, shadowOf(dust.drawable).createdFromResId)
    }

    @Test
    fun weatherStoredWithinTheRefreshTimeIsShownWithoutAFetchAndOlderWeatherIsNot() {
        val stored = """{"grid":{"city":"서울특별시","county":"강남구"},"sky":{"code":"SKY_A03"},"temperature":{"tempNow":3.0}}"""
        SSP.edit().put("LOCKSCREEN_WEATHER_DATETIME", DateTime().minusHours(2).toString())
            .put("LOCKSCREEN_WEATHER_JSON_TEMP", stored).apply()
        val center = lockScreen()
        // Past the hour the lock screen goes for a new fix instead of showing the stored weather.
        assertEquals("", center.temperature())

        SSP.edit().put("LOCKSCREEN_WEATHER_DATETIME", DateTime().minusMinutes(30).toString())
            .put("LOCKSCREEN_WEATHER_JSON_TEMP", stored).apply()
        center.requestWeather()
        assertEquals("3.0\u2103", center.temperature())
    }
}
