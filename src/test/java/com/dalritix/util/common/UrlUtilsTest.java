/*
 * Robolectric tests of how UrlUtils picks its API mode from the QA flavor flag and from the
 * QA_API_MODE string in the SSP preferences. With the release flavor the stored name is ignored
 * and the mode is RELEASE. With the QA flavor an exact stored name chooses the mode, and a missing
 * or otherwise spelled name gives TEST. The mode also picks the host of the community detail URL.
 */
package com.dalritix.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.dalritix.preference.SSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API mode that UrlUtils reads from the flavor and the stored QA_API_MODE. */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Before
    public void init() {
        // SSP needs the application context before edit is called, and clearing it keeps an
        // earlier test's mode from being read.
        SSP.init(ApplicationProvider.getApplicationContext());
        SSP.edit().clear();
    }

    @After
    public void releaseFlavor() {
        // The flavor flag is static, so it is reset here to keep one test's flavor out of the
        // next.
        AndroidUtils.setQaFlavor(false);
    }

    private static void stored(String mode) {
        // Stores the raw name that getMode reads back.
        SSP.edit().putString("QA_API_MODE", mode).apply();
    }

    @Test
    public void releaseFlavorIgnoresTheStoredMode() {
        AndroidUtils.setQaFlavor(false);
        stored("TEST");
        assertEquals(UrlUtils.ApiMode.RELEASE, UrlUtils.getMode());
        assertTrue(UrlUtils.isReleaseUrlMode());
        assertFalse(UrlUtils.isDebugUrlMode());
        // In RELEASE mode the community host has no "test-" prefix.
        assertEquals("https://community.stepapp.example/m/best/7", UrlUtils.getCommunityBestDetailUrl("7"));
    }

    @Test
    public void qaFlavorFollowsTheStoredMode() {
        AndroidUtils.setQaFlavor(true);

        stored("QA");
        assertEquals(UrlUtils.ApiMode.QA, UrlUtils.getMode());
        assertFalse(UrlUtils.isReleaseUrlMode());
        // QA counts as neither release mode nor debug mode.
        assertFalse(UrlUtils.isDebugUrlMode());

        stored("RELEASE");
        assertEquals(UrlUtils.ApiMode.RELEASE, UrlUtils.getMode());
        assertTrue(UrlUtils.isReleaseUrlMode());

        // Nothing stored and unknown or lower-case names are TEST.
        SSP.edit().remove("QA_API_MODE");
        assertEquals(UrlUtils.ApiMode.TEST, UrlUtils.getMode());
        assertTrue(UrlUtils.isDebugUrlMode());
        // TEST mode puts "test-" in front of the community host.
        assertEquals("https://test-community.stepapp.example/m/best/7", UrlUtils.getCommunityBestDetailUrl("7"));
        stored("qa");
        assertEquals(UrlUtils.ApiMode.TEST, UrlUtils.getMode());
        // getMode gives TEST for "qa", yet isDebugUrlMode answers false, so the two can disagree
        // for a name that is not spelled exactly.
        assertFalse(UrlUtils.isDebugUrlMode());
    }
}
