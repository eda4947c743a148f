/*
 * Feeds a RecyclerView of 31 rows for the news grid tab. Fixed positions hold a weather card,
 * AdFit ads and two banners, and every other position is a grid row filled from mNewsList. Grid
 * rows take news items in order through a shared cursor, tempPosition, while mCacheList remembers
 * where each row started so a rebind shows the same items. The weather and banner holders are kept
 * in fields when they are created, so later contract calls update those live holders without a
 * rebind. No rows appear until setList supplies a list and notifyAdapter pushes it.
 */
package com.dalritix.dalritix.adapter.news.grid;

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
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeGridViewHolder;
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeWeatherViewHolder;
import com.dalritix.dalritix.listener.OnClickNewListListener;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.util.network.model.BannerList;
import com.dalritix.util.network.model.ZumNews;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsGridTabAdapter extends NewsBaseAdapter<RecyclerView.ViewHolder> implements NewsGridTabContract.View, NewsGridTabContract.Model {

    /**
     * Null until setList runs; while it is null the adapter reports no rows.
     */
    private ArrayList<ZumNews.Result> mNewsList;
    private Context mContext;

    private OnClickNewListListener mOnClickNewListListener;
    /**
     * Banner data keyed by view type, 402 and 404, matching the two banner rows.
     */
    private HashMap<Integer, BannerList.Result> mBannerList = new HashMap<>();
    /**
     * Set when the position-4 row is created; the methods that use it need that row to have been
     * created first.
     */
    private NewsTypeWeatherViewHolder mWeatherViewHolder;
    private NewsTypeBannerViewHolder mGameNBannerViewHolder;
    private NewsTypeBannerViewHolder mMoviBannerViewHolder;

    /**
     * Index of the next unread item in mNewsList, advanced by each first-time grid bind.
     */
    private int tempPosition = 0;
    /**
     * Maps an adapter position to the news index its grid row started from.
     */
    private HashMap<Integer, Integer> mCacheList = new HashMap<>();


    public NewsGridTabAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, and any type not matched here falls to default and
        // gets a grid row.
        switch (viewType) {
            case 403: {
                return new NewsTypeGridViewHolder(mContext, parent, Glide.with(mContext), mOnClickNewListListener);
            }

            case 601: {
                return new NewsTypeAdmobViewHolder(mContext, parent, AdSize.BANNER, DalriTixApp.string(R.string.s_drawer_admob_ad_id));
            }

            // The three AdFit types, 600, 6001 and 6002, differ only in the ad unit id string they
            // load.
            case 600: {
                return new NewsTypeAdFitViewHolder(mContext, parent, DalriTixApp.string(R.string.s_drawer_adfit_ad_id_1));
            }

            case 6001: {
                return new NewsTypeAdFitViewHolder(mContext, parent, DalriTixApp.string(R.string.s_drawer_adfit_ad_id_2));
            }

            case 6002: {
                return new NewsTypeAdFitViewHolder(mContext, parent, DalriTixApp.string(R.string.s_drawer_adfit_ad_id_3));
            }

            case 402: {
                // Built with whatever mBannerList holds at this moment, which is null if
                // setBannerResult has not run yet; setBannerResult updates this holder later.
                mMoviBannerViewHolder = new NewsTypeBannerViewHolder(mContext, parent, mOnClickNewListListener, mBannerList.get(402));
                return mMoviBannerViewHolder;
            }

            case 404: {
                mGameNBannerViewHolder = new NewsTypeBannerViewHolder(mContext, parent, mOnClickNewListListener, mBannerList.get(404));
                return mGameNBannerViewHolder;
            }

            case 401: {
                mWeatherViewHolder = new NewsTypeWeatherViewHolder(mContext, parent);
                return mWeatherViewHolder;
            }
            default: {
                return new NewsTypeGridViewHolder(mContext, parent, Glide.with(mContext), mOnClickNewListListener);
            }
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only grid holders are bound here; weather, ad and banner rows get their content from
        // their constructors or from the contract methods.
        if (holder instanceof NewsTypeGridViewHolder) {
            // Remember the news index each grid row started at, so a rebind shows the same items
            if (mCacheList.get(position) == null) {
                mCacheList.put(position, tempPosition);
                // bind returns the next unused index, which becomes the cursor. For example, row 0
                // starts at index 0, and if bind returns 2, the next new grid row caches and
                // starts at 2.
                tempPosition = ((NewsTypeGridViewHolder) holder).bind(mNewsList, tempPosition);
            } else {
                // A rebind reuses the cached start index and keeps the larger value, so scrolling
                // back to an earlier row never moves the cursor backwards.
                tempPosition = Math.max(tempPosition, ((NewsTypeGridViewHolder) holder).bind(mNewsList, mCacheList.get(position)));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Once a list is set there are 31 rows whatever the list's size; grid holders read items
        // from mNewsList by index.
        if (mNewsList == null) {
            return 0;
        } else {
            return 31;
        }
    }


    @Override
    public void refreshWeather() {
        CLog.d("refreshWeather :: GRID");
        // setWeather from the base adapter fills the weather holder kept in mWeatherViewHolder.
        setWeather(mWeatherViewHolder);
    }

    @Override
    public void showTooMuchRefreshToast(boolean isShow) {
        mWeatherViewHolder.showTooMuchRefreshToast(isShow);
    }

    @Override
    public void setWeatherRefreshButton(boolean isRefresh) {
        if (isRefresh) {
            mWeatherViewHolder.enableRefreshButton();
        } else {
            mWeatherViewHolder.disableRefreshButton();
        }
    }

    @Override
    public void setBannerResult(HashMap<Integer, BannerList.Result> bannerHashList) {
        // Null or empty input keeps the previous banners, and both holders are still refreshed
        // from mBannerList below.
        if (bannerHashList != null && !bannerHashList.isEmpty()) {
            mBannerList.clear();
            mBannerList.putAll(bannerHashList);
        }

        if (mMoviBannerViewHolder != null) {
            // A missing key hides this banner instead of leaving its earlier content on screen.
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
    public void setOnClickNewListListener(OnClickNewListListener listener) {
        this.mOnClickNewListListener = listener;
    }


    @Override
    public void setList(ArrayList<?> objectList) {
        // Unchecked cast, so the elements are used as ZumNews.Result. Nothing is redrawn here;
        // notifyAdapter must be called for the new list to show.
        this.mNewsList = (ArrayList<ZumNews.Result>) objectList;
    }

    @Override
    public void clear() {
        // getItemCount drops to 0, and the notify then removes every row.
        mNewsList = null;
        notifyAdapter();
    }

    @Override
    public void initNewsIndex() {
        // Only the cursor is reset; mCacheList keeps the start indexes of positions already bound.
        tempPosition = 0;
    }


    /*
    [START override function]
    */
    @Override
    public int getItemViewType(int position) {
        // Fixed positions hold the weather card, ads and banners; every other row is a news grid row
        switch (position) {

            case 4:
                return 401;

            case 5:
                return 600;

            case 10:
                return 402;

            case 11:
                return 404;

            case 20:
                return 6001;

            case 25:
                return 6002;

            // Positions 0 to 3, 6 to 9, and every other position not listed above get 403, the
            // grid row type.
            default:
                return 403;
        }

    }
/*
    [END override function]
    */
}
