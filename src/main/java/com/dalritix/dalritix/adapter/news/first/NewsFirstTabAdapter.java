/*
 * Feeds a RecyclerView with a fixed layout of news, attendance, weather and banner rows. The
 * number of rows comes from the size of the news list, and each position maps to a hard-coded view
 * type code. Data comes in through setList, setBannerResult and setAttendance, and notifyAdapter
 * or notifyItem then triggers a rebind. News rows share one running index into the news list, so
 * each news row takes the next slice of articles, and a per-position cache keeps that slice stable
 * when a row is rebound. Weather and banner holders are kept after creation so that weather and
 * banner updates can reach them without a rebind.
 */
package com.dalritix.dalritix.adapter.news.first;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.news.NewsBaseAdapter;
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeBannerViewHolder;
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeBasicViewHolder;
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeGridViewHolder;
import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeWeatherViewHolder;
import com.dalritix.dalritix.listener.OnClickNewListListener;
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.NewsTypeAttendanceViewHolder;
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.NewsTypeImageGridViewHolder;
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.NewsTypeTextViewHolder;
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance;
import com.dalritix.dalritix.v2.listener.NewsAttendanceEventListener;
import com.dalritix.dalritix.v2.listener.NewsWeatherEventListener;
import com.dalritix.util.network.model.BannerList;
import com.dalritix.util.network.model.ZumNews;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class NewsFirstTabAdapter extends NewsBaseAdapter<RecyclerView.ViewHolder> implements NewsFirstTabContract.View, NewsFirstTabContract.Model {

    private final Context context;
    /**
     * Banner data keyed by the view type code of the row that shows it (402 and 404 to 408). It is
     * read when a banner holder is created and again each time setBannerResult runs.
     */
    private final HashMap<Integer, BannerList.Result> bannerList = new HashMap<>();
    /**
     * Banner holders keyed by view type code. A second holder of the same type replaces the first
     * entry, so setBannerResult only updates the one created last.
     */
    private final HashMap<Integer, NewsTypeBannerViewHolder> bannerViewList = new HashMap<>();
    private ArrayList<ZumNews.Result> newsList;
    /**
     * Running news index that the next never-bound news row starts from. Each first bind of a row
     * advances it by the value it returns.
     */
    private int newsIndex = 0;
    /**
     * Maps an adapter position to the news index its row started at on its first bind. Scrolling
     * back to that row then shows the same articles rather than whatever newsIndex has reached by
     * then.
     */
    private final HashMap<Integer, Integer> cacheList = new HashMap<>();
    private OnClickNewListListener onClickNewListListener;
    /**
     * Set each time a weather holder is created. The weather methods at the end of the class act
     * on it and do nothing while it is null.
     */
    private NewsTypeWeatherViewHolder weatherViewHolder;
    private NewsAttendanceEventListener newsAttendanceEventListener;
    private NewsWeatherEventListener newsWeatherEventListener;
    /**
     * Attendance data and step count from setAttendance. They are only stored here and appear on
     * the next bind of the attendance row.
     */
    private NewsAttendance attendance;
    private int steps;

    /**
     * Fixed positions of the first four rows. getItemViewType turns each into its view type code,
     * and refreshWeather rebinds the weather row by its position.
     */
    public static final int NEWS_TEXT_POSITION = 0;
    public static final int NEWS_ATTENDANCE_POSITION = 1;
    public static final int NEWS_IMAGE_POSITION = 2;
    public static final int NEWS_WEATHER_POSITION = 3;

    public NewsFirstTabAdapter(Context context) {
        this.context = context;
    }

    public void setAttendanceEventListener(NewsAttendanceEventListener listener) {
        this.newsAttendanceEventListener = listener;
    }

    public void setNewsWeatherEventListener(NewsWeatherEventListener listener) {
        this.newsWeatherEventListener = listener;
    }

    /**
     * Builds the holder for a view type code from getItemViewType. Codes 402 and 404 share the
     * image banner layout, and 405 to 408 share the hospital event layout. Each banner holder gets
     * the banner stored under its own code, which is null if setBannerResult has not stored one
     * yet. Any unmatched code, including 400, falls to the default basic news holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NewsTypeBannerViewHolder bannerViewHolder;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 410:
                View view = LayoutInflater.from(context).inflate(R.layout.listitem_news_type_text, parent, false);
                holder = new NewsTypeTextViewHolder(view, onClickNewListListener);
                break;
            case 409:
                View layoutAttendance = LayoutInflater.from(context).inflate(R.layout.listitem_news_type_attendance, parent, false);
                holder = new NewsTypeAttendanceViewHolder(layoutAttendance, newsAttendanceEventListener);
                break;
            case 411:
                View layoutImageGrid = LayoutInflater.from(context).inflate(R.layout.listitem_news_type_image_grid, parent, false);
                holder = new NewsTypeImageGridViewHolder(layoutImageGrid, onClickNewListListener);
                break;
            case 401:
                // Kept in a field so that showWeatherError, showTooMuchRefreshToast and
                // setWeatherRefreshButton can reach the live holder.
                weatherViewHolder = new NewsTypeWeatherViewHolder(context, parent, newsWeatherEventListener, null);
                holder = weatherViewHolder;
                break;

            case 402:
            case 404:
                bannerViewHolder = new NewsTypeBannerViewHolder(context, LayoutInflater.from(context)
                        .inflate(R.layout.listitem_news_type_image, parent, false),
                        onClickNewListListener, bannerList.get(viewType));

                // Registered so that later setBannerResult calls can show or hide this holder's
                // banner.
                bannerViewList.put(viewType, bannerViewHolder);
                holder = bannerViewHolder;
                break;
            case 405:
            case 406:
            case 407:
            case 408:
                bannerViewHolder = new NewsTypeBannerViewHolder(context, LayoutInflater.from(context)
                        .inflate(R.layout.listitem_news_type_hospital_event, parent, false),
                        onClickNewListListener, bannerList.get(viewType));
                bannerViewList.put(viewType, bannerViewHolder);
                holder = bannerViewHolder;
                break;

            default:
                holder = new NewsTypeBasicViewHolder(context, parent, Glide.with(context), onClickNewListListener);
                break;
            case 403:
                holder = new NewsTypeGridViewHolder(context, parent, Glide.with(context), onClickNewListListener);
                break;

        }
        return holder;
    }


    /**
     * Dispatches by holder class. News holders take the news list and a start index, and return
     * the index that follows the articles they used. The attendance row hides itself when no
     * attendance is set, and the weather row reloads its own data on every bind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsTypeTextViewHolder) {
            // On the first bind of a position, its start index is recorded before binding moves
            // newsIndex on. On later binds the cached start is reused. The same pattern repeats
            // for each news holder type below.
            if(cacheList.get(position) == null) {
                cacheList.put(position, newsIndex);
                newsIndex = ((NewsTypeTextViewHolder) holder).bind(newsList, newsIndex, null);
            } else {
                ((NewsTypeTextViewHolder) holder).bind(newsList, cacheList.get(position), null);
            }
        } else if (holder instanceof NewsTypeImageGridViewHolder) {
            if(cacheList.get(position) == null) {
                cacheList.put(position, newsIndex);
                newsIndex = ((NewsTypeImageGridViewHolder) holder).bind(newsList, newsIndex, null);
            } else {
                ((NewsTypeImageGridViewHolder) holder).bind(newsList, cacheList.get(position), null);
            }

        } else if (holder instanceof NewsTypeBasicViewHolder) {
            if(cacheList.get(position) == null) {
                cacheList.put(position, newsIndex);
                newsIndex = ((NewsTypeBasicViewHolder) holder).bind(newsList, newsIndex, null);
            } else {
                ((NewsTypeBasicViewHolder) holder).bind(newsList, cacheList.get(position), null);
            }
        } else if (holder instanceof NewsTypeGridViewHolder) {
            if(cacheList.get(position) == null) {
                cacheList.put(position, newsIndex);
                newsIndex = ((NewsTypeGridViewHolder) holder).bind(newsList, newsIndex, null);
            } else {
                ((NewsTypeGridViewHolder) holder).bind(newsList, cacheList.get(position), null);
            }

        } else if (holder instanceof NewsTypeAttendanceViewHolder) {
            if (attendance == null) {
                ((NewsTypeAttendanceViewHolder) holder).hide();
            } else {
                ((NewsTypeAttendanceViewHolder) holder).bind(attendance, steps);
            }
        } else if (holder instanceof NewsTypeWeatherViewHolder) {
            ((NewsTypeWeatherViewHolder) holder).initData();
        }
    }

    /**
     * The row count grows in steps with the size of the news list: for example, 20 articles give 8
     * rows and 40 give 13. A non-null empty list still gives 5 rows, while a null list, at the
     * start or after clear, gives none.
     */
    @Override
    public int getItemCount() {
        if(newsList == null) {
            return 0;
        }
        if(newsList.size() < 14)
            return 5;
        else if(newsList.size() < 21)
            return 8;
        else if(newsList.size() < 28)
            return 9;
        else if(newsList.size() < 35)
            return 11;
        else if(newsList.size() < 42)
            return 13;
        else
            return 20;
    }

    /**
     * Positions not listed here, such as 5, 8, 9, 11, 13 and 18, return 400, which
     * onCreateViewHolder builds as a basic news row. Positions 14 to 17 are grid news rows, and
     * the other listed positions are banner, text, attendance, image or weather rows.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case NEWS_TEXT_POSITION:
                return 410;
            case NEWS_ATTENDANCE_POSITION:
                return 409;
            case NEWS_IMAGE_POSITION:
                return 411;
            case NEWS_WEATHER_POSITION:
                return 401;
            case 4:
                return 405;
            case 6:
                return 402;
            case 7:
                return 404;
            case 10:
                return 406;
            case 12:
                return 407;
            case 14:
            case 15:
            case 16:
            case 17:
                return 403;
            case 19:
                return 408;
        }

        return 400;
    }

    /**
     * Restarts the running index at the first article. The start indexes already cached in
     * cacheList are left as they are.
     */
    @Override
    public void initNewsIndex() {
        newsIndex = 0;
    }

    /**
     * The cast is unchecked, so the list is taken to hold ZumNews.Result items. Nothing is rebound
     * until notifyAdapter is called.
     */
    @Override
    public void setList(ArrayList<?> list) {
        //noinspection unchecked
        newsList = (ArrayList<ZumNews.Result>) list;
    }

    @Override
    public void clear() {
        // A null list makes getItemCount return 0, so the rebind that follows empties the view.
        newsList = null;
        notifyAdapter();
    }

    @Override
    public void setOnClickNewListListener(OnClickNewListListener onClickNewListListener) {
        this.onClickNewListListener = onClickNewListListener;
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void notifyItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void setBannerResult(HashMap<Integer, BannerList.Result> data) {
        // Null or empty data keeps the banners stored before. Otherwise the new map replaces them
        // completely.
        if (data != null && !data.isEmpty()) {
            bannerList.clear();
            bannerList.putAll(data);
        }
        // Pushes the current data to every banner holder created so far, and hides any whose view
        // type has no banner.
        for (Integer key : bannerViewList.keySet()) {
            final NewsTypeBannerViewHolder holder = bannerViewList.get(key);
            if (holder != null) {
                final BannerList.Result result = bannerList.get(key);
                if(result != null){
                    holder.onShowBannerView(result);
                }else{
                    holder.onHideBannerView();
                }
            }
        }
    }

    @Override
    public void setAttendance(NewsAttendance attendance, int steps) {
        this.attendance = attendance;
        this.steps = steps;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on the row so that it does not keep playing while
        // detached.
        holder.itemView.clearAnimation();
    }

    @Override
    public void showWeatherError(NewsTypeWeatherViewHolder.Error error) {
        if (weatherViewHolder != null) {
            weatherViewHolder.showWeatherError(error);
        }
    }

    /**
     * Rebinding the weather row makes onBindViewHolder call initData on it again.
     */
    @Override
    public void refreshWeather() {
        notifyItem(NEWS_WEATHER_POSITION);
    }

    @Override
    public void showTooMuchRefreshToast(final boolean isSucceed) {
        if (weatherViewHolder != null) {
            weatherViewHolder.showTooMuchRefreshToast(isSucceed);
        }
    }

    @Override
    public void setWeatherRefreshButton(final boolean enable) {
        if (weatherViewHolder != null) {
            if (enable) {
                weatherViewHolder.enableRefreshButton();
            } else {
                weatherViewHolder.disableRefreshButton();
            }
        }
    }
}
