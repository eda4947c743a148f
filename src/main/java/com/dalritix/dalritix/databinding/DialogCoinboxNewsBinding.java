/*
 * Holds the views of the dialog_coinbox_news layout: a ConstraintLayout root with two ImageViews,
 * a RecyclerView, two TextViews and two plain Views. bind checks seven ids in field order and
 * aborts at the first one absent, so a returned holder never carries a null field. inflate creates
 * the tree detached, attaches it by hand only on request, and always finishes through bind.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class DialogCoinboxNewsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivNewsCloseBtn;

  public final ImageView ivRealtimeArrow;

  public final RecyclerView rvNewsList;

  public final TextView tvRecommendNewsTitle;

  public final TextView tvShowMoreNews;

  public final View vDivider1;

  public final View vDivider2;

  private DialogCoinboxNewsBinding(ConstraintLayout rootView, ImageView ivNewsCloseBtn,
      ImageView ivRealtimeArrow, RecyclerView rvNewsList, TextView tvRecommendNewsTitle,
      TextView tvShowMoreNews, View vDivider1, View vDivider2) {
    this.rootView = rootView;
    this.ivNewsCloseBtn = ivNewsCloseBtn;
    this.ivRealtimeArrow = ivRealtimeArrow;
    this.rvNewsList = rvNewsList;
    this.tvRecommendNewsTitle = tvRecommendNewsTitle;
    this.tvShowMoreNews = tvShowMoreNews;
    this.vDivider1 = vDivider1;
    this.vDivider2 = vDivider2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCoinboxNewsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCoinboxNewsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching; bind therefore receives the layout root, and a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_coinbox_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCoinboxNewsBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_news_close_btn;
      ImageView ivNewsCloseBtn = (ImageView) rootView.findViewById(id);
      if (ivNewsCloseBtn == null) {
        break missingId;
      }

      id = R.id.iv_realtime_arrow;
      ImageView ivRealtimeArrow = (ImageView) rootView.findViewById(id);
      if (ivRealtimeArrow == null) {
        break missingId;
      }

      id = R.id.rv_news_list;
      // The RecyclerView cast throws ClassCastException if the view under rv_news_list is some
      // other class; that path skips the missing-view message.
      RecyclerView rvNewsList = (RecyclerView) rootView.findViewById(id);
      if (rvNewsList == null) {
        break missingId;
      }

      id = R.id.tv_recommend_news_title;
      TextView tvRecommendNewsTitle = (TextView) rootView.findViewById(id);
      if (tvRecommendNewsTitle == null) {
        break missingId;
      }

      id = R.id.tv_show_more_news;
      TextView tvShowMoreNews = (TextView) rootView.findViewById(id);
      if (tvShowMoreNews == null) {
        break missingId;
      }

      id = R.id.v_divider_1;
      // No cast here, so v_divider_1 and v_divider_2 may be any view class; only an absent id
      // fails these two steps.
      View vDivider1 = rootView.findViewById(id);
      if (vDivider1 == null) {
        break missingId;
      }

      id = R.id.v_divider_2;
      View vDivider2 = rootView.findViewById(id);
      if (vDivider2 == null) {
        break missingId;
      }

      // The root cast comes last, after all seven lookups, so a non-ConstraintLayout root still
      // fails with ClassCastException rather than the missing-view error.
      return new DialogCoinboxNewsBinding((ConstraintLayout) rootView, ivNewsCloseBtn, ivRealtimeArrow, rvNewsList, tvRecommendNewsTitle, tvShowMoreNews, vDivider1, vDivider2);
    }
    // If only v_divider_2 is absent, all six earlier lookups succeed, id holds R.id.v_divider_2,
    // and that is the one name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
