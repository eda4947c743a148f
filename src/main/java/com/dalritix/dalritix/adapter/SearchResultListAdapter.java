/*
 * Lists the goods found by a search. Each row gets an image, a title, a brand and a price, and the
 * first match of the search word in the title is drawn in a color taken from resources.
 * setDatanotify replaces the list and the search word together, then redraws, so every title is
 * highlighted against the current word.
 */
package com.dalritix.dalritix.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.viewHolder.SearchResultViewHolder;
import com.dalritix.dalritix.listener.OnSearchItemClickListener;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.dalritix.util.retrofit.model.BrandInfo;

import java.util.ArrayList;

public class SearchResultListAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {
    private ArrayList<BrandInfo.GoodsInfo> mSearchList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Always changed together with the list in setDatanotify.
     */
    private String mSearchWord = "";
    /**
     * One span object is built in the constructor and reused for every row's title.
     */
    private ForegroundColorSpan mForegroundColorSpan;
    private SpannableStringBuilder mSpannableStringBuilder;
    private OnSearchItemClickListener mOnSearchItemClickListener;

    public SearchResultListAdapter(Context context, OnSearchItemClickListener onSearchItemClickListener) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mForegroundColorSpan = new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.c_ff4141));
        this.mOnSearchItemClickListener = onSearchItemClickListener;
    }

    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.mLayoutInflater.inflate(R.layout.goods_list_item, parent,false);
        return new SearchResultViewHolder(view, mOnSearchItemClickListener);
    }


    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        if (holder instanceof SearchResultViewHolder) {
            String imageUrl = mSearchList.get(position).getImageUrl();
            // A row with no URL clears any pending Glide load on the recycled image view and
            // empties it, so the picture from an earlier row does not stay.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Glide.with(mContext).load(imageUrl).into(holder.ivGoodsImg);
            } else {
                Glide.with(mContext).clear(holder.ivGoodsImg);
                holder.ivGoodsImg.setImageDrawable(null);
            }

            holder.rlParentLayout.setTag(position);

            // Only the title is lowercased, so the search word must already be lower case to
            // match. For example, the title "Red Cap" and the word "cap" give index 4 and a span
            // from 4 to 7.
            int startIndex = mSearchList.get(position).getTitle().toLowerCase().indexOf(mSearchWord);
            mSpannableStringBuilder = new SpannableStringBuilder(mSearchList.get(position).getTitle());
            // Highlight the search word only when the title contains it
            if (startIndex >= 0) {
                mSpannableStringBuilder.setSpan(mForegroundColorSpan, startIndex,
                        startIndex + mSearchWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.tvGoodsName.setText(mSpannableStringBuilder);

            holder.tvBrandName.setText(mSearchList.get(position).getAffiliate());
            // The price arrives as a string and is parsed to an int before formatting, so a
            // non-numeric price throws NumberFormatException.
            holder.tvGoodsPrice.setText(
                    Utils.convertCashFormat(mContext, Integer.parseInt(mSearchList.get(position).getPrice())));
        }
    }

    public int getItemCount() {
        // A null list, before the first setDatanotify, shows zero rows.
        return this.mSearchList == null ? 0 : this.mSearchList.size();
    }

    public void setDatanotify(String searchText, ArrayList<BrandInfo.GoodsInfo> search) {
        this.mSearchList = search;
        this.mSearchWord = searchText;
        notifyDataSetChanged();
    }

}
