/*
 * Feeds promotion images into a ViewPager, one full-size ImageView per page, and turns taps into
 * actions. setList stores and reorders the list and then notifies the pager. instantiateItem tags
 * each view with its position so onClick can look the entry back up and either open the how-to-use
 * screen or an outside link. The stored list is the caller's own object, so the removals in
 * setList change the caller's list too.
 */
package com.dalritix.dalritix.cashwear.cashband.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.cashband.BandHowToUseActivity;
import com.dalritix.dalritix.model.PromotionImage;
import com.dalritix.dalritix.v2.util.CLog;
import com.dalritix.dalritix.util.OutLink;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PromotionListAdapter extends PagerAdapter implements View.OnClickListener {

    private Context mContext;
    /**
     * Null until setList is called; getCount treats null as zero pages.
     */
    private ArrayList<PromotionImage> mList;

    public PromotionListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setList(ArrayList<PromotionImage> mList) {
        this.mList = mList;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // When this preference is true, the how-to-use entries are taken out before sorting so one
        // can be put back at the end instead of at its sorted place.
        boolean isViewingHowToUse = pref.getBoolean("CASHBAND_IS_VIEWING_HOW_TO_USE", false);
        PromotionImage howToUseImg = null;

        if (isViewingHowToUse) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).type.equals("USE")) {
                    howToUseImg = mList.get(i);
                    this.mList.remove(i);
                }
            }
        }

        // Sorts ascending by index, e.g. indexes 3, 1, 2 become 1, 2, 3; Collections.sort is
        // stable, so entries with equal indexes keep their prior order.
        Collections.sort(this.mList, new Comparator<PromotionImage>() {
            @Override
            public int compare(PromotionImage o1, PromotionImage o2) {
                if(o1.index > o2.index){
                    return 1;
                }else if(o1.index < o2.index){
                    return -1;
                }else {
                    return 0;
                }
            }
        });

        // Appended after sorting so the how-to-use page comes last whatever its index.
        if (howToUseImg != null) {
            this.mList.add(howToUseImg);
        }

        // Without this the pager keeps its old page count and pages.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String imageUrl = mList.get(position).imageUrl;
        ImageView img = new ImageView(container.getContext());
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // onClick reads this tag back to find which list entry was tapped.
        img.setTag(position);
        img.setOnClickListener(this);
        // Picasso loads asynchronously and fills the view when the image arrives.
        Picasso.get().load(imageUrl).into(img);
        container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        PromotionImage promotionImage = mList.get(position);
        String type = promotionImage.type;
        String url = promotionImage.detailUrl;
        // The cast on the next line requires the adapter's context to be an Activity.
        if (type.equals("USE")) {
            mContext.startActivity(new Intent(mContext, BandHowToUseActivity.class));
            ((Activity)mContext).overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
        } else if (type.equals("LINK") && !TextUtils.isEmpty(url)) {

            // Only the analytics logging sits inside the try, so a failure there still lets the
            // link open below.
            try {
                // A storefarm URL containing products logs the shop event, one containing notice
                // logs the notice event, and any other URL logs nothing before opening.
                if (url.contains("storefarm")) {
                    if (url.contains("products")) {
                        CLog.d("#### SHOP");
                        DalriTixApp.firebase("lock_menu_watch_bn-shop");
                    } else if (url.contains("notice")) {
                        CLog.d("#### NOTICE");
                        DalriTixApp.firebase("lock_menu_watch_bn-notice");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            OutLink.INSTANCE.start(mContext, url);
        }
    }
}
