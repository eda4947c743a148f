/*
 * Contract for notice data: the main notice list and the notice story load asynchronously through
 * callbacks, and the banner log post gives nothing back to the caller.
 */
package com.dalritix.util.network.data.source.notice;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.NoticeMain;
import com.dalritix.util.network.model.NoticeStory;

import java.util.ArrayList;

public interface NoticeSource
{
    void getNoticeMain(final CallbackListener<ArrayList<NoticeMain.Result>> callback);
    void getNoticeStory(final CallbackListener<NoticeStory.Result> callback);
    void postBannerLog(String uuid, String noticeId);
}
