/*
 * Abstract ViewHolder base for ad rows. Its constructor is package-private, so only holders in
 * this package can extend it.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class NewsTypeAdBaseHolder extends RecyclerView.ViewHolder {

    NewsTypeAdBaseHolder(View itemView) {
        super(itemView);
    }

}
