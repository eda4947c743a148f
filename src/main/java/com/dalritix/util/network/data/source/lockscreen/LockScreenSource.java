/*
 * Contract for lock-screen data access. Both LockScreenRemoteDataSource and LockScreenRepo
 * implement it, so the repository can wrap the remote source behind the same calls. Every method
 * returns nothing, and results come back only through the CallbackListener.
 */
package com.dalritix.util.network.data.source.lockscreen;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.RealTimeKeyword;
import com.dalritix.util.network.model.SearchZumPoint;
import com.dalritix.util.network.model.TopIconTooltip;
import com.dalritix.util.network.model.ZumSearchWord;

import java.util.ArrayList;

public interface LockScreenSource {

    public void getRealTimeKeyword(CallbackListener<ArrayList<RealTimeKeyword.Result>> callbackListener);

    public void getSuggestWords(String query, String locale, CallbackListener<ArrayList<ZumSearchWord.Result>> callbackListener);

    public void putPoint(String targetUserId, String groupId, CallbackListener<Point.Result> callbackListener);

    public void getWinnerList(String groupId, CallbackListener<SearchZumPoint.Result> callbackListener);

    public void getTopIconTooltip(String tooltipType, CallbackListener<TopIconTooltip> callbackListener);
}
