/*
 * Pairs a view and a presenter for one page of reward history: the presenter filters and sorts the
 * rewards, fills an adapter, and tells the view its tab title and whether to show empty text.
 */
package com.dalritix.dalritix.view.linkprice.history;

import com.dalritix.dalritix.adapter.BaseAdapterContract;
import com.dalritix.util.network.model.LinkPriceHistory;

import java.util.ArrayList;

interface LinkPricePagerContract {

	interface View {
		void setTabTitle(int index, String title);
		void showEmptyText();
		void hideEmptyText();
	}

	interface Presenter {
		void attachView(View mView);

		void detachView();

		void setLinkPriceHistoryAdapterModel(BaseAdapterContract.Model adapterModel);

		void setLinkPriceHistoryAdapterView(BaseAdapterContract.View adapterView);

		void setListData(LinkPricePagerFragment.PageType pageType, ArrayList<LinkPriceHistory.Reward> mRewardList);
	}
}
