/*
 * Fetches the news bucket over Retrofit and turns the response into a raw map whose keys match the
 * constants NewsRepo exposes. The request goes to the release or the test endpoint, as UrlUtils
 * decides. A non-success status, a null body, an exception while building the map or a transport
 * failure each report onFailed. Only a fully built map reaches onSuccess, and onError is never
 * called here.
 */
package com.dalritix.util.network.data.source.news;

import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.NewsAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.ZumNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsRemoteDataSource implements NewsSource
{
    @Override
    public void getNews(final CallbackListener<Map<String, ArrayList>> listener)
    {
        NewsAPI api = API.getDrawerNewsBucketRetrofit().create(NewsAPI.class);
        // Release URL mode uses getNews and any other mode uses getTestNews; both return a ZumNews
        // call.
        Call<ZumNews> call = UrlUtils.isReleaseUrlMode() ? api.getNews() : api.getTestNews();
        call.enqueue(new Callback<ZumNews>()
        {
            @Override
            public void onResponse(Call<ZumNews> call, Response<ZumNews> response)
            {
                ZumNews news;
                if (!response.isSuccessful())
                {
                    listener.onFailed();
                    return;
                }
                news = response.body();
                if (news == null)
                {
                    listener.onFailed();
                    return;
                }

                // An exception here, such as a null tab from getTab(), is turned into onFailed
                // instead of escaping the Retrofit callback.
                try
                {
                    // Raw map: the tab entries are lists of strings, the news entries lists of news
                    Map map = new HashMap<>();
                    // These literal keys must stay equal to NewsRepo's NEWS_KEY_* constants,
                    // because callers read the map through those constants.
                    map.put("NEWS_KEY_TAB_NAME", news.getTab().getName());
                    map.put("NEWS_KEY_TAB_VALUE", news.getTab().getValue());
                    map.put("NEWS_KEY_TAB_IMAGE", news.getTab().getImage());
                    map.put("NEWS_KEY_RESULT", news.getResult());
                    map.put("NEWS_KEY_BEST_RESULT", news.getBestNews());
                    listener.onSuccess(map);
                } catch (Exception e)
                {
                    listener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ZumNews> call, Throwable t)
            {
                // Network errors and errors while processing the response land here and are
                // reported as onFailed, not onError.
                listener.onFailed();
            }
        });
    }
}
