/*
 * Feeds a ViewPager with banner pages built from a list of network banner results. The caller
 * stores the list and click listener through setters, then calls notifyAdapter to redraw. Each
 * page is made in instantiateItem by converting the result into the v2 Banner model and binding it
 * to a BannerPagerItemView, whose root view also serves as the page key.
 */
package com.dalritix.dalritix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.dalritix.dalritix.adapter.contract.BannerAdapterContract;
import com.dalritix.dalritix.adapter.pagerView.BannerPagerItemView;
import com.dalritix.dalritix.listener.OnClickBannerListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.Banner;

import java.util.ArrayList;

public class BannerAdapter extends PagerAdapter implements BannerAdapterContract.Model, BannerAdapterContract.View
{
    /**
     * Read only when a page is created, so a change affects only pages instantiated afterwards.
     */
    private boolean isBannerMini = false;
    private Context mContext;
    private ArrayList<Banner.Result> mBannerList;
    private OnClickBannerListener mOnClickBannerListener;

    public BannerAdapter(Context context)
    {
        this.mContext = context;
    }

    @Override
    public int getAdapterCount()
    {
        return getCount();
    }

    @Override
    public int getCount()
    {
        return ListUtil.size(mBannerList);
    }

    public void setBannerTypeMini(boolean isBannerMini)
    {
        this.isBannerMini = isBannerMini;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Assumes setList has already supplied a non-null list that covers this position.
        Banner.Result banner = mBannerList.get(position);

        BannerPagerItemView itemView = new BannerPagerItemView(mContext, container, isBannerMini);
        itemView.setOnClickListener(mOnClickBannerListener);
        itemView.bind(new com.dalritix.dalritix.v2.data.model.banner.Banner(banner.getId(), banner.getImageUrl(), banner.getUrl(),
                banner.getStoreUrl(), banner.getWebViewLink(), banner.getDrawable(), banner.getLinkType(), banner.getOrder()), position);

        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return itemView.getView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView(((View) object));
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void setOnBannerClickListener(OnClickBannerListener listener)
    {
        this.mOnClickBannerListener = listener;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the ViewPager
        // drop and rebuild all pages against the current list.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void notifyAdapter()
    {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<Banner.Result> list)
    {
        // Only swaps the reference; notifyAdapter must follow for the pager to pick up the new
        // list.
        this.mBannerList = list;
    }

    @Override
    public Banner.Result getItem(int position)
    {
        return mBannerList.get(position);
    }
}
