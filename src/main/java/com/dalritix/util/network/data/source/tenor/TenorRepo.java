/*
 * Lazy singleton that joins a Retrofit client of its own for Tenor with a GIF history kept as JSON
 * in SSP under one key. getHistory reads synchronously and calls the listener before it returns.
 * setHistory writes the map's values back in iteration order, oldest first. The two network calls
 * run asynchronously and report onFailed for a network error, a non-2xx status, an empty body or a
 * missing list.
 */
package com.dalritix.util.network.data.source.tenor;

import com.dalritix.preference.SSP;
import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.TenorCategory;
import com.dalritix.util.network.model.TenorCategoryDetail;
import com.dalritix.util.network.model.TenorGifHistory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The GIFs of the story editor: Tenor's categories and the GIFs of a search term (Tenor's v1 API), and the GIFs the
 * user has posted (at most 20, the latest last), kept on the device.
 */
public class TenorRepo {
    /**
     * The one SSP key holding the history as a JSON array of History objects.
     */
    private static final String KEY_GIF_HISTORY = "TENOR_GIF_HISTORY";
    /**
     * Capacity given to the LRU map on load; once it holds more than 20 entries, the oldest is
     * dropped.
     */
    private static final int HISTORY_SIZE = 20;
    private static TenorRepo mInstance;
    /**
     * Built once per TenorRepo with its own base URL and Gson converter, separate from the clients
     * API provides.
     */
    private final TenorAPI mApi = new Retrofit.Builder()
            .baseUrl(UrlUtils.standInUrl("tenor", "https://api.tenor.com/v1/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TenorAPI.class);

    interface TenorAPI {
        /**
         * locale is sent as Locale.toString(), for example en_US.
         */
        @GET("categories")
        Call<TenorCategory> getCategories(@Query("locale") String locale);

        @GET("search")
        Call<TenorCategoryDetail> search(@Query("q") String keyword, @Query("locale") String locale, @Query("limit") int limit);
    }

    public static TenorRepo getInstance() {
        if (mInstance == null) {
            mInstance = new TenorRepo();
        }
        return mInstance;
    }

    private TenorRepo() {
    }

    public void getHistory(CallbackListener<SimpleSize20LRUMap<String, TenorGifHistory.History>> listener) {
        // Before SSP.init, or with nothing stored, the default JSON array yields an empty history
        // instead of an error.
        List<TenorGifHistory.History> stored = new Gson().fromJson(SSP.getString(KEY_GIF_HISTORY, "[]"),
                new TypeToken<List<TenorGifHistory.History>>() { }.getType());
        SimpleSize20LRUMap<String, TenorGifHistory.History> history = new SimpleSize20LRUMap<>(HISTORY_SIZE);
        // Putting entries in stored order makes the last one the most recent. With 25 stored, the
        // first 5 are evicted. A repeated URL keeps one entry, moved to the end and holding the
        // later value.
        for (TenorGifHistory.History gif : stored) {
            history.put(gif.getUrl(), gif);
        }
        // The listener runs on the caller's thread before getHistory returns.
        listener.onSuccess(history);
    }

    public void setHistory(TenorGifHistory history) {
        // Needs SSP.init, because edit throws before it. values() iterates from least to most
        // recently accessed, the order getHistory rebuilds.
        SSP.edit().put(KEY_GIF_HISTORY, new Gson().toJson(new ArrayList<>(history.getGifHistory().values()))).apply();
    }

    public void getCategories(CallbackListener<ArrayList<TenorCategory.Tags>> listener) {
        mApi.getCategories(Locale.getDefault().toString()).enqueue(new Callback<TenorCategory>() {
            @Override
            public void onResponse(Call<TenorCategory> call, Response<TenorCategory> response) {
                // A body without tags counts as a failure, so onSuccess never receives null.
                if (response.isSuccessful() && response.body() != null && response.body().getTags() != null) {
                    listener.onSuccess(response.body().getTags());
                } else {
                    listener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<TenorCategory> call, Throwable t) {
                listener.onFailed();
            }
        });
    }

    /** Up to 50 GIFs for the term (a category's search term or the user's words). */
    public void searchGifs(String keyword, CallbackListener<ArrayList<TenorCategoryDetail.Results>> listener) {
        // The limit is fixed at 50, and Retrofit URL-encodes the keyword into the q parameter.
        mApi.search(keyword, Locale.getDefault().toString(), 50).enqueue(new Callback<TenorCategoryDetail>() {
            @Override
            public void onResponse(Call<TenorCategoryDetail> call, Response<TenorCategoryDetail> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getResults() != null) {
                    listener.onSuccess(response.body().getResults());
                } else {
                    listener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<TenorCategoryDetail> call, Throwable t) {
                listener.onFailed();
            }
        });
    }
}
