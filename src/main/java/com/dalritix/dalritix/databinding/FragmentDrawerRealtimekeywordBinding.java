/*
 * Wraps the inflated fragment_drawer_realtimekeyword layout: a LinearLayout root with an
 * ExpandableLinearLayout, an arrow image, two inner LinearLayouts, a RecyclerView and four
 * TextViews. inflate delegates to bind, which looks up nine children by id in declaration order
 * and builds the binding only if each is found. The tenth view field, liParentLayout, is not
 * looked up but is the root itself, so getRoot() and liParentLayout return the same object.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

public final class FragmentDrawerRealtimekeywordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableLinearLayout elExpandLayout;

  @NonNull
  public final ImageView ivRealtimeArrowBtn;

  @NonNull
  public final LinearLayout liExpendView;

  @NonNull
  public final LinearLayout liNoneView;

  /**
   * Holds the same LinearLayout as rootView rather than a separate child; bind assigns it from the
   * root by a cast.
   */
  @NonNull
  public final LinearLayout liParentLayout;

  @NonNull
  public final RecyclerView rvRealtimeBoard;

  @NonNull
  public final TextView tvClickLoadDate;

  @NonNull
  public final TextView tvNoneIssueRank;

  @NonNull
  public final TextView tvNoneIssueTitle;

  @NonNull
  public final TextView tvNoneIssueWord;

  private FragmentDrawerRealtimekeywordBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableLinearLayout elExpandLayout, @NonNull ImageView ivRealtimeArrowBtn,
      @NonNull LinearLayout liExpendView, @NonNull LinearLayout liNoneView,
      @NonNull LinearLayout liParentLayout, @NonNull RecyclerView rvRealtimeBoard,
      @NonNull TextView tvClickLoadDate, @NonNull TextView tvNoneIssueRank,
      @NonNull TextView tvNoneIssueTitle, @NonNull TextView tvNoneIssueWord) {
    this.rootView = rootView;
    this.elExpandLayout = elExpandLayout;
    this.ivRealtimeArrowBtn = ivRealtimeArrowBtn;
    this.liExpendView = liExpendView;
    this.liNoneView = liNoneView;
    this.liParentLayout = liParentLayout;
    this.rvRealtimeBoard = rvRealtimeBoard;
    this.tvClickLoadDate = tvClickLoadDate;
    this.tvNoneIssueRank = tvNoneIssueRank;
    this.tvNoneIssueTitle = tvNoneIssueTitle;
    this.tvNoneIssueWord = tvNoneIssueWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerRealtimekeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerRealtimekeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets the inflater give the root LayoutParams suited
    // to that parent without attaching it. The attach is done by addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_drawer_realtimekeyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerRealtimekeywordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in the same order as the constructor parameters. The first null sets id
      // and skips every later lookup, so only one missing view is reported per call.
      ExpandableLinearLayout elExpandLayout = rootView.findViewById(R.id.el_expand_layout);
      if (elExpandLayout == null) {
        id = R.id.el_expand_layout;
        break missingId;
      }
      ImageView ivRealtimeArrowBtn = rootView.findViewById(R.id.iv_realtime_arrow_btn);
      if (ivRealtimeArrowBtn == null) {
        id = R.id.iv_realtime_arrow_btn;
        break missingId;
      }
      LinearLayout liExpendView = rootView.findViewById(R.id.li_expend_view);
      if (liExpendView == null) {
        id = R.id.li_expend_view;
        break missingId;
      }
      LinearLayout liNoneView = rootView.findViewById(R.id.li_none_view);
      if (liNoneView == null) {
        id = R.id.li_none_view;
        break missingId;
      }
      // There is no findViewById and no null check here because the root is cast directly. This
      // step cannot take the missing-id path, though it throws ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout liParentLayout = (LinearLayout) rootView;
      RecyclerView rvRealtimeBoard = rootView.findViewById(R.id.rv_realtime_board);
      if (rvRealtimeBoard == null) {
        id = R.id.rv_realtime_board;
        break missingId;
      }
      TextView tvClickLoadDate = rootView.findViewById(R.id.tv_click_load_date);
      if (tvClickLoadDate == null) {
        id = R.id.tv_click_load_date;
        break missingId;
      }
      TextView tvNoneIssueRank = rootView.findViewById(R.id.tv_none_issue_rank);
      if (tvNoneIssueRank == null) {
        id = R.id.tv_none_issue_rank;
        break missingId;
      }
      TextView tvNoneIssueTitle = rootView.findViewById(R.id.tv_none_issue_title);
      if (tvNoneIssueTitle == null) {
        id = R.id.tv_none_issue_title;
        break missingId;
      }
      TextView tvNoneIssueWord = rootView.findViewById(R.id.tv_none_issue_word);
      if (tvNoneIssueWord == null) {
        id = R.id.tv_none_issue_word;
        break missingId;
      }
      // Only reached after all nine lookups succeed; liParentLayout and the first argument are the
      // same view.
      return new FragmentDrawerRealtimekeywordBinding((LinearLayout) rootView, elExpandLayout,
          ivRealtimeArrowBtn, liExpendView, liNoneView, liParentLayout, rvRealtimeBoard,
          tvClickLoadDate, tvNoneIssueRank, tvNoneIssueTitle, tvNoneIssueWord);
    }
    // The integer id from the failed step is resolved to its resource name, so the message shows
    // the layout's entry name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
