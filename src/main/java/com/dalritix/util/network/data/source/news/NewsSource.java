/*
 * Contract for loading news asynchronously, with the result delivered to the listener as a map of
 * keyed lists.
 */
package com.dalritix.util.network.data.source.news;

import com.dalritix.util.network.callback.CallbackListener;

import java.util.ArrayList;
import java.util.Map;

public interface NewsSource {

    void getNews(final CallbackListener<Map<String, ArrayList>> listener);
}
