/*
 * Singleton repository that passes notice requests on to NoticeRemoteDataSource. For the main list
 * and the story it checks the result for null and turns a null payload into onFailed, and it
 * relays onFailed as it is. onError goes to the CallbackListener base implementation, not to the
 * caller's callback. postBannerLog is forwarded directly.
 */
package com.dalritix.util.network.data.source.notice;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.NoticeMain;
import com.dalritix.util.network.model.NoticeStory;

import java.util.ArrayList;

public class NoticeRepo implements NoticeSource
{
    /**
     * Built by the first getInstance call and kept for every later one.
     */
    private static NoticeRepo mInstance;
    private NoticeRemoteDataSource mRemoteDataSource;

    public static NoticeRepo getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new NoticeRepo();
        }
        return mInstance;
    }

    private NoticeRepo()
    {
        mRemoteDataSource = new NoticeRemoteDataSource();
    }

    @Override
    public void getNoticeMain(final CallbackListener<ArrayList<NoticeMain.Result>> callback)
    {

        mRemoteDataSource.getNoticeMain(new CallbackListener<ArrayList<NoticeMain.Result>>()
        {
            @Override
            public void onSuccess(ArrayList<NoticeMain.Result> noticeMainList)
            {
                // A null list arrives here when the response body held no result; an empty list
                // still counts as success.
                if (noticeMainList != null)
                {
                    callback.onSuccess(noticeMainList);
                } else
                {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailed()
            {
                callback.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error)
            {
                // This calls CallbackListener's own onError rather than the caller's callback, so
                // the caller's onError is not reached from this path.
                super.onError(error);
            }
        });
    }

    @Override
    public void getNoticeStory(final CallbackListener<NoticeStory.Result> callback)
    {
        mRemoteDataSource.getNoticeStory(new CallbackListener<NoticeStory.Result>()
        {
            @Override
            public void onSuccess(NoticeStory.Result result)
            {
                // A null story result becomes onFailed, so the caller's onSuccess only ever
                // receives a non-null Result.
                if (result != null)
                {
                    callback.onSuccess(result);
                } else
                {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailed()
            {
                callback.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error)
            {
                super.onError(error);
            }
        });
    }

    @Override
    public void postBannerLog(String uuid, String id)
    {
        // The uuid and id are forwarded in the same order, and no callback is involved.
        mRemoteDataSource.postBannerLog(uuid, id);
    }
}
