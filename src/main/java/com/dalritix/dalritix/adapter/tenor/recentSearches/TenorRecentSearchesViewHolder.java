/*
 * Holds one recent-search row. It inflates the item layout, binds its views through ButterKnife
 * and keeps the string it was last bound to. A tap on the text reports that string through
 * onSearchesClick, and a tap on the delete icon reports it through onSearchesDelete. The listener
 * is fixed when the holder is built, so a holder created before a listener is set never gets one.
 */
package com.dalritix.dalritix.adapter.tenor.recentSearches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnTenorGifSearchesClickListener;
import com.dalritix.util.common.ObjectUtils;

public class TenorRecentSearchesViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_recent_searches)
    TextView tv_recent_searches;
    private String mRecentSearches;
    private OnTenorGifSearchesClickListener mOnTenorGifSearchesClickListener;

    public TenorRecentSearchesViewHolder(Context context, @NonNull ViewGroup parent, OnTenorGifSearchesClickListener onTenorGifSearchesClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.tenor_recent_searches_item, parent, false));
        // Must run after super() has set itemView, since binding looks up tv_recent_searches and
        // the click targets inside it.
        ButterKnife.bind(this, itemView);
        mOnTenorGifSearchesClickListener = onTenorGifSearchesClickListener;
    }

    public void onBindView(String searches) {
        // Kept so a click reports the string of the current binding, because RecyclerView reuses
        // holders for different positions.
        mRecentSearches = searches;
        tv_recent_searches.setText(searches);
    }

    @OnClick({R.id.tv_recent_searches, R.id.iv_searches_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recent_searches:
                // Guards the callback so a holder created without a listener ignores taps instead
                // of calling through a missing reference.
                if (!ObjectUtils.isEmpty(mOnTenorGifSearchesClickListener))
                    mOnTenorGifSearchesClickListener.onSearchesClick(mRecentSearches);
                break;
            case R.id.iv_searches_delete:
                if (!ObjectUtils.isEmpty(mOnTenorGifSearchesClickListener))
                    mOnTenorGifSearchesClickListener.onSearchesDelete(mRecentSearches);
                break;
        }
    }
}
