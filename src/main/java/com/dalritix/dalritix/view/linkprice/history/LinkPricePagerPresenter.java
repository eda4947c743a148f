/*
 * Turns the full reward list into the list shown on one page. setListData puts rewards with state
 * 0 on the reward page and state 1 on the finished page, and drops any other state. It sorts each
 * group newest first, then sets the tab title, the adapter data and the empty-text visibility.
 * attachView and both adapter setters must be called before setListData, which uses all three
 * references.
 */
package com.dalritix.dalritix.view.linkprice.history;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.BaseAdapterContract;
import com.dalritix.util.network.model.LinkPriceHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LinkPricePagerPresenter implements LinkPricePagerContract.Presenter {

	private LinkPricePagerContract.View mView;

	private BaseAdapterContract.Model mHistoryListAdapterModel;
	private BaseAdapterContract.View mHistoryListAdapterView;

	@Override
	public void attachView(LinkPricePagerContract.View mView) {
		this.mView = mView;
	}

	@Override
	public void detachView() {
		this.mView = null;
	}

	@Override
	public void setListData(LinkPricePagerFragment.PageType pageType, ArrayList<LinkPriceHistory.Reward> mRewardList) {
		// Both groups are built on every call, and only the one matching pageType is used below.
		ArrayList<LinkPriceHistory.Reward> mRewardDataList = new ArrayList<>();
		ArrayList<LinkPriceHistory.Reward> mRewardFinishDataList = new ArrayList<>();
		for (LinkPriceHistory.Reward mData : mRewardList) {
			if (mData.getState() == 0) {
				mRewardDataList.add(mData);
			} else if (mData.getState() == 1) {
				mRewardFinishDataList.add(mData);
			}
		}

		Collections.sort(mRewardDataList, new Comparator<LinkPriceHistory.Reward>() {
			@Override
			public int compare(LinkPriceHistory.Reward o1, LinkPriceHistory.Reward o2) {
				// Comparing o2 to o1 gives descending order: when o1's createdAt is less than
				// o2's, the result is positive and o2 comes first.
				return o2.getCreatedAt().compareTo(o1.getCreatedAt());
			}
		});

		Collections.sort(mRewardFinishDataList, new Comparator<LinkPriceHistory.Reward>() {
			@Override
			public int compare(LinkPriceHistory.Reward o1, LinkPriceHistory.Reward o2) {
				return o2.getCreatedAt().compareTo(o1.getCreatedAt());
			}
		});

		if (pageType == LinkPricePagerFragment.PageType.REWARD_PAGE) {
			// Only the reward tab shows a count. With three state-0 rewards, for example, the
			// format receives 3.
			mView.setTabTitle(0, String.format(DalriTixApp.string(R.string.s_linkprice_tab_title_reward), mRewardDataList.size()));
			mHistoryListAdapterModel.setList(mRewardDataList);
			setEmptyView(mRewardDataList);
		} else {
			mView.setTabTitle(1, DalriTixApp.string(R.string.s_linkprice_tab_title_reward_success));
			mHistoryListAdapterModel.setList(mRewardFinishDataList);
			setEmptyView(mRewardFinishDataList);
		}

		// The refresh comes after setList so that the RecyclerView redraws with the new items.
		mHistoryListAdapterView.notifyAdapter();

	}

	private void setEmptyView(ArrayList<LinkPriceHistory.Reward> mRewardDataList) {
		// An empty group shows the page's empty message instead of a blank list.
		if (mRewardDataList.size() == 0) {
			mView.showEmptyText();
		} else {
			mView.hideEmptyText();
		}
	}

	@Override
	public void setLinkPriceHistoryAdapterModel(BaseAdapterContract.Model adapterModel) {
		mHistoryListAdapterModel = adapterModel;
	}

	@Override
	public void setLinkPriceHistoryAdapterView(BaseAdapterContract.View adapterView) {
		mHistoryListAdapterView = adapterView;
	}
}
