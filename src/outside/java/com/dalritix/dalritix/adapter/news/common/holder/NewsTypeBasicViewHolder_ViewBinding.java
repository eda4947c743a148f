/*
 * Links NewsTypeBasicViewHolder to its news row and routes every tappable view to the holder. Two
 * image-and-title pairs feed onClickImageView and onClickTextView, and five plain text lines feed
 * onClickTextView and are also gathered into mTextNewsList. Each view given a listener is kept in
 * a field so unbind can detach it; unbind also clears the holder's view fields.
 */
package com.dalritix.dalritix.adapter.news.common.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.news.ObjectImageView;
import com.dalritix.dalritix.adapter.news.ObjectTextView;

public class NewsTypeBasicViewHolder_ViewBinding implements Unbinder {
    private NewsTypeBasicViewHolder target;

    /**
     * Nine click targets in all, two images, two titles and five text lines; each field matches
     * one listener set in the constructor.
     */
    private View view7f0902ea;
    private View view7f0908be;
    private View view7f0902eb;
    private View view7f0908bf;
    private View view7f0908b7;
    private View view7f0908b8;
    private View view7f0908b9;
    private View view7f0908ba;
    private View view7f0908bb;

    public NewsTypeBasicViewHolder_ViewBinding(final NewsTypeBasicViewHolder target, View source) {
        this.target = target;

        View view;
        // Bound as a plain View with no listener, so it needs no field here for cleanup.
        target.cl_news_img = Utils.findRequiredView(source, R.id.cl_news_img, "field 'cl_news_img'");
        // The description names both the field and the method, so an error for a missing view
        // reports both.
        view = Utils.findRequiredView(source, R.id.iv_news_img_1, "field 'iv_news_img_1' and method 'onClickImageView'");
        target.iv_news_img_1 = Utils.castView(view, R.id.iv_news_img_1, "field 'iv_news_img_1'", ObjectImageView.class);
        view7f0902ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam hands over the clicked view as an ObjectImageView and throws if it has
                // another type; both image views reach this same handler, each passing itself.
                target.onClickImageView(Utils.<ObjectImageView>castParam(p0, "doClick", 0, "onClickImageView", 0, ObjectImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_news_title_1, "field 'tv_news_title_1' and method 'onClickTextView'");
        target.tv_news_title_1 = Utils.castView(view, R.id.tv_news_title_1, "field 'tv_news_title_1'", ObjectTextView.class);
        view7f0908be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both titles and all five text lines go to onClickTextView, each passing itself
                // as an ObjectTextView.
                target.onClickTextView(Utils.<ObjectTextView>castParam(p0, "doClick", 0, "onClickTextView", 0, ObjectTextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_news_img_2, "field 'iv_news_img_2' and method 'onClickImageView'");
        target.iv_news_img_2 = Utils.castView(view, R.id.iv_news_img_2, "field 'iv_news_img_2'", ObjectImageView.class);
        view7f0902eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickImageView(Utils.<ObjectImageView>castParam(p0, "doClick", 0, "onClickImageView", 0, ObjectImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_news_title_2, "field 'tv_news_title_2' and method 'onClickTextView'");
        target.tv_news_title_2 = Utils.castView(view, R.id.tv_news_title_2, "field 'tv_news_title_2'", ObjectTextView.class);
        view7f0908bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTextView(Utils.<ObjectTextView>castParam(p0, "doClick", 0, "onClickTextView", 0, ObjectTextView.class));
            }
        });
        // tv_news_1 to tv_news_5 have no single field; they are looked up here for their listeners
        // and again below for mTextNewsList.
        view = Utils.findRequiredView(source, R.id.tv_news_1, "method 'onClickTextView'");
        view7f0908b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTextView(Utils.<ObjectTextView>castParam(p0, "doClick", 0, "onClickTextView", 0, ObjectTextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_news_2, "method 'onClickTextView'");
        view7f0908b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTextView(Utils.<ObjectTextView>castParam(p0, "doClick", 0, "onClickTextView", 0, ObjectTextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_news_3, "method 'onClickTextView'");
        view7f0908b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTextView(Utils.<ObjectTextView>castParam(p0, "doClick", 0, "onClickTextView", 0, ObjectTextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_news_4, "method 'onClickTextView'");
        view7f0908ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTextView(Utils.<ObjectTextView>castParam(p0, "doClick", 0, "onClickTextView", 0, ObjectTextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_news_5, "method 'onClickTextView'");
        view7f0908bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTextView(Utils.<ObjectTextView>castParam(p0, "doClick", 0, "onClickTextView", 0, ObjectTextView.class));
            }
        });
        // listFilteringNull drops null entries, but findRequiredViewAsType throws on a missing or
        // mistyped view, so the list always holds all five, in order tv_news_1 to tv_news_5.
        target.mTextNewsList = Utils.listFilteringNull(
                Utils.<ObjectTextView>findRequiredViewAsType(source, R.id.tv_news_1, "field 'mTextNewsList'", ObjectTextView.class),
                Utils.<ObjectTextView>findRequiredViewAsType(source, R.id.tv_news_2, "field 'mTextNewsList'", ObjectTextView.class),
                Utils.<ObjectTextView>findRequiredViewAsType(source, R.id.tv_news_3, "field 'mTextNewsList'", ObjectTextView.class),
                Utils.<ObjectTextView>findRequiredViewAsType(source, R.id.tv_news_4, "field 'mTextNewsList'", ObjectTextView.class),
                Utils.<ObjectTextView>findRequiredViewAsType(source, R.id.tv_news_5, "field 'mTextNewsList'", ObjectTextView.class));
    }

    @Override
    public void unbind() {
        NewsTypeBasicViewHolder target = this.target;
        // Calling unbind twice throws, as the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Holder fields are cleared first, then each listener is removed and its view reference
        // dropped, so neither the holder nor the views keep the other.
        target.cl_news_img = null;
        target.iv_news_img_1 = null;
        target.tv_news_title_1 = null;
        target.iv_news_img_2 = null;
        target.tv_news_title_2 = null;
        target.mTextNewsList = null;

        view7f0902ea.setOnClickListener(null);
        view7f0902ea = null;
        view7f0908be.setOnClickListener(null);
        view7f0908be = null;
        view7f0902eb.setOnClickListener(null);
        view7f0902eb = null;
        view7f0908bf.setOnClickListener(null);
        view7f0908bf = null;
        view7f0908b7.setOnClickListener(null);
        view7f0908b7 = null;
        view7f0908b8.setOnClickListener(null);
        view7f0908b8 = null;
        view7f0908b9.setOnClickListener(null);
        view7f0908b9 = null;
        view7f0908ba.setOnClickListener(null);
        view7f0908ba = null;
        view7f0908bb.setOnClickListener(null);
        view7f0908bb = null;
    }
}
