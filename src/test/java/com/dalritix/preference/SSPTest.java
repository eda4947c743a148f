/*
 * Robolectric tests of the SSP preference wrapper: init binds it to the application context and
 * all keys are cleared before each test. The tests write through edit() with typed and generic put
 * and through openEdit() with commit, then read back with typed getters and their defaults.
 */
package com.dalritix.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SSPTest {

    @Before
    public void init() {
        SSP.init(ApplicationProvider.getApplicationContext());
        // clear is called without apply or commit; the last test shows it still takes effect.
        SSP.edit().clear();
    }

    @Test
    public void typedKeysKeepTheirTypeAndFallBackToTheDefault() {
        // The generic put keeps each argument's own type: 5_000_000_000L is beyond Int's range and
        // reads back intact only as a long.
        SSP.edit().put("USER_ID", "u-1").put("STEP", 42).put("LOCKSCREEN_OFF_DATETIME", 5_000_000_000L)
                .put("REMOTE_NIMBUS_BIDFLOOR_LOCKSCREEN", 1.5f).put("SETTINGS_EVENT_NOTIFICATION", true).apply();
        SSP.openEdit().putString("UNIQUE_ID_KEY_SERIAL", "s-9").commit();

        assertEquals("u-1", SSP.getString("USER_ID", null));
        assertEquals(42, SSP.getInt("STEP", 0));
        assertEquals(5_000_000_000L, SSP.getLong("LOCKSCREEN_OFF_DATETIME", 0L));
        assertEquals(1.5f, SSP.getFloat("REMOTE_NIMBUS_BIDFLOOR_LOCKSCREEN", 0f), 0f);
        assertTrue(SSP.getBoolean("SETTINGS_EVENT_NOTIFICATION", false));
        assertEquals("s-9", SSP.getString("UNIQUE_ID_KEY_SERIAL", ""));

        // Keys never written return the given default, null or -1.
        assertNull(SSP.getString("CASH_INBODY_ALARM_LIST", null));
        assertEquals(-1, SSP.getInt("HOME_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA", -1));
    }

    @Test
    public void removeAndClearDropKeys() {
        SSP.edit().putString("NOTICE_DIALOG_CLOSED_LIST", "1, 2, ").putBoolean("SAVE_PHONE_NUMBER", true).apply();
        // remove also works without apply, while the other key survives it.
        SSP.edit().remove("NOTICE_DIALOG_CLOSED_LIST");
        assertEquals("", SSP.getString("NOTICE_DIALOG_CLOSED_LIST", ""));
        assertTrue(SSP.getBoolean("SAVE_PHONE_NUMBER", false));

        SSP.edit().clear();
        assertFalse(SSP.getBoolean("SAVE_PHONE_NUMBER", false));
    }
}
