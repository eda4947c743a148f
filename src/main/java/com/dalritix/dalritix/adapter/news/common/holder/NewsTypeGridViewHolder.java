/*
 * Shows two consecutive news results side by side in one grid row and sends taps back to the host
 * list. The adapter calls bind with a running index into the shared list. bind uses two items and
 * returns the advanced index. When fewer than two items remain, it hides the row and returns the
 * index unchanged, so the next holder starts where this one stopped. Each title and image view
 * carries its item as its tag and its URL as its object, and the click handlers read both to build
 * the onClickNewsItem call.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.news.ObjectImageView;
import com.dalritix.dalritix.adapter.news.ObjectTextView;
import com.dalritix.dalritix.listener.OnClickNewListListener;
import com.dalritix.dalritix.v2.view.lockscreen.news.event.NewsItemViewTracker;
import com.dalritix.util.network.model.ZumNews;

import java.util.ArrayList;

public class NewsTypeGridViewHolder extends RecyclerView.ViewHolder {

    private View clNewsImg;
    private View clNewsLeft;
    private View clNewsRight;

    private ObjectImageView ivNewsImgLeft;
    private ObjectImageView ivNewsImgRight;

    private ObjectTextView tvNewsTitleLeft;
    private ObjectTextView tvNewsTitleRight;
    private ObjectTextView tvAuthorLeft;
    private ObjectTextView tvAuthorRight;

    /**
     * Glide request manager passed in by the adapter; every image load in this row goes through
     * it.
     */
    private RequestManager mGlide;
    /**
     * Receives every title or image tap in this row.
     */
    private OnClickNewListListener mOnClickNewListListener;

    public NewsTypeGridViewHolder(Context context, ViewGroup parent, RequestManager glide, OnClickNewListListener listener) {
        // RecyclerView adds the item view to its parent itself, so it is inflated with the parent
        // only for layout params and not attached here.
        super(LayoutInflater.from(context).inflate(R.layout.listitem_news_type_grid, parent, false));
        initView(itemView);

        mGlide = glide;
        mOnClickNewListListener = listener;
    }

    private void initView(View view) {

        clNewsImg = view.findViewById(R.id.clNewsImg);
        clNewsLeft = view.findViewById(R.id.clNewsLeft);
        clNewsRight = view.findViewById(R.id.clNewsRight);

        ivNewsImgLeft = view.findViewById(R.id.ivNewsImgLeft);
        ivNewsImgRight = view.findViewById(R.id.ivNewsImgRight);

        tvNewsTitleLeft = view.findViewById(R.id.tvNewsTitleLeft);
        tvNewsTitleRight = view.findViewById(R.id.tvNewsTitleRight);
        tvAuthorLeft = view.findViewById(R.id.tvAuthorLeft);
        tvAuthorRight = view.findViewById(R.id.tvAuthorRight);

        // Each listener is registered on the view it casts, so v is always that typed view.
        tvNewsTitleLeft.setOnClickListener(v -> onClickTextView((ObjectTextView) v));
        tvNewsTitleRight.setOnClickListener(v -> onClickTextView((ObjectTextView) v));

        ivNewsImgLeft.setOnClickListener(v -> onClickImageView((ObjectImageView) v));
        ivNewsImgRight.setOnClickListener(v -> onClickImageView((ObjectImageView) v));
    }

    /**
     * Returns the next unread index. Starting at index 4, a list of 6 shows items 4 and 5 and
     * returns 6. A list of 5 hides the row and returns 4, so the lone item is left unread. A list
     * of 4 hides the row and returns 4.
     */
    public int bind(final ArrayList<ZumNews.Result> listData, int index, NewsItemViewTracker newsItemViewTracker) {

        ZumNews.Result dataLeft, dataRight;

        try {
            // The post-increment has already moved index on when get throws, so --index hands back
            // the caller's starting index; e.g. index 5 on a list of 5 returns 5.
            dataLeft = listData.get(index++);
        } catch (IndexOutOfBoundsException e) {

            clNewsImg.setVisibility(View.GONE);
            return --index;
        }

        try {
            // index is two past the start when this get throws, so index - 2 again returns the
            // starting index and the leftover left item is not used.
            dataRight = listData.get(index++);
        } catch (IndexOutOfBoundsException e) {
            clNewsImg.setVisibility(View.GONE);
            return index - 2;
        }

        try {

            tvNewsTitleLeft.setText(dataLeft.getTitle());
            tvNewsTitleLeft.setObject(dataLeft.getUrl());
            tvNewsTitleLeft.setTag(dataLeft);
            // Glide's into() replaces any earlier request on this view, so a recycled row does not
            // keep the previous row's image load.
            mGlide.load(dataLeft.getImageUrl()).into(ivNewsImgLeft);
            ivNewsImgLeft.setObject(dataLeft.getUrl());
            ivNewsImgLeft.setTag(dataLeft);
            // TextUtils.isEmpty treats null and "" alike; visibility is set in both branches
            // because a recycled holder keeps the previous row's state.
            if (!TextUtils.isEmpty(dataLeft.getAuthor())) {
                tvAuthorLeft.setVisibility(View.VISIBLE);
                tvAuthorLeft.setText(dataLeft.getAuthor());
            } else {
                tvAuthorLeft.setVisibility(View.GONE);
            }

            tvNewsTitleRight.setText(dataRight.getTitle());
            tvNewsTitleRight.setObject(dataRight.getUrl());
            tvNewsTitleRight.setTag(dataRight);
            mGlide.load(dataRight.getImageUrl()).into(ivNewsImgRight);
            ivNewsImgRight.setObject(dataRight.getUrl());
            ivNewsImgRight.setTag(dataRight);
            if (!TextUtils.isEmpty(dataRight.getAuthor())) {
                tvAuthorRight.setVisibility(View.VISIBLE);
                tvAuthorRight.setText(dataRight.getAuthor());
            } else {
                tvAuthorRight.setVisibility(View.GONE);
            }

            clNewsImg.setVisibility(View.VISIBLE);

            // The tracker is optional and is attached to the two column containers, not to the
            // title or image views.
            if (newsItemViewTracker != null) {
                newsItemViewTracker.attachToView(clNewsLeft, dataLeft);
                newsItemViewTracker.attachToView(clNewsRight, dataRight);
            }

        } catch (IndexOutOfBoundsException e) {

            clNewsImg.setVisibility(View.GONE);
        }

        // On success this is the starting index plus two.
        return index;
    }

    void onClickTextView(final ObjectTextView textView) {

        // The tag is set in bind; if it is not a Result, id, position and title are sent as null
        // and only the URL string is filled.
        ZumNews.Result newsData = (textView.getTag() instanceof ZumNews.Result) ? (ZumNews.Result) textView.getTag() : null;

        String newsId = null;
        Integer newsPosition = null;
        String newsTitle = null;
        String newsUrl = String.valueOf(textView.getObject());

        if (newsData != null) {

            newsId = newsData.getNewsId();
            newsPosition = newsData.getOrder();
            newsTitle = newsData.getTitle();
        }

        mOnClickNewListListener.onClickNewsItem(newsUrl, newsId, newsPosition, newsTitle);
    }

    /**
     * Mirrors onClickTextView for the image views, reading the same tag and object that bind set.
     */
    void onClickImageView(final ObjectImageView imageView) {

        ZumNews.Result newsData = (imageView.getTag() instanceof ZumNews.Result) ? (ZumNews.Result) imageView.getTag() : null;

        String newsId = null;
        Integer newsPosition = null;
        String newsTitle = null;
        String newsUrl = String.valueOf(imageView.getObject());

        if (newsData != null) {

            newsId = newsData.getNewsId();
            newsPosition = newsData.getOrder();
            newsTitle = newsData.getTitle();
        }

        mOnClickNewListListener.onClickNewsItem(newsUrl, newsId, newsPosition, newsTitle);
    }
}
