/*
 * Checks the recent-search list that ZumSearchHistoryProvider keeps in SSP preferences: a word
 * searched twice is stored once, at the end, and deleteHistory removes it.
 */
package com.dalritix.dalritix.util;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.dalritix.preference.SSP;
import com.dalritix.util.network.model.ZumSearchWord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The lock screen news search keeps its recent words oldest first (as the history list reverses them), once each, and forgets a deleted one. */
@RunWith(RobolectricTestRunner.class)
public class ZumSearchHistoryProviderTest {

    @Before
    public void init() {
        SSP.init(ApplicationProvider.getApplicationContext());
        // Empties the preferences so that words saved by another test cannot appear in the lists
        // asserted here.
        SSP.edit().clear();
    }

    /**
     * Maps the history to its titles so that its order can be compared with a plain list.
     */
    private static List<String> words(ArrayList<ZumSearchWord.Result> history) {
        List<String> words = new ArrayList<>();
        for (ZumSearchWord.Result result : history) words.add(result.getTitle());
        return words;
    }

    @Test
    public void aWordSearchedAgainMovesToTheEndAndADeletedOneIsGone() {
        ZumSearchHistoryProvider provider = new ZumSearchHistoryProvider();
        provider.putHistory("weather");
        provider.putHistory("stocks");
        provider.putHistory("weather");

        // A second provider reads the same list, so the history lives in the preferences and not
        // in the provider object.
        assertEquals(List.of("stocks", "weather"), words(new ZumSearchHistoryProvider().getHistory()));

        provider.deleteHistory("weather");
        assertEquals(List.of("stocks"), words(provider.getHistory()));
    }
}
