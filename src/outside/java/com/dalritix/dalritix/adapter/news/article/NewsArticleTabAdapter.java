/*
 * Feeds the article tab's list: a fixed set of rows mixing a weather card, two banner rows, an
 * AdFit ad and news rows that each show a run of articles from one shared list. getItemViewType
 * maps a position to a type code and onCreateViewHolder builds the matching holder, keeping the
 * weather and banner holders in fields so later calls can update them in place. Only news rows are
 * bound in onBindViewHolder; the others take their data at creation or through refreshWeather and
 * setBannerResult. setList stores the list and notifyAdapter redraws it.
 */
package com.dalritix.dalritix.adapter.news.article;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.news.NewsBaseAdapter;
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeAdFitViewHolder;
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeAdmobViewHolder;
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeBannerViewHolder;
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeBasicViewHolder;
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeWeatherViewHolder;
import com.dalritix.dalritix.listener.OnClickNewListListener;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.util.network.model.BannerList;
import com.dalritix.util.network.model.ZumNews;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsArticleTabAdapter extends NewsBaseAdapter<RecyclerView.ViewHolder> implements NewsArticleTabContract.View, NewsArticleTabContract.Model {

    private Context mContext;
    private ArrayList<ZumNews.Result> mNewsList;//기사리스트
    private OnClickNewListListener mOnClickNewListListener;
    /**
     * Index in mNewsList where the next uncached news row starts; each fresh bind moves it to the
     * index bind returns.
     */
    private int tempPosition = 0;
    /**
     * Keys are adapter positions, values are start indexes into mNewsList; entries are never
     * removed, as neither clear nor initNewsIndex empties this map.
     */
    private HashMap<Integer, Integer> mCacheList = new HashMap<>();
    private NewsTypeBannerViewHolder mMoviBannerViewHolder, mGameNBannerViewHolder;
    /**
     * Banner data keyed by view type code, 402 or 404; filled by setBannerResult and read when
     * those holders are created.
     */
    private HashMap<Integer, BannerList.Result> mBannerList = new HashMap<>();
    private NewsTypeWeatherViewHolder mWeatherViewHolder;

    public NewsArticleTabAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 401:
                viewHolder = mWeatherViewHolder = new NewsTypeWeatherViewHolder(mContext, parent);
                break;

            case 6001:
                // Each AdFit type gets its own ad id, which NewsTypeAdFitViewHolder also uses to
                // label its logged events.
                viewHolder = new NewsTypeAdFitViewHolder(mContext, parent, DalriTixApp.string(R.string.s_drawer_adfit_ad_id_2));
                break;

            case 6002:
                viewHolder = new NewsTypeAdFitViewHolder(mContext, parent, DalriTixApp.string(R.string.s_drawer_adfit_ad_id_3));
                break;

            case 600:
                viewHolder = new NewsTypeAdFitViewHolder(mContext, parent, DalriTixApp.string(R.string.s_drawer_adfit_ad_id_1));
                break;

            case 601:
                viewHolder = new NewsTypeAdmobViewHolder(mContext, parent, AdSize.BANNER, DalriTixApp.string(R.string.s_drawer_admob_ad_id));
                break;

            case 402:
                // get returns null when no 402 banner has arrived yet; setBannerResult later shows
                // or hides this holder.
                mMoviBannerViewHolder = new NewsTypeBannerViewHolder(mContext, parent, mOnClickNewListListener, mBannerList.get(402));
                viewHolder = mMoviBannerViewHolder;
                break;
            case 404:
                mGameNBannerViewHolder = new NewsTypeBannerViewHolder(mContext, parent, mOnClickNewListListener, mBannerList.get(404));
                viewHolder = mGameNBannerViewHolder;
                break;

            default:
                viewHolder = new NewsTypeBasicViewHolder(mContext, parent, Glide.with(mContext), mOnClickNewListListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad, weather and banner rows need no per-position binding.
        if (holder instanceof NewsTypeBasicViewHolder) {
            // Remember the news index each row starts from so rebinding shows the same articles
            if (mCacheList.get(position) == null) {
                // Example: if bind returns 4 for row 0, tempPosition becomes 4 and row 3, bound
                // next, is cached as starting at 4; scrolling back to row 0 then rebinds it from
                // 0.
                mCacheList.put(position, tempPosition);
                tempPosition = ((NewsTypeBasicViewHolder) holder).bind(mNewsList, tempPosition);
            } else {
                // Rebinding a cached row only moves tempPosition forward. The next uncached row
                // then continues from the furthest row bound, not from the last one.
                tempPosition = Math.max(tempPosition, ((NewsTypeBasicViewHolder) holder).bind(mNewsList, mCacheList.get(position)));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list means no rows at all, which is how clear empties the view.
        if (mNewsList == null) return 0;
        // The count is fixed at 7, positions 0 to 6, however many articles the list holds; of
        // these, getItemViewType gives 0, 3 and 6 the news type 400.
        return 7;
    }

    @Override
    public void refreshWeather() {
        CLog.d("refreshWeather :: Article");
        // setWeather receives mWeatherViewHolder as held, which is null until the position 1 row
        // has been created.
        setWeather(mWeatherViewHolder);
    }

    @Override
    public void showTooMuchRefreshToast(boolean show) {
        // Like setWeatherRefreshButton and showWeatherError, this needs the weather row created
        // first, or it throws NullPointerException.
        mWeatherViewHolder.showTooMuchRefreshToast(show);
    }

    @Override
    public void setWeatherRefreshButton(boolean enabled) {
        if (enabled) mWeatherViewHolder.enableRefreshButton();
        else mWeatherViewHolder.disableRefreshButton();
    }

    @Override
    public void setBannerResult(HashMap<Integer, BannerList.Result> map) {
        // A null or empty map keeps the banners already held, so the holders below are refreshed
        // with the previous data.
        if (map != null && !map.isEmpty()) {
            mBannerList.clear();
            mBannerList.putAll(map);
        }


        // Only holders already created are updated here; later ones take their data in
        // onCreateViewHolder.
        if (mMoviBannerViewHolder != null) {
            if (mBannerList.containsKey(402)) {
                mMoviBannerViewHolder.onShowBannerView(mBannerList.get(402));
            } else {
                mMoviBannerViewHolder.onHideBannerView();
            }
        }

        if (mGameNBannerViewHolder != null) {
            if (mBannerList.containsKey(404)) {
                mGameNBannerViewHolder.onShowBannerView(mBannerList.get(404));
            } else {
                mGameNBannerViewHolder.onHideBannerView();
            }
        }
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void showWeatherError(NewsTypeWeatherViewHolder.Error error) {
        mWeatherViewHolder.showWeatherError(error);
    }

    @Override
    public void setList(ArrayList<?> newsList) {
        // Unchecked cast, so elements must be ZumNews.Result; the reference is stored without a
        // redraw, so call notifyAdapter afterwards.
        mNewsList = (ArrayList<ZumNews.Result>) newsList;
    }

    @Override
    public void setOnClickNewListListener(OnClickNewListListener onClickNewListListener) {
        mOnClickNewListListener = onClickNewListListener;
    }

    @Override
    public void clear() {
        // getItemCount then returns 0; mCacheList and tempPosition are left as they were.
        mNewsList = null;
        notifyAdapter();
    }

    @Override
    public void initNewsIndex() {
        // Only the running index resets; positions already in mCacheList keep their stored start
        // index when rebound.
        tempPosition = 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position not listed is a news row, type 400.
        switch (position) {
            case 1:
                return 401;
            case 2:
                return 600;
            case 8:
                return 6001;
            case 5:
                return 404;
            case 4:
                return 402;
            case 10:
                return 6002;

            default:
                return 400;
        }
    }
}
