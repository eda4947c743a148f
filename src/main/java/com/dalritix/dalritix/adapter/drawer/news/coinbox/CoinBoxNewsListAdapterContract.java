/*
 * Groups the news adapter's methods into two roles: View sets the click listener and triggers a
 * redraw, and Model supplies the news list.
 */
package com.dalritix.dalritix.adapter.drawer.news.coinbox;

import com.dalritix.dalritix.listener.OnClickCoinBoxNewListListener;
import com.dalritix.util.network.model.LockScreenNews;

import java.util.List;

public interface CoinBoxNewsListAdapterContract {

    interface View {
        void setOnClickListener(OnClickCoinBoxNewListListener clickListener);
        void notifyAdapter();
    }

    interface Model {
        void setList(List<LockScreenNews.News> list);
    }
}
