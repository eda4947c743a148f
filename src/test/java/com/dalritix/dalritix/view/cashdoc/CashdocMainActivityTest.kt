/*
 * Drives the cashdoc health-point screens under Robolectric, against a local backend that the
 * class starts once. openHospitalEvents opens the screen the way an inner link does. A bare host
 * activity runs LinkUtil, and the intent it started builds CashdocMainActivity. The hospital event
 * tab is then selected, with the main looper drained after each step. One test checks what the
 * page's JavaScript bridge returns from preferences seeded before opening, and which URLs it hands
 * to an outside viewer. The other two reach a detail web page through the events page's link and
 * check the photo-source sheet that its file chooser shows.
 */
package com.dalritix.dalritix.view.cashdoc

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.dialog.BottomMenuDialog
import com.dalritix.dalritix.util.LinkUtil
import com.google.android.material.tabs.TabLayout
import com.dalritix.dalritix.view.cashdoc.webview.CashdocBridge
import com.dalritix.dalritix.view.cashdoc.webview.CashdocDetailWebActivity
import com.dalritix.dalritix.view.roulette.RouletteActivityTest.Companion.signIn
import com.dalritix.dalritix.view.roulette.RouletteActivityTest.Companion.until
import com.dalritix.preference.SSP
import com.dalritix.util.network.LocalBackend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The hospital events page from its link, what its bridge answers and does, and a clinic page's photo sheet. */
@RunWith(RobolectricTestRunner::class)
class CashdocMainActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun backend() {
            // LocalBackend.start runs only when its property is unset, so a run that already
            // supplies a backend address keeps using it.
            if (System.getProperty(LocalBackend.PROPERTY) == null) LocalBackend.start()
        }
    }

    /** The hospital events page, opened by its inner link as the app's links open it. */
    private fun openHospitalEvents(): Pair<CashdocMainActivity, WebView> {
        // The plain activity only serves as LinkUtil's context; the intent it records is what the
        // inner link resolves to.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LinkUtil(host).startActivityForUrl("inner://hospital-event")
        // nextStartedActivity takes the intent off the host's queue, so the screen is built
        // exactly as the link asked for it.
        val cashdoc = Robolectric.buildActivity(CashdocMainActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Posted work runs before the tab is chosen, so the tab layout holds its tabs when
        // getTabAt is called.
        shadowOf(Looper.getMainLooper()).idle()
        cashdoc.findViewById<TabLayout>(R.id.tlHealthPoint)!!.getTabAt(CashdocMainActivity.TAB_HOSPITAL_EVENT)!!.select()
        // A second drain lets the selected tab set up its web view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return cashdoc to cashdoc.findViewById<WebView>(R.id.wv_hospital_event)!!
    }

    @Test
    fun thePageLearnsTheMemberAndOpensPaymentsOutside() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        SSP.init(app)
        val token = signIn("hospital-visitor")
        // The bridge's personal-info answer is built from these keys, so they must be written
        // before the page opens.
        SSP.edit().putString("TOKEN", token).putString("BIRTHDAY", "19900305").putString("GENDER", "f").putString("CITY", "서울시").apply()

        val (cashdoc, page) = openHospitalEvents()
        // The page opens once the member's partner id came from the server.
        until { shadowOf(page).lastLoadedUrl != null }
        // The cast fails unless the object registered under BRIDGE_NAME is a CashdocBridge.
        val bridge = shadowOf(page).getJavascriptInterface(CashdocBridge.BRIDGE_NAME) as CashdocBridge
        // The user id the page gets is whatever sign-in stored as TOKEN_ENCRYPT, read back here
        // for comparison.
        assertEquals(SSP.getString("TOKEN_ENCRYPT", null), bridge.getUserId())

        // The birthday passes through unchanged as "age": "19900305" in, "19900305" out.
        val info = JSONObject(bridge.getPersonalInfo())
        assertEquals("19900305", info.getString("age"))
        assertEquals("f", info.getString("gender"))
        assertEquals("서울시", info.getString("location"))
        // New-hospital pushes start off, and the answer is kept.
        assertEquals("off", bridge.getNewHospitalSubscription())
        assertEquals("off", SSP.getString("YEOGIYA_HOSPITAL_TOPIC_SUBSCRIBE", null))

        // Only the payment page leaves for the browser.
        bridge.sendUrl("https://partner.example/event/7")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(cashdoc).nextStartedActivity)
        // Only this payment URL produces an ACTION_VIEW intent whose data is the same URL, query
        // included.
        bridge.sendUrl("https://web.nicepay.co.kr/v3/v3Payment.jsp?order=7")
        shadowOf(Looper.getMainLooper()).idle()
        val browser = shadowOf(cashdoc).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://web.nicepay.co.kr/v3/v3Payment.jsp?order=7", browser.dataString)
    }

    /** A clinic's page, opened from the hospital events page's medical link, asks for a photo: the sheet that it shows. */
    private fun openPhotoSheet(): Pair<CashdocDetailWebActivity, android.view.View> {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        SSP.init(app)
        // Each helper call signs in afresh, under its own name, before the screen opens.
        SSP.edit().putString("TOKEN", signIn("clinic-claimant")).apply()
        val (cashdoc, page) = openHospitalEvents()
        // The page's client is set asynchronously, and the link below is fed straight to it.
        until { shadowOf(page).webViewClient != null }
        // The page's medical link opens the clinic's own page, which asks for a photo.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://cashdoc.example/medical?openweb=https://partner.example/claim")
        val detail = Robolectric.buildActivity(CashdocDetailWebActivity::class.java, shadowOf(cashdoc).nextStartedActivity).setup().get()
        val web = detail.findViewById<WebView>(R.id.wv_health_point_common)
        // An empty callback and null chooser params are enough to make the page ask for a file.
        shadowOf(web).webChromeClient!!.onShowFileChooser(web, ValueCallback<Array<Uri>> { }, null)
        ScreenTestSupport.settle()
        // single() fails if the chooser showed no BottomMenuDialog or more than one.
        return detail to detail.supportFragmentManager.fragments.filterIsInstance<BottomMenuDialog>().single().requireView()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aClinicPageAskingForAPhotoOffersTheAlbumAndTheCameraOnASheet_andTheAlbumOpensTheGallery() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val (detail, sheet) = openPhotoSheet()
        assertEquals(app.getString(R.string.cashClinic_input_data_type_select), sheet.findViewById<TextView>(R.id.tvDialogTitle).text.toString())
        // The cast fails unless the sheet's background is a plain color.
        assertEquals(Color.WHITE, (sheet.background as ColorDrawable).color)
        val album = sheet.findViewById<RecyclerView>(R.id.rvBottomMenu).getChildAt(0)
        // 48dp in pixels: at a density of 2.0 the first row must be at least 96 px tall.
        assertTrue(album.height >= 48 * album.resources.displayMetrics.density)
        ScreenTestSupport.tap(album)
        val gallery = shadowOf(detail).nextStartedActivityForResult.intent
        // The gallery request is wrapped in a chooser, so the GET_CONTENT intent sits in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theSheetsCameraTakesThePhotoIntoAFileThatItsUriHandsToTheCamera() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // With the camera permission already granted, tapping the row goes straight to capture
        // rather than to a permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val (detail, sheet) = openPhotoSheet()
        val camera = sheet.findViewById<RecyclerView>(R.id.rvBottomMenu).getChildAt(1)
        // The second row must hold exactly one view whose text is the second entry of
        // insurance_claim_picture.
        assertEquals(1, ArrayList<android.view.View>().also { camera.findViewsWithText(it, app.resources.getStringArray(R.array.insurance_claim_picture)[1], android.view.View.FIND_VIEWS_WITH_TEXT) }.size)
        ScreenTestSupport.tap(camera)
        val shot = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.action)
        // The camera gets a content URI for its output file, not a file path.
        assertEquals("content", shot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri::class.java)!!.scheme)
    }
}
