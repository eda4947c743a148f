/*
 * Loads notice data through three Retrofit clients and reports results through CallbackListener.
 * The main notice list comes from the cached client. The story comes from the settings bucket
 * client, on a release or test endpoint chosen by UrlUtils. Banner logs go to the plain client. A
 * non-success status, a null body or a transport failure ends in onFailed, and onError is never
 * used.
 */
package com.dalritix.util.network.data.source.notice;

import com.dalritix.util.common.UrlUtils;
import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.NoticeAPI;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.NoticeMain;
import com.dalritix.util.network.model.NoticeStory;
import com.dalritix.util.network.model.ReturnString;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NoticeRemoteDataSource implements NoticeSource
{
    @Override
    public void getNoticeMain(final CallbackListener<ArrayList<NoticeMain.Result>> callback)
    {
        // The cached client serves this request; getResult() is passed on without a null check, so
        // NoticeRepo decides how to treat a null list.
        API.getCachedRetrofit().create(NoticeAPI.class).getNoticeMain().enqueue(new Callback<NoticeMain>()
        {
            @Override
            public void onResponse(Call<NoticeMain> call, Response<NoticeMain> response)
            {
                if (!response.isSuccessful())
                {
                    callback.onFailed();
                    return;
                }

                NoticeMain noticeMain = response.body();
                // A successful status can still come with no body, and that case is treated as a
                // failure.
                if (noticeMain != null)
                {
                    callback.onSuccess(noticeMain.getResult());
                } else
                {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<NoticeMain> call, Throwable t)
            {
                callback.onFailed();
            }
        });
    }

    @Override
    public void getNoticeStory(final CallbackListener<NoticeStory.Result> callback)
    {
        NoticeAPI noticeAPI = API.getSettingBucketRetrofit().create(NoticeAPI.class);
        // Release URL mode uses getNoticeStory and any other mode uses getTestNoticeStory.
        Call<NoticeStory> noticeStoryCall = UrlUtils.isReleaseUrlMode() ? noticeAPI.getNoticeStory() : noticeAPI.getTestNoticeStory();
        noticeStoryCall.enqueue(new Callback<NoticeStory>()
        {
            @Override
            public void onResponse(Call<NoticeStory> call, Response<NoticeStory> response)
            {
                if (!response.isSuccessful())
                {
                    callback.onFailed();
                    return;
                }

                NoticeStory noticeStory = response.body();
                if (noticeStory != null)
                {
                    // The result is passed on even if it is null; NoticeRepo turns a null result
                    // into onFailed.
                    callback.onSuccess(noticeStory.getResult());
                } else
                {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<NoticeStory> call, Throwable t)
            {
                callback.onFailed();
            }
        });
    }

    @Override
    public void postBannerLog(String uuid, String noticeId)
    {
        // Both callbacks are empty, so the caller learns nothing about whether the log was
        // accepted or the request failed.
        API.getRetrofit().create(NoticeAPI.class).postNoticeLog(uuid, noticeId)
            .enqueue(new Callback<ReturnString>()
            {
                @Override
                public void onResponse(Call<ReturnString> call, Response<ReturnString> response)
                {

                }

                @Override
                public void onFailure(Call<ReturnString> call, Throwable t)
                {

                }
            });
    }
}
