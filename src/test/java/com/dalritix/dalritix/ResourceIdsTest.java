/*
 * Under Robolectric, looks up four resource ids, one each from the util module, the lifecycle
 * runtime, the barcode scanner library and the ads web view library, and checks that each resolves
 * to an entry of the same name. It then inflates a layout from the ads library and checks that two
 * of its ids find views in that layout.
 */
package com.dalritix.dalritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The numbers that the R.java files kept in the sources hold name the same resources in the table aapt builds. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void firstCommitIdsNameTheirResources() {
        Context context = ApplicationProvider.getApplicationContext();
        Resources res = context.getResources();
        assertEquals("app_name", res.getResourceEntryName(com.dalritix.util.R.string.app_name));
        assertEquals("view_tree_lifecycle_owner",
                res.getResourceEntryName(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner));
        assertEquals("viewfinder_border_width",
                res.getResourceEntryName(me.dm7.barcodescanner.zxing.R.integer.viewfinder_border_width));
        assertEquals("naver__ads__mraid_expand_dialog",
                res.getResourceEntryName(com.naver.ads.webview.R.style.naver__ads__mraid_expand_dialog));

        // Inflating with a null parent returns the layout's own root, so findViewById searches
        // only that layout's tree; an id that names some other entry gives null and fails the
        // assertions below.
        View closeable = LayoutInflater.from(context)
                .inflate(com.naver.ads.webview.R.layout.naver__ads__mraid_closeable_view, null);
        assertNotNull(closeable.findViewById(com.naver.ads.webview.R.id.close_button));
        assertNotNull(closeable.findViewById(com.naver.ads.webview.R.id.content_container));
    }
}
