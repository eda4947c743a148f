/*
 * Splits a banner adapter into a Model side, which holds Banner.Result items with a count and
 * position lookup, and a View side for refreshing and click listeners.
 */
package com.dalritix.dalritix.adapter.contract;

import com.dalritix.dalritix.listener.OnClickBannerListener;
import com.dalritix.util.network.model.Banner;

import java.util.ArrayList;

public interface BannerAdapterContract {
    interface Model {
        int getAdapterCount();

        void setList(ArrayList<Banner.Result> list);

        Banner.Result getItem(int position);
    }

    interface View {
        void notifyAdapter();

        void setOnBannerClickListener(OnClickBannerListener listener);
    }
}
