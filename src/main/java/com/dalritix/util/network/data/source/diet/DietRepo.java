/*
 * Lazy singleton for the diet tip screen. Shortcuts are passed straight to a DietLocalDataSource.
 * Popular posts are fetched asynchronously through the Retrofit client from
 * API.getSettingBucketRetrofit(). Both results come back through CallbackListener, and for the
 * posts onFailed is the only failure path.
 */
package com.dalritix.util.network.data.source.diet;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.DietPopularPost;
import com.dalritix.util.network.model.DietShortcut;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;

/** The diet tip screen's data: the fixed shortcuts, and the popular posts listed in the setting bucket's diet_popular.json. */
public class DietRepo {
    private static DietRepo mInstance;
    private final DietLocalSource mLocalDataSource = new DietLocalDataSource();

    /**
     * The path is relative and resolves against the base URL of the setting bucket Retrofit
     * client, not the main API client.
     */
    interface DietPopularPostAPI {
        @GET("diet_popular.json")
        Call<ArrayList<DietPopularPost>> getPopularPosts();
    }

    public static DietRepo getInstance() {
        if (mInstance == null) {
            mInstance = new DietRepo();
        }
        return mInstance;
    }

    private DietRepo() {
    }

    /**
     * Pure delegation, so the local source decides the thread and timing of the callback.
     */
    public void getShortcuts(CallbackListener<ArrayList<DietShortcut>> listener) {
        mLocalDataSource.getShortcuts(listener);
    }

    /** A failed request or an empty body reports onFailed. */
    public void getPopularPosts(CallbackListener<ArrayList<DietPopularPost>> listener) {
        // A new proxy is created on every call; Retrofit on Android delivers the callback on the
        // main thread by default.
        API.getSettingBucketRetrofit().create(DietPopularPostAPI.class).getPopularPosts().enqueue(new Callback<ArrayList<DietPopularPost>>() {
            @Override
            public void onResponse(Call<ArrayList<DietPopularPost>> call, Response<ArrayList<DietPopularPost>> response) {
                // Because the body is checked here, onSuccess never receives null.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DietPopularPost>> call, Throwable t) {
                // Network and conversion errors land here, and the Throwable is dropped, so the
                // listener cannot tell them apart from a bad status.
                listener.onFailed();
            }
        });
    }
}
