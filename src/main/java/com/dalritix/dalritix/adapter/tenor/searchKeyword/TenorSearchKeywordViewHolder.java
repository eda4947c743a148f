/*
 * Holds one keyword row inflated from tenor_search_item, with its fields and click method bound by
 * ButterKnife. onBindView stores the keyword and shows it. A click on the keyword text or on the
 * completion icon sends that stored keyword to the listener, as a search or as a copy
 * respectively.
 */
package com.dalritix.dalritix.adapter.tenor.searchKeyword;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnTenorGifSearchesClickListener;
import com.dalritix.util.common.ObjectUtils;

public class TenorSearchKeywordViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.g_gif_search_group)
    Group g_gif_search_group;

    @BindView(R.id.tv_search_keyword)
    TextView tv_search_keyword;

    @BindView(R.id.iv_search_complete)
    ImageView iv_search_complete;

    @BindDrawable(R.drawable.shape_r4b_5e5050)
    Drawable shape_r4b_5e5050;

    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    /**
     * The keyword from the latest onBindView, so a click on a recycled row reports the text it
     * shows now.
     */
    private String mSearches;

    public TenorSearchKeywordViewHolder(Context context , ViewGroup parent , OnTenorGifSearchesClickListener onTenorGifSearchesClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.tenor_search_item , parent , false));
        // Has to run after super, because itemView only exists once the layout has been inflated.
        ButterKnife.bind(this , itemView);
        mOnTenorGifSearchesClickListener = onTenorGifSearchesClickListener;
        }


    public void onBindView(String searches) {

        mSearches = searches;
        tv_search_keyword.setText(mSearches);

    }

    @OnClick({R.id.tv_search_keyword , R.id.iv_search_complete})
    public void onClick(View v) {
        // Tapping the text calls onSearchesClick and tapping the icon calls onSearchesCopyClick.
        // Each call is made only when ObjectUtils.isEmpty does not report the listener as empty.
        switch (v.getId()) {
            case R.id.tv_search_keyword:
                if(!ObjectUtils.isEmpty(mOnTenorGifSearchesClickListener)) {
                    mOnTenorGifSearchesClickListener.onSearchesClick(mSearches);
                }
                break;

            case R.id.iv_search_complete:
                if(!ObjectUtils.isEmpty(mOnTenorGifSearchesClickListener)) {
                    mOnTenorGifSearchesClickListener.onSearchesCopyClick(mSearches);
                }
                break;

        }
    }
}
