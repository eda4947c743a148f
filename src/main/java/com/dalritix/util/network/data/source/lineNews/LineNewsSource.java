/*
 * Contract shared by the repository and the remote source: both calls are asynchronous and report
 * their outcome only through the given CallbackListener.
 */
package com.dalritix.util.network.data.source.lineNews;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LineNews;
import com.dalritix.util.network.model.ReturnBoolean;

import org.json.JSONArray;

public interface LineNewsSource {

    void getLineNews(CallbackListener<LineNews.Result> listener);

    void postLineNewsLogs(JSONArray jsonArray, CallbackListener<ReturnBoolean> returnBooleanCallbackListener);
}
