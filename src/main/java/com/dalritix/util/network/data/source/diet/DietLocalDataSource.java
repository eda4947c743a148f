/*
 * Serves a fixed list of twelve diet shortcuts built from in-code arrays, with no network or
 * storage access. The list is handed to the listener synchronously, on the calling thread, before
 * getShortcuts returns.
 */
package com.dalritix.util.network.data.source.diet;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.DietShortcut;

import java.util.ArrayList;

public class DietLocalDataSource implements DietLocalSource {
    @Override
    public void getShortcuts(final CallbackListener<ArrayList<DietShortcut>> listener) {
        // The three arrays are parallel: entry i of each one describes the same shortcut, so they
        // must keep the same length and order.
        String[] iconResNames = {"ic_popular_yellow",  "ic_talk_yellow",
                "ic_review_yellow", "ic_note_yellow",
                "ic_bikini_yellow", "ic_scale_yellow",
                "ic_apple_yellow",  "ic_tip_yellow",
                "ic_lunch_yellow",  "ic_health_yellow",
                "ic_video_yellow",  "ic_analysis_yellow"};

        String[] titles = {"인기글",    "수다방",
                "후기모음",  "다이어트일기",
                "자극짤",    "몇Kg일까?",
                "오늘의 식단", "다이어트꿀팁",
                "식단Q&A",   "운동Q&A",
                "운동영상",  "인바디분석"};

        String[] redirectUrls = {"http://bit.ly/2SXG15R", "http://bit.ly/2qC1G6s",
                "http://bit.ly/2Oz8481", "http://bit.ly/2PP15g7",
                "http://bit.ly/2AUNtYt", "http://bit.ly/2F9TZyr",
                "http://bit.ly/2JNZykS", "http://bit.ly/2zGC5gK",
                "http://bit.ly/2yZ55ki", "http://bit.ly/2qAYgB9",
                "http://bit.ly/2F9UpF1", "http://bit.ly/2yZw3bU"};

        ArrayList<DietShortcut> items = new ArrayList<>();
        // The loop bound comes from iconResNames alone. If titles or redirectUrls were shorter, it
        // would throw ArrayIndexOutOfBoundsException; if they were longer, the extra entries would
        // be ignored.
        for (int i = 0; i < iconResNames.length; i++) {
            DietShortcut shortcut = new DietShortcut();
            shortcut.setIconResName(iconResNames[i]);
            shortcut.setTitle(titles[i]);
            shortcut.setRedirectUrl(redirectUrls[i]);
            items.add(shortcut);
        }
        // onSuccess is called exactly once per call, and there is no failure or error path.
        listener.onSuccess(items);
    }
}
