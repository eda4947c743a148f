/*
 * Abstract base for news list adapters. It declares the operations a news screen calls on
 * whichever adapter it holds: weather refresh and errors, loading, clearing and redrawing the
 * list, banner results and the click listener. getItemCount returns 0 here, so a subclass must
 * override it for any row to appear.
 */
package com.dalritix.dalritix.adapter.news;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeWeatherViewHolder;
import com.dalritix.dalritix.listener.OnClickNewListListener;
import com.dalritix.util.network.model.BannerList;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class NewsBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>{
    public abstract void showTooMuchRefreshToast(boolean isFirstTab);
    public abstract void refreshWeather();

    public abstract void initNewsIndex();
    public abstract void setList(ArrayList<?> list);
    public abstract void notifyAdapter();
    public abstract void clear();
    public abstract void setWeatherRefreshButton(boolean isEnable);
    public abstract void setOnClickNewListListener(OnClickNewListListener onClickNewList);
    public abstract void setBannerResult(HashMap<Integer, BannerList.Result> bannerResultHashMap);
    public abstract void showWeatherError(NewsTypeWeatherViewHolder.Error error);

    @Override
    public int getItemCount() {
        return 0;
    }
}
