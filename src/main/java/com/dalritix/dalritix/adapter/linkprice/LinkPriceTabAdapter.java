/*
 * Serves exactly two pager pages, each a LinkPricePagerFragment built from the same reward list
 * with a different page type. Both fragments are created in the constructor and returned by
 * position.
 */
package com.dalritix.dalritix.adapter.linkprice;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalritix.dalritix.view.linkprice.history.LinkPricePagerFragment;
import com.dalritix.util.network.model.LinkPriceHistory;

import java.util.ArrayList;
import java.util.List;

public class LinkPriceTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Index 0 is the REWARD_PAGE fragment and index 1 is the REWARD_FINISH_PAGE fragment.
     */
    private List<Fragment> mFragmentMap;
    /**
     * Must match the number of fragments added in the constructor, since getItem indexes that list
     * directly.
     */
    private final int TAB_MAX_SIZE = 2;

    public LinkPriceTabAdapter(FragmentManager fm, ArrayList<LinkPriceHistory.Reward> rewardList) {
        super(fm);
        mFragmentMap = new ArrayList<>();
        mFragmentMap.add(LinkPricePagerFragment.getInstance(LinkPricePagerFragment.PageType.REWARD_PAGE, rewardList));
        mFragmentMap.add(LinkPricePagerFragment.getInstance(LinkPricePagerFragment.PageType.REWARD_FINISH_PAGE, rewardList));
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentMap.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps the PagerAdapter default, POSITION_UNCHANGED, so notifyDataSetChanged does not
        // replace pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return TAB_MAX_SIZE;
    }
}
