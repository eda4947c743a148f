/*
 * Shows the user's reward point balance above a tabbed pager of reward history. Both values arrive
 * in the launching Intent. onCreate binds the views, reads the extras, builds the tab adapter over
 * the history list and then fills in the balance text. The extras must be read before the adapter
 * is built, because the adapter receives mHistoryList. Page fragments later call setTabTitle to
 * rename tabs once they have counted their items.
 */
package com.dalritix.dalritix.view.linkprice.history;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.adapter.linkprice.LinkPriceTabAdapter;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.view.FixViewPager;
import com.dalritix.util.network.model.LinkPriceHistory;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class LinkPriceHistoryActivity extends NoneMenuAppBarActivity {

	/**
	 * Callers put the history list here as a Serializable ArrayList of Reward, and put the balance
	 * as an int under the next key.
	 */
	public static String EXTRA_HISTORY_LIST_KEY = "EXTRA_HISTORY_LIST_KEY";
	public static String EXTRA_REWARD_POINT_KEY = "EXTRA_REWARD_POINT_KEY";

	/**
	 * Pixels added on each side of every tab, so neighbouring tabs end up 200 pixels apart.
	 */
	private final int INDICATOR_MARGIN = 100;

	@BindView(R.id.tv_linkprice_user_reward_point)
	TextView        tv_linkprice_user_reward_point;
	@BindView(R.id.tl_linkprice_tab)
	TabLayout       tl_linkprice_tab;
	@BindView(R.id.vp_linkprice)
	FixViewPager    vp_linkprice;

	private ArrayList<LinkPriceHistory.Reward> mHistoryList = null;
	private int mRewardPoint = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_linkprice_history);
		ButterKnife.bind(this);

		setAppBarTitle(R.string.s_linkprice_history_appbar_title);

		initIntentData();
		initTab();
		initData();
	}

	private void initIntentData() {
		Intent mIntent = getIntent();
		mHistoryList = (ArrayList<LinkPriceHistory.Reward>)mIntent.getSerializableExtra(EXTRA_HISTORY_LIST_KEY);
		// Defaults to 0 when no balance was supplied, and the text then shows a formatted zero.
		mRewardPoint = mIntent.getIntExtra(EXTRA_REWARD_POINT_KEY, 0);
	}

	private void initTab() {
		vp_linkprice.setAdapter(new LinkPriceTabAdapter(getSupportFragmentManager(), mHistoryList));
		tl_linkprice_tab.setupWithViewPager(vp_linkprice);

		// Runs after setupWithViewPager so that the tab views it resizes already exist.
		setIndicatorWidth();
	}

	private void initData() {
		// The balance goes through Utils.numberFormat and is then inserted into the n_cash string
		// resource.
		tv_linkprice_user_reward_point.setText(String.format(DalriTixApp.string(R.string.n_cash), Utils.numberFormat(mRewardPoint)));
	}

	public void setTabTitle(int index, String title) {
		// getTabAt returns null for an index outside the current tabs, and then the call does
		// nothing.
		TabLayout.Tab mTab = tl_linkprice_tab.getTabAt(index);
		if (mTab != null) {
			mTab.setText(title);
		}
	}

	private void setIndicatorWidth() {
		// 인디케이터의 너비를 조절하는 로직
		View mSlidingTabStrip = tl_linkprice_tab.getChildAt(0);
		// The first child of the TabLayout is treated as the strip holding one view per tab. If
		// that child isn't a ViewGroup, nothing changes.
		if (mSlidingTabStrip instanceof ViewGroup) {
			ViewGroup mIndicatorTabStrip = (ViewGroup)mSlidingTabStrip;
			int childCount = mIndicatorTabStrip.getChildCount();

			for (int i = 0; i < childCount; i++) {
				View tabView = mIndicatorTabStrip.getChildAt(i);
				// Zeroing the minimum width and side padding lets each tab shrink to its content,
				// so the margins alone set the spacing.
				tabView.setMinimumWidth(0);
				tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());

				if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams mTabViewParams = (ViewGroup.MarginLayoutParams)tabView.getLayoutParams();
					if (i == 0) {
						setIndicatorMargin(mTabViewParams);
					} else if (i == childCount - 1) {
						setIndicatorMargin(mTabViewParams);
					} else {
						setIndicatorMargin(mTabViewParams);
					}
				}
			}
			tl_linkprice_tab.requestLayout();
		}
	}

	private void setIndicatorMargin(ViewGroup.MarginLayoutParams mTabViewParams) {
		// Start and end margins, which follow right-to-left layouts, exist from API 17. Older
		// versions set fixed left and right margins instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mTabViewParams.setMarginStart(INDICATOR_MARGIN);
			mTabViewParams.setMarginEnd(INDICATOR_MARGIN);
		} else {
			mTabViewParams.leftMargin = INDICATOR_MARGIN;
			mTabViewParams.rightMargin = INDICATOR_MARGIN;
		}
	}

	@Override
	public void onClickAppBarBackBtn() {
		// The app bar back button acts the same as the system back key.
		onBackPressed();
	}
}
