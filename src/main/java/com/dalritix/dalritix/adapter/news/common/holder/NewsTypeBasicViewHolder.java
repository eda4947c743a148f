/*
 * Fills one news row from a shared list, starting at a cursor index. It binds up to five text
 * headlines and then a pair of image stories, and returns the moved cursor so the next row starts
 * where this one stopped. Each clickable view keeps the item's URL through setObject and the item
 * itself as its tag. A click forwards the URL, id, order and title to the listener, and an
 * optional tracker is attached to each item that is shown.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.content.Context;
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
import java.util.List;

public class NewsTypeBasicViewHolder extends RecyclerView.ViewHolder {
    private View clNewsImg, clNewsLeft, clNewsRight;
    private ObjectImageView ivNewsImgLeft, ivNewsImgRight;
    private ObjectTextView tvNewsTitleLeft, tvNewsTitleRight;
    /**
     * The order of these five views sets the order in which headlines fill the row.
     */
    List<ObjectTextView> mTextNewsList;
    private RequestManager mGlide;
    private OnClickNewListListener mOnClickNewListListener;

    public NewsTypeBasicViewHolder(Context context, ViewGroup viewGroup, RequestManager glide, OnClickNewListListener onClickNewsListListener) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_news_type_basic, viewGroup, false));
        initView(itemView);

        mTextNewsList = new ArrayList<>();
        mTextNewsList.add(itemView.findViewById(R.id.tvNews1));
        mTextNewsList.add(itemView.findViewById(R.id.tvNews2));
        mTextNewsList.add(itemView.findViewById(R.id.tvNews3));
        mTextNewsList.add(itemView.findViewById(R.id.tvNews4));
        mTextNewsList.add(itemView.findViewById(R.id.tvNews5));

        mGlide = glide;
        mOnClickNewListListener = onClickNewsListListener;
    }

    private void initView(View view) {
        clNewsImg = view.findViewById(R.id.clNewsImg);
        clNewsLeft = view.findViewById(R.id.clNewsLeft);
        clNewsRight = view.findViewById(R.id.clNewsRight);

        ivNewsImgLeft = view.findViewById(R.id.ivNewsImgLeft);
        tvNewsTitleLeft = view.findViewById(R.id.tvNewsTitleLeft);

        ivNewsImgRight = view.findViewById(R.id.ivNewsImgRight);
        tvNewsTitleRight = view.findViewById(R.id.tvNewsTitleRight);
    }

    /**
     * Worked example: with 6 items and newsCnt 0, the text views take items 0 to 4 and the cursor
     * becomes 5. get(6) then throws, so the image pair is hidden and the method returns 5. With 8
     * items it returns 7.
     */
    public int bind(ArrayList<ZumNews.Result> newsList, int newsCnt, NewsItemViewTracker itemViewTracker) {
        for (int i = 0; i < mTextNewsList.size(); i++) {
            ObjectTextView tvNews = mTextNewsList.get(i);
            try {
                // The end of the list is found through IndexOutOfBoundsException. The cursor does
                // not advance on failure, so once one slot fails every later slot is hidden as
                // well.
                ZumNews.Result news = newsList.get(newsCnt);
                tvNews.setText(news.getTitle());
                tvNews.setVisibility(View.VISIBLE);
                tvNews.setObject(news.getUrl());
                tvNews.setTag(news);
                // The listener is set again on each bind and casts the clicked view back to
                // ObjectTextView to read its URL.
                tvNews.setOnClickListener(view -> onClickTextView((ObjectTextView) view));

                if (itemViewTracker != null) {
                    itemViewTracker.attachToView(tvNews, news);
                }
                newsCnt++;
            } catch (IndexOutOfBoundsException e) {
                tvNews.setVisibility(View.GONE);
            }
        }


        try {
            ZumNews.Result leftNews = newsList.get(newsCnt);
            ZumNews.Result rightNews = newsList.get(newsCnt + 1);
            // The cursor moves only after both gets succeed, so a single leftover item is not used
            // up and stays for the next row.
            newsCnt += 2;

            tvNewsTitleLeft.setText(leftNews.getTitle());
            tvNewsTitleLeft.setObject(leftNews.getUrl());
            tvNewsTitleLeft.setTag(leftNews);
            tvNewsTitleLeft.setOnClickListener(view -> onClickTextView((ObjectTextView) view));
            mGlide.load(leftNews.getImageUrl()).into(ivNewsImgLeft);
            ivNewsImgLeft.setObject(leftNews.getUrl());
            ivNewsImgLeft.setTag(leftNews);
            ivNewsImgLeft.setOnClickListener(view -> onClickImageView((ObjectImageView) view));

            tvNewsTitleRight.setText(rightNews.getTitle());
            tvNewsTitleRight.setObject(rightNews.getUrl());
            tvNewsTitleRight.setTag(rightNews);
            tvNewsTitleRight.setOnClickListener(view -> onClickTextView((ObjectTextView) view));
            mGlide.load(rightNews.getImageUrl()).into(ivNewsImgRight);
            ivNewsImgRight.setObject(rightNews.getUrl());
            ivNewsImgRight.setTag(rightNews);
            ivNewsImgRight.setOnClickListener(view -> onClickImageView((ObjectImageView) view));

            // Tracking is attached to the left and right containers rather than to the image or
            // title views.
            if (itemViewTracker != null) {
                itemViewTracker.attachToView(clNewsLeft, leftNews);
                itemViewTracker.attachToView(clNewsRight, rightNews);
            }

            clNewsImg.setVisibility(View.VISIBLE);

        } catch (IndexOutOfBoundsException e) {
            clNewsImg.setVisibility(View.GONE);
        }

        return newsCnt;
    }

    void onClickTextView(ObjectTextView textView) {
        // When the tag is not a news result, id, order and title are sent as null. The URL is
        // still sent, and String.valueOf turns a null object into "null".
        ZumNews.Result news = textView.getTag() instanceof ZumNews.Result ? (ZumNews.Result) textView.getTag() : null;
        String newsId = news != null ? news.getNewsId() : null;
        Integer orderNumber = news != null ? news.getOrder() : null;
        String title = news != null ? news.getTitle() : null;
        mOnClickNewListListener.onClickNewsItem(String.valueOf(textView.getObject()), newsId, orderNumber, title);
    }

    /**
     * Mirrors onClickTextView for the image views, reading the URL and the news item from the same
     * two slots.
     */
    void onClickImageView(ObjectImageView imageView) {
        ZumNews.Result news = imageView.getTag() instanceof ZumNews.Result ? (ZumNews.Result) imageView.getTag() : null;
        String newsId = news != null ? news.getNewsId() : null;
        Integer orderNumber = news != null ? news.getOrder() : null;
        String title = news != null ? news.getTitle() : null;
        mOnClickNewListListener.onClickNewsItem(String.valueOf(imageView.getObject()), newsId, orderNumber, title);
    }

}
