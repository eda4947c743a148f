/*
 * One news row. The constructor inflates the item layout and binds its views through ButterKnife.
 * onBindView fills those views from a news item, and a tap on the row passes that item's url and
 * position to the listener. onBindView stores the item and position so the click handler, which
 * runs later, can report them.
 */
package com.dalritix.dalritix.adapter.drawer.news.coinbox;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnClickCoinBoxNewListListener;
import com.dalritix.util.network.model.LockScreenNews;

public class CoinBoxNewsListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_news_image)
    ImageView iv_news_image;
    @BindView(R.id.tv_news_text)
    TextView tv_news_text;

    private Context mContext;
    private int mPosition;
    private OnClickCoinBoxNewListListener mOnClickNewListListener;
    private LockScreenNews.News mNews;

    public CoinBoxNewsListViewHolder(Context context, ViewGroup parent, OnClickCoinBoxNewListListener clickListener) {
        // attachToRoot is false because RecyclerView attaches the row itself, and binding has to
        // follow super so that itemView exists.
        super(LayoutInflater.from(context).inflate(R.layout.listitem_coinbox_news_list, parent, false));
        ButterKnife.bind(this, itemView);

        this.mContext = context;
        this.mOnClickNewListListener = clickListener;
    }

    public void onBindView(LockScreenNews.News lockScreenNews, int position) {
        mPosition = position;
        mNews = lockScreenNews;

        tv_news_text.setText(lockScreenNews.getTitle());
        // A null or empty image url hides the image and frees its space. Otherwise the image is
        // shown again, which matters when a recycled row had hidden it.
        if (TextUtils.isEmpty(lockScreenNews.getImageUrl())) {
            iv_news_image.setVisibility(View.GONE);
        } else {
            iv_news_image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(lockScreenNews.getImageUrl()).into(iv_news_image);
        }
    }

    @OnClick(R.id.cl_parent)
    public void onClick(View v) {
        mOnClickNewListListener.onClickNewsItem(mNews.getUrl(), mPosition);
    }
}
