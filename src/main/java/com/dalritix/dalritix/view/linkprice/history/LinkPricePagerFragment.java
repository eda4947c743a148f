/*
 * One page of the reward history pager, listing either pending or finished rewards in a
 * RecyclerView. getInstance packs the page type and the full reward list into arguments, and
 * onCreateView unpacks them. onViewCreated then binds the views, creates a presenter, sets the
 * empty message and hands the adapter and data to the presenter. The presenter reports back
 * through the View methods, and tab titles are forwarded to the hosting activity.
 */
package com.dalritix.dalritix.view.linkprice.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.linkprice.LinkPriceHistoryListAdapter;
import com.dalritix.util.network.model.LinkPriceHistory;

import java.util.ArrayList;

public class LinkPricePagerFragment extends Fragment implements LinkPricePagerContract.View {

	public enum PageType {
		REWARD_PAGE, REWARD_FINISH_PAGE
	}

	private static final String EXTRA_PAGE_TYPE_KEY = "EXTRA_PAGE_TYPE_KEY";
	private static final String EXTRA_REWARD_LIST_KEY = "EXTRA_REWARD_LIST_KEY";

	@BindView(R.id.rv_reward_list)
	RecyclerView rv_reward_list;
	@BindView(R.id.tv_empty_background)
	TextView     tv_empty_background;

	private LinkPricePagerContract.Presenter mPresenter;

	private PageType mPageType = PageType.REWARD_PAGE;
	private ArrayList<LinkPriceHistory.Reward> mRewardList = new ArrayList<>();

	/**
	 * The fragment manager keeps arguments when it re-creates a fragment, so the page type and
	 * list are stored there and not only in fields.
	 */
	public static LinkPricePagerFragment getInstance(PageType mPageType, ArrayList<LinkPriceHistory.Reward> rewardList) {
		LinkPricePagerFragment mFragment = new LinkPricePagerFragment();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable(EXTRA_PAGE_TYPE_KEY, mPageType);
		mBundle.putSerializable(EXTRA_REWARD_LIST_KEY, rewardList);
		mFragment.setArguments(mBundle);
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		initArguments();

		return inflater.inflate(R.layout.fragment_linkprice_pager, container, false);
	}

	private void initArguments() {
		Bundle mBundle = getArguments();
		if (null != mBundle) {
			// If a key is missing, the field becomes null and replaces the default above.
			mPageType = (PageType)mBundle.getSerializable(EXTRA_PAGE_TYPE_KEY);
			mRewardList = (ArrayList<LinkPriceHistory.Reward>)mBundle.getSerializable(EXTRA_REWARD_LIST_KEY);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ButterKnife.bind(this, view);

		// The presenter must exist before initListAdapter runs, because that method passes it the
		// adapter and the data.
		initPresenter();
		initEmptyText();
		initListAdapter();
	}

	private void initPresenter() {
		mPresenter = new LinkPricePagerPresenter();
		mPresenter.attachView(this);
	}

	private void initEmptyText() {
		if (mPageType == PageType.REWARD_PAGE) {
			// Each page type has its own empty message. Any type other than REWARD_PAGE gets the
			// finished-reward text.
			tv_empty_background.setText(DalriTixApp.string(R.string.s_linkprice_empty_reward));
		} else {
			tv_empty_background.setText(DalriTixApp.string(R.string.s_linkprice_empty_reward_success));
		}
	}

	private void initListAdapter() {
		LinkPriceHistoryListAdapter mAdapter = new LinkPriceHistoryListAdapter();
		rv_reward_list.setLayoutManager(new LinearLayoutManager(getActivity()));
		rv_reward_list.setAdapter(mAdapter);

		// One adapter object serves as both the model that receives the list and the view that is
		// told to refresh.
		mPresenter.setLinkPriceHistoryAdapterModel(mAdapter);
		mPresenter.setLinkPriceHistoryAdapterView(mAdapter);
		// Called last, once the adapter is installed, because it fills the model and then asks the
		// adapter to redraw.
		mPresenter.setListData(mPageType, mRewardList);
	}

	@Override
	public void setTabTitle(int index, String title) {
		// The cast below requires the host to be LinkPriceHistoryActivity.
		if (getActivity() != null) {
			((LinkPriceHistoryActivity)getActivity()).setTabTitle(index, title);
		}
	}

	@Override
	public void showEmptyText() {
		tv_empty_background.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideEmptyText() {
		tv_empty_background.setVisibility(View.GONE);
	}

	@Override
	public void onDestroyView() {
		// Drops the presenter's reference to this fragment once its views are gone.
		mPresenter.detachView();
		super.onDestroyView();
	}
}
