package com.dalritix.dalritix.v2.view.townwalk.home.towncertification

import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.ScreenTestSupport.tap
import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.view.townwalk.common.location.NormalLocation
import com.dalritix.dalritix.v2.view.townwalk.common.webview.bridge.TownWalkBridgeImpl
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.main.TownCertificationMainActivity
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationCertifyDialog
import com.dalritix.dalritix.v2.view.townwalk.home.towncertification.map.TownCertificationMapActivity
import com.dalritix.dalritix.v2.view.townwalk.main.TownWalkMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The town certification, from the town walk home page's link to the certified area on its card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class TownCertificationTest {
    companion object {
        /** The app's clients read the backend's address once, when the Application starts them. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            ScreenTestSupport.backend()
        }
    }

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun anAreaCertifiedOnTheMapShowsOnItsCard() {
        ScreenTestSupport.signIn("town-certifier")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        // What Google's geocoder answers for the spot.
        ScreenTestSupport.send("PUT", "/google/maps/api/geocode/json", """{"results":[{"formatted_address":"대한민국 서울특별시 강남구 역삼동"}]}""")

        // The town walk's home page links to the certification.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://townwalk")
        val townWalk = Robolectric.buildActivity(TownWalkMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val page = runUntil { townWalk.findViewById<WebView>(R.id.webView) }
        (shadowOf(page).getJavascriptInterface("__DALRITIX_APP__") as TownWalkBridgeImpl).moveToTownCertification()
        val opened = shadowOf(townWalk).nextStartedActivity
        assertEquals(TownCertificationMainActivity::class.java.name, opened.component!!.className)
        val mainScreen = Robolectric.buildActivity(TownCertificationMainActivity::class.java, opened).setup()
        val main = mainScreen.get()
        val residential = main.findViewById<View>(R.id.activity_town_certification_main_v1)
        // A new member has no area yet: each card asks for its area.
        runUntil { residential.takeIf { it.isClickable } }
        tap(residential)

        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(TownCertificationMapActivity::class.java.name, asked.intent.component!!.className)
        mainScreen.pause().stop()
        val map = Robolectric.buildActivity(TownCertificationMapActivity::class.java, asked.intent).setup().get()
        // Without location services the tracker's first fix is its first fallback spot, which the geocoder names.
        runUntil { (map.viewModel.currentLocation.value as? NormalLocation)?.takeIf { map.viewModel.currentAddress.value != null } }
        val button = map.findViewById<TextView>(R.id.tvCertificationButton)
        assertTrue(button.isShown)
        tap(button)
        val dialog = runUntil { map.supportFragmentManager.fragments.filterIsInstance<TownCertificationCertifyDialog>().firstOrNull()?.view }
        assertEquals("서울특별시 강남구 역삼동", dialog.findViewById<TextView>(R.id.dialog_town_certification_certify_v1).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The dialog reads: a card at least 280dp wide, the address under its title.
        assertTrue(dialog.width >= 280 * dialog.resources.displayMetrics.density)
        assertEquals(map.getString(R.string.town_certification_certify_dialog_area_title), dialog.findViewById<TextView>(R.id.tv_certify_area_title).text.toString())
        dialog.findViewById<View>(R.id.tvPositiveBtn).performClick()
        runUntil { map.isFinishing.takeIf { it } }

        // Back on the main screen the certified area stands on its card.
        shadowOf(main).receiveResult(asked.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        mainScreen.restart().start().resume()
        val address = main.findViewById<TextView>(R.id.activity_town_certification_main_v2)
        runUntil { address.takeIf { it.text.toString() == "서울특별시 강남구 역삼동" } }
        val date = main.findViewById<View>(R.id.activity_town_certification_main_v3)
        assertTrue(date.isShown)
        // Its certified date stands in the card's row, before the arrow.
        ScreenTestSupport.settle()
        assertTrue(date.right <= main.findViewById<View>(R.id.iv_residential_area_arrow).left)
    }
}
