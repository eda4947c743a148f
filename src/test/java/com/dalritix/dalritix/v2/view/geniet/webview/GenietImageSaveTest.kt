/*
 * Exercises GenietWebViewActivity in three ways. One is the page's image save: a picture is
 * uploaded to the image host, handed to shareImageLink with "download", and then found in
 * MediaStore. Another is link routing in the activity's WebView client and in a
 * GenietWebViewClient built with a community callback. The last is openDalritixWebview, which
 * starts a new page only for an address under GENIET_WEBVIEW_URL. Native graphics mode makes
 * Bitmap compression and decoding produce real images, so their sizes can be compared.
 */
package com.dalritix.dalritix.v2.view.geniet.webview

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dalritix.dalritix.R
import com.dalritix.dalritix.ScreenTestSupport
import com.dalritix.dalritix.ScreenTestSupport.runUntil
import com.dalritix.dalritix.v2.view.geniet.GenietWebViewClient
import com.dalritix.dalritix.view.webview.ad.ADRandingActivity
import com.dalritix.util.common.UrlUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/** The diet web page's image save: the page's bridge hands the app a picture's address to download, and the app keeps the
 *  picture in the phone's pictures. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GenietImageSaveTest {
    @Test
    fun aPicturesDownloadFromThePageLandsInThePictures() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // A picture on the image host.
        val address = ScreenTestSupport.backend() + "/images/geniet/save-test.jpg"
        // A 40x30 picture encoded as JPEG at quality 90; the saved copy must decode to 40 by 30.
        val bytes = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        (URL(address).openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            setRequestProperty("Content-Type", "image/jpeg")
            outputStream.use { it.write(bytes) }
            // Fails at this point if the image host does not store the picture, before the
            // activity is started.
            check(responseCode == 200)
        }
        // The page as the diet home opens it.
        val page = Robolectric.buildActivity(GenietWebViewActivity::class.java, Intent(app, GenietWebViewActivity::class.java)
            .putExtra(GenietWebViewActivity.EXTRA_GENIET_WEBVIEW_URL, ScreenTestSupport.backend() + "/geniet")).setup()
        try {
            page.get().shareImageLink(address, "download")
            // The last row of the images table is taken as the newest one, and its content URI is
            // built from its _ID. A null result keeps runUntil polling while the table has no
            // rows.
            val saved = runUntil {
                app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns._ID), null, null, null)!!
                    .use { if (it.moveToLast()) MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(it.getLong(0).toString()).build() else null }
            }
            // The picture kept there, once written, is the one that the image host served.
            val picture = runUntil { runCatching { app.contentResolver.openInputStream(saved).use { BitmapFactory.decodeStream(it) } }.getOrNull() }
            val served = URL(address).openStream().use { BitmapFactory.decodeStream(it) }
            // Compares decoded width and height rather than raw bytes.
            assertEquals(served.width to served.height, picture.width to picture.height)
        } finally {
            // Runs even when an assertion fails, so the activity and its WebView are torn down
            // after every run.
            page.pause().stop().destroy()
        }
    }

    private fun openPage(app: Application) = Robolectric.buildActivity(GenietWebViewActivity::class.java, Intent(app, GenietWebViewActivity::class.java)
        .putExtra(GenietWebViewActivity.EXTRA_GENIET_WEBVIEW_URL, ScreenTestSupport.backend() + "/geniet")).setup()

    @Test
    fun thePagesAppLinksStartAsBrowsableLinks_andALinkThatOnlyNamesAHostIsNotTakenForIt() {
        val app: Application = ApplicationProvider.getApplicationContext()
        val page = openPage(app)
        try {
            val webView = page.get().findViewById<WebView>(R.id.wvGeniet)
            // The shadow returns the client that the activity installed on its WebView.
            val client = shadowOf(webView).webViewClient
            // A dynamic link, and the fallback link of an app that is not installed.
            for (link in listOf("https://geniet.page.link/home", "intent://home#Intent;scheme=diet;package=com.example.diet;S.browser_fallback_url=geniet%3A%2F%2Fhome;end")) {
                // Both links must be handled by the client and must start an intent in the
                // browsable category; the link is the assertion message, so a failure names it.
                assertTrue(client.shouldOverrideUrlLoading(webView, link))
                assertTrue(link, shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_BROWSABLE))
            }
            // This address mentions the dynamic link host only in its query, so it is handled
            // differently and opens ADRandingActivity instead.
            assertTrue(client.shouldOverrideUrlLoading(webView, "https://shop.example/?from=geniet.page.link"))
            assertEquals(ADRandingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
            // So with a community link: only one on the community's host opens its detail.
            val opened = mutableListOf<String>()
            // A separate client whose community callback records each link it is given; each link
            // travels encoded in the opencommunityweb parameter.
            val community = GenietWebViewClient(app, moveToCommunityDetail = { opened += it })
            for (link in listOf(UrlUtils.GENIET_COMMUNITY_URL + "post/1", "https://shop.example/?from=" + UrlUtils.GENIET_COMMUNITY_URL)) {
                community.shouldOverrideUrlLoading(webView, "gnapp://?opencommunityweb=" + Uri.encode(link))
            }
            // Only the link on the community host reaches the callback; the one that just carries
            // the community address in its query does not.
            assertEquals(listOf(UrlUtils.GENIET_COMMUNITY_URL + "post/1"), opened)
        } finally {
            page.pause().stop().destroy()
        }
    }

    @Test
    fun thePageOpensANewGenietPageOnlyOnTheGenietWeb() {
        val app: Application = ApplicationProvider.getApplicationContext()
        val page = openPage(app)
        try {
            page.get().openDalritixWebview("https://shop.example/event")
            // An address outside GENIET_WEBVIEW_URL starts nothing.
            assertNull(shadowOf(app).nextStartedActivity)
            page.get().openDalritixWebview(UrlUtils.GENIET_WEBVIEW_URL + "event")
            // An address under it starts an activity that carries the same address in
            // EXTRA_GENIET_WEBVIEW_URL.
            assertEquals(UrlUtils.GENIET_WEBVIEW_URL + "event", shadowOf(app).nextStartedActivity.getStringExtra(GenietWebViewActivity.EXTRA_GENIET_WEBVIEW_URL))
        } finally {
            page.pause().stop().destroy()
        }
    }
}
