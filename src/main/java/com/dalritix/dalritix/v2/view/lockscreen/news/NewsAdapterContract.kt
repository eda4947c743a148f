/*
 * Defines the contract between the lock-screen news list and the adapter behind it. Model<T> takes
 * in the main list, stock, cashback, banner, best-news, app, weather and attendance data, plus the
 * click and event listeners. View exposes the notify and per-section refresh calls. Both sides
 * declare notifyAdapter. The interfaces hold no state of their own, so implementations own all
 * data and any call order.
 */
package com.dalritix.dalritix.v2.view.lockscreen.news

import com.dalritix.dalritix.adapter.news.common.holder.NewsTypeWeatherViewHolder
import com.dalritix.dalritix.listener.OnClickNewListListener
import com.dalritix.dalritix.model.AppInfo
import com.dalritix.dalritix.v2.adapter.lockscreen.news.holder.domino.model.DominoMyStockItemUiModel
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.data.model.fairy.cashback.CashbackProgram
import com.dalritix.dalritix.v2.listener.DominoMyStockClickListener
import com.dalritix.dalritix.v2.listener.NewsAttendanceEventListener
import com.dalritix.dalritix.v2.listener.NewsCashbackClickListener
import com.dalritix.dalritix.v2.listener.NewsWeatherEventListener
import com.dalritix.util.network.model.BannerList
import com.dalritix.util.network.model.ZumNews

interface NewsAdapterContract {
    /**
     * notifyItem names a single adapter position, while each refresh method takes no arguments, so
     * implementations must redraw from data they already hold.
     */
    interface View {
        fun notifyAdapter()

        fun notifyItem(position: Int)

        fun refreshShortcuts()

        fun refreshDomino()

        fun refreshCashbackPrograms()

        fun refreshWeather()

        fun refreshMovi()

        fun refreshGamen()

        fun refreshAttendance()
    }

    /**
     * T is the element type of the list given to setList.
     */
    interface Model<T> {
        fun getItemCount(): Int

        /**
         * Null is allowed here, so implementations must handle a missing list as well as an empty
         * one.
         */
        fun setList(list: ArrayList<T>?)

        /**
         * The point total and count are nullable, so implementations must cope with missing ones.
         */
        fun setMyStocks(maxReceivablePoint: Int?, pointReceivableCount: Int?, stockList: List<DominoMyStockItemUiModel>)

        fun setCashbackPrograms(cashbackPrograms: List<CashbackProgram>?)

        /**
         * Banners arrive as a map keyed by Int, and the whole map may be null.
         */
        fun setBannerResult(list: HashMap<Int, BannerList.Result>?)

        /**
         * Unlike the nullable setters around it, bestNews and the favorite apps list must not be
         * null.
         */
        fun setBestNews(bestNews: ArrayList<ZumNews.BestResult>)

        fun setFavoriteApps(list: List<AppInfo>)

        fun showWeatherError(error: NewsTypeWeatherViewHolder.Error?)

        fun notifyAdapter()

        fun initNewsIndex()

        fun resetAdapter()

        fun clear()

        fun setCashbackClickListener(cashbackClickListener: NewsCashbackClickListener)

        fun setDominoClickListener(dominoClickListener: DominoMyStockClickListener)

        fun setOnClickNewListListener(listener: OnClickNewListListener?)

        /**
         * These two setters accept null, so a listener can be detached.
         */
        fun setAttendanceEventListener(newsAttendanceEventListener: NewsAttendanceEventListener?)

        fun setNewsWeatherEventListener(newsWeatherEventListener: NewsWeatherEventListener?)

        fun setOnShortcutsClickListener(shortcutsClickListener: NewsAdapter.OnShortcutsClickListener)

        fun setWeatherRefreshButton(isEnable: Boolean)

        fun showTooMuchRefreshToast(isSucceed: Boolean)

        /**
         * The steps value is a non-null Int, so implementations can receive it even when
         * attendance is null.
         */
        fun setAttendance(attendance: NewsAttendance?, steps: Int)
    }
}
