/*
 * Supplies the fragments for a tab pager: position 0 builds an AlarmListFragment, position 1 a
 * ScheduleListFragment, and any other position yields null. A reference to the schedule page is
 * kept so setScheduleSelectDate can pass a chosen date to its onRefresh. instantiateItem refreshes
 * that reference too, because the state pager can return a fragment restored from saved state
 * without calling getItem.
 */
package com.dalritix.dalritix.cashwear.cashband.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalritix.dalritix.cashwear.cashband.fragment.AlarmListFragment;
import com.dalritix.dalritix.cashwear.cashband.fragment.ScheduleListFragment;

import org.joda.time.DateTime;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private int mTabCount;
    private ScheduleListFragment mScheduleListFragment;

    public TabPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.mTabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AlarmListFragment();
            case 1:
                mScheduleListFragment = new ScheduleListFragment();
                return mScheduleListFragment;
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof ScheduleListFragment) {
            mScheduleListFragment = (ScheduleListFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return mTabCount;
    }

    /**
     * Call this only after the schedule page has been instantiated; before that, the field is
     * still null.
     */
    public void setScheduleSelectDate(DateTime dt) {
        mScheduleListFragment.onRefresh(dt);
    }
}
