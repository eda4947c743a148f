/*
 * Lazily created singleton that fronts NewsRemoteDataSource and publishes the keys of the news map
 * it delivers. getNews wraps the caller's listener and passes each of the three outcomes through
 * unchanged.
 */
package com.dalritix.util.network.data.source.news;

import com.dalritix.util.network.callback.CallbackListener;

import java.util.ArrayList;
import java.util.Map;

public class NewsRepo implements NewsSource
{
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static NewsRepo mInstance;
    private NewsRemoteDataSource mNewsRemoteDataSource;

    /**
     * These values equal the literal keys that NewsRemoteDataSource writes into the map, so a
     * change to one side needs the same change on the other.
     */
    public static final String NEWS_KEY_TAB_NAME = "NEWS_KEY_TAB_NAME";
    public static final String NEWS_KEY_TAB_VALUE = "NEWS_KEY_TAB_VALUE";
    public static final String NEWS_KEY_TAB_IMAGE = "NEWS_KEY_TAB_IMAGE";
    public static final String NEWS_KEY_RESULT = "NEWS_KEY_RESULT";
    public static final String NEWS_KEY_BEST_RESULT = "NEWS_KEY_BEST_RESULT";

    /**
     * The remote source is built once, together with the single instance, on the first call.
     */
    public static NewsRepo getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new NewsRepo();
        }
        return mInstance;
    }

    private NewsRepo()
    {
        mNewsRemoteDataSource = new NewsRemoteDataSource();
    }

    @Override
    public void getNews(final CallbackListener<Map<String, ArrayList>> listener)
    {
        // onSuccess, onFailed and onError map one-to-one onto the caller's listener; the remote
        // source shown never calls onError.
        mNewsRemoteDataSource.getNews(new CallbackListener<Map<String, ArrayList>>()
        {
            @Override
            public void onSuccess(Map<String, ArrayList> map)
            {
                listener.onSuccess(map);
            }

            @Override
            public void onFailed()
            {
                listener.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error)
            {
                listener.onError(error);
            }
        });
    }
}
