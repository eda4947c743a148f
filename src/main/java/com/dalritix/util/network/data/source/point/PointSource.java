/*
 * Contract shared by PointRepo and PointRemoteDataSource for the three point operations. Each
 * returns void and reports its outcome through the given CallbackListener.
 */
package com.dalritix.util.network.data.source.point;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.LinkPriceHistory;
import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.PointHistory;

import java.util.Map;

public interface PointSource {
    void getPointHistory(String pagingToken, CallbackListener<PointHistory.Result> callback);
    void getLinkPriceHistory(String accessToken, CallbackListener<LinkPriceHistory.Result> callback);
    void putPoint(Map<String, Object> map, CallbackListener<com.dalritix.util.network.model.Point.Result> callbackListener);
}
