/*
 * Fetches lock-screen data from the server through Retrofit. Each method builds a LockScreenAPI
 * call, enqueues it, and maps the outcome to exactly one listener callback. A non-2xx status, a
 * missing body or a transport failure becomes onFailed. A body whose getError() is set becomes
 * onError with that error; otherwise the body's getResult() goes to onSuccess. The tooltip request
 * differs: it has no error check and hands the whole body to onSuccess. No state is kept between
 * calls, and the class is package-private, so LockScreenRepo in this package wraps it.
 */
package com.dalritix.util.network.data.source.lockscreen;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.LockScreenAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.RealTimeKeyword;
import com.dalritix.util.network.model.SearchZumPoint;
import com.dalritix.util.network.model.TopIconTooltip;
import com.dalritix.util.network.model.ZumSearchWord;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

class LockScreenRemoteDataSource implements LockScreenSource {

    @Override
    public void getRealTimeKeyword(final CallbackListener<ArrayList<RealTimeKeyword.Result>> callbackListener) {
        Retrofit api = API.getRetrofit();
        // Retrofit.create builds an implementation of LockScreenAPI for this call, and enqueue
        // returns at once; the caller learns the outcome only later, through callbackListener.
        api.create(LockScreenAPI.class).getRealTimeKeyword().enqueue(new Callback<RealTimeKeyword>() {
            @Override
            public void onResponse(Call<RealTimeKeyword> call, Response<RealTimeKeyword> response) {
                // isSuccessful is false for any status outside 200–299. A 500 or 404, for example,
                // becomes a bare onFailed with no detail, and the return keeps body() from being
                // read.
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                // A 2xx response can still have no body, as with a 204, so null is checked before
                // getError is read.
                RealTimeKeyword data = response.body();
                if (data == null) {
                    callbackListener.onFailed();
                } else if (data.getError() != null) {
                    // Server-side failures arrive inside a 2xx body, and that error object is
                    // passed through, so a body with both an error and a result never reaches
                    // onSuccess.
                    callbackListener.onError(data.getError());
                } else {
                    callbackListener.onSuccess(data.getResult());
                }
            }

            @Override
            public void onFailure(Call<RealTimeKeyword> call, Throwable t) {
                // Retrofit calls this for network or conversion failures. The Throwable is
                // dropped, so callers cannot tell it apart from a bad status.
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getSuggestWords(String query, String locale, final CallbackListener<ArrayList<ZumSearchWord.Result>> callbackListener) {
        Retrofit api = API.getRetrofit();
        // Same three-way mapping as getRealTimeKeyword, with query and locale passed straight to
        // the API.
        api.create(LockScreenAPI.class).getSuggestWords(query, locale).enqueue(new Callback<ZumSearchWord>() {
            @Override
            public void onResponse(Call<ZumSearchWord> call, Response<ZumSearchWord> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                ZumSearchWord data = response.body();
                if (data == null) {
                    callbackListener.onFailed();
                } else if (data.getError() != null) {
                    callbackListener.onError(data.getError());
                } else {
                    callbackListener.onSuccess(data.getResult());
                }
            }

            @Override
            public void onFailure(Call<ZumSearchWord> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void putPoint(String targetUserId, String groupId, final CallbackListener<Point.Result> callbackListener) {
        Retrofit api = API.getRetrofit();
        // Same mapping; targetUserId and groupId are sent, and a Point.Result comes back.
        api.create(LockScreenAPI.class).putPoint(targetUserId, groupId).enqueue(new Callback<Point>() {
            @Override
            public void onResponse(Call<Point> call, Response<Point> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }

                Point data = response.body();
                if (data == null) {
                    callbackListener.onFailed();
                } else if (data.getError() != null) {
                    callbackListener.onError(data.getError());
                } else {
                    callbackListener.onSuccess(data.getResult());
                }
            }

            @Override
            public void onFailure(Call<Point> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getWinnerList(String groupId, final CallbackListener<SearchZumPoint.Result> callbackListener) {
        Retrofit api = API.getRetrofit();
        // Same mapping for the winner list of groupId.
        api.create(LockScreenAPI.class).getWinnerList(groupId).enqueue(new Callback<SearchZumPoint>() {
            @Override
            public void onResponse(Call<SearchZumPoint> call, Response<SearchZumPoint> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }
                SearchZumPoint data = response.body();
                if (data == null) {
                    callbackListener.onFailed();
                } else if (data.getError() != null) {
                    callbackListener.onError(data.getError());
                } else {
                    callbackListener.onSuccess(data.getResult());
                }
            }

            @Override
            public void onFailure(Call<SearchZumPoint> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

    @Override
    public void getTopIconTooltip(String tooltipType, final CallbackListener<TopIconTooltip> callbackListener) {
        Retrofit api = API.getRetrofit();
        api.create(LockScreenAPI.class).getTopIconTooltip(tooltipType).enqueue(new Callback<TopIconTooltip>() {
            @Override
            public void onResponse(Call<TopIconTooltip> call, Response<TopIconTooltip> response) {
                if (!response.isSuccessful()) {
                    callbackListener.onFailed();
                    return;
                }
                // Unlike the other methods, there is no getError check: any non-null body goes to
                // onSuccess as the whole TopIconTooltip rather than a result field.
                TopIconTooltip data = response.body();
                if (data == null) {
                    callbackListener.onFailed();
                } else {
                    callbackListener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(Call<TopIconTooltip> call, Throwable t) {
                callbackListener.onFailed();
            }
        });
    }

}
