package com.navercorp.android.selective.livecommerceviewer.tools.scheme

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link that a viewer's web page opens, handed on as the page's web view hands it. */
@RunWith(RobolectricTestRunner::class)
class CommonSchemeHelperTest {

    @Test
    fun anIntentLinkNamingNoAppOpensTheLinksOwnAddress() {
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(CommonSchemeHelper.handleScheme(page.get(), "intent://coupon/7#Intent;scheme=teashop;end"))
        assertEquals("teashop://coupon/7", shadowOf(page.get()).nextStartedActivity.dataString)
        page.pause().stop().destroy()
    }
}
