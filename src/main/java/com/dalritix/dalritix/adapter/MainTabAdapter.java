/*
 * Deprecated pager adapter that maps tab positions to main-screen fragments. The constructor fills
 * a position-to-fragment map: with the home menu the tabs are home, shop, coupon and settings at 0
 * to 3; without it they are shop, coupon and settings at 0 to 2. getItem, getCount and getFragment
 * all read that one map.
 */
package com.dalritix.dalritix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalritix.dalritix.v2.view.main.home.HomeFragment2;
import com.dalritix.dalritix.v2.view.main.shop.ShopFragment;
import com.dalritix.dalritix.view.main.coupon.CouponFragment;
import com.dalritix.dalritix.view.main.setting.SettingFragment;

import java.util.HashMap;

@Deprecated
public class MainTabAdapter extends FragmentStatePagerAdapter {
    private HashMap<Integer, Fragment> mFragmentMap = new HashMap<>();

    public MainTabAdapter(FragmentManager fm, boolean isShowHomeMenu) {
        // With this behavior only the fragment on screen reaches the resumed state; the others
        // stay at started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        if (isShowHomeMenu) {
            mFragmentMap.put(0, HomeFragment2.Companion.newInstance());
            mFragmentMap.put(1, ShopFragment.getInstance());
            mFragmentMap.put(2, CouponFragment.getInstance());
            mFragmentMap.put(3, SettingFragment.getInstance());
        } else {
            mFragmentMap.put(0, ShopFragment.getInstance());
            mFragmentMap.put(1, CouponFragment.getInstance());
            mFragmentMap.put(2, SettingFragment.getInstance());
        }
    }


    @Override
    public Fragment getItem(int position) {
        // Positions outside the map return null from HashMap.get.
        return mFragmentMap.get(position);
    }

    @Override
    public int getCount() {
        // Gives 4 tabs with the home menu and 3 without it.
        return mFragmentMap.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps the PagerAdapter default, which reports every fragment as unchanged, so
        // notifyDataSetChanged does not recreate pages.
        return super.getItemPosition(object);
    }

    public Fragment getFragment(int position) {
        if(mFragmentMap != null) return mFragmentMap.get(position);
        else return null;
    }
}
