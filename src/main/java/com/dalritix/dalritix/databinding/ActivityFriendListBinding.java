/*
 * Gives typed access to the views of the activity_friend_list layout: an EditText, three
 * ImageViews, a ProgressBar, a SwipeRefreshLayout, four RelativeLayouts, a RecyclerView, two plain
 * Views, a TabLayout, a TextView and a ViewPager. inflate builds the layout and passes its root to
 * bind. bind resolves all sixteen children by id in a fixed order and throws a
 * NullPointerException naming the first that is missing. The root itself is a RelativeLayout that
 * is kept private and returned by getRoot.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalritix.dalritix.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityFriendListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etInputSearchText;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView ivRequestNew;

  @NonNull
  public final ImageView ivResetSearchInputBox;

  @NonNull
  public final ProgressBar progress;

  /**
   * A SwipeRefreshLayout from androidx; bind only finds it and attaches no refresh listener.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RelativeLayout rlError;

  @NonNull
  public final RelativeLayout rlNotSearchResult;

  @NonNull
  public final RelativeLayout rlSearchBarLayout;

  @NonNull
  public final RelativeLayout rlSearchResultLayout;

  @NonNull
  public final RecyclerView rvSearchResultList;

  /**
   * Typed as plain View, so a view of any class with id search_line passes bind without a cast
   * failure.
   */
  @NonNull
  public final View searchLine;

  @NonNull
  public final View tabLine;

  /**
   * A Material Components TabLayout; bind does not link it to viewpager, so any pairing of the two
   * happens elsewhere.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvSearchBtn;

  @NonNull
  public final ViewPager viewpager;

  private ActivityFriendListBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etInputSearchText, @NonNull ImageView imageView8,
      @NonNull ImageView ivRequestNew, @NonNull ImageView ivResetSearchInputBox,
      @NonNull ProgressBar progress, @NonNull SwipeRefreshLayout refresh,
      @NonNull RelativeLayout rlError, @NonNull RelativeLayout rlNotSearchResult,
      @NonNull RelativeLayout rlSearchBarLayout, @NonNull RelativeLayout rlSearchResultLayout,
      @NonNull RecyclerView rvSearchResultList, @NonNull View searchLine, @NonNull View tabLine,
      @NonNull TabLayout tabs, @NonNull TextView tvSearchBtn, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.etInputSearchText = etInputSearchText;
    this.imageView8 = imageView8;
    this.ivRequestNew = ivRequestNew;
    this.ivResetSearchInputBox = ivResetSearchInputBox;
    this.progress = progress;
    this.refresh = refresh;
    this.rlError = rlError;
    this.rlNotSearchResult = rlNotSearchResult;
    this.rlSearchBarLayout = rlSearchBarLayout;
    this.rlSearchResultLayout = rlSearchResultLayout;
    this.rvSearchResultList = rvSearchResultList;
    this.searchLine = searchLine;
    this.tabLine = tabLine;
    this.tabs = tabs;
    this.tvSearchBtn = tvSearchBtn;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than the parent; a non-null
    // parent still sets the root's layout params before bind runs.
    View root = inflater.inflate(R.layout.activity_friend_list, parent, false);
    // Requires a non-null parent, since addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this block with id naming the missing view. Reaching the
    // return therefore means all sixteen views were found, and with several missing only the first
    // in this order is reported.
    missingId: {
      id = R.id.et_input_search_text;
      EditText etInputSearchText = rootView.findViewById(id);
      if (etInputSearchText == null) {
        break missingId;
      }

      // The id imageView8 is used as it stands; lookups go by the exact R.id name, so renaming it
      // in the layout changes this constant too.
      id = R.id.imageView8;
      ImageView imageView8 = rootView.findViewById(id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.iv_request_new;
      ImageView ivRequestNew = rootView.findViewById(id);
      if (ivRequestNew == null) {
        break missingId;
      }

      id = R.id.iv_reset_search_input_box;
      ImageView ivResetSearchInputBox = rootView.findViewById(id);
      if (ivResetSearchInputBox == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rl_error;
      RelativeLayout rlError = rootView.findViewById(id);
      if (rlError == null) {
        break missingId;
      }

      id = R.id.rl_not_search_result;
      RelativeLayout rlNotSearchResult = rootView.findViewById(id);
      if (rlNotSearchResult == null) {
        break missingId;
      }

      id = R.id.rl_search_bar_layout;
      RelativeLayout rlSearchBarLayout = rootView.findViewById(id);
      if (rlSearchBarLayout == null) {
        break missingId;
      }

      id = R.id.rl_search_result_layout;
      RelativeLayout rlSearchResultLayout = rootView.findViewById(id);
      if (rlSearchResultLayout == null) {
        break missingId;
      }

      id = R.id.rv_search_result_list;
      RecyclerView rvSearchResultList = rootView.findViewById(id);
      if (rvSearchResultList == null) {
        break missingId;
      }

      // Assigned to View without a narrower type, so this check only fails when no view has the
      // id.
      id = R.id.search_line;
      View searchLine = rootView.findViewById(id);
      if (searchLine == null) {
        break missingId;
      }

      id = R.id.tab_line;
      View tabLine = rootView.findViewById(id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tv_search_btn;
      TextView tvSearchBtn = rootView.findViewById(id);
      if (tvSearchBtn == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityFriendListBinding((RelativeLayout) rootView, etInputSearchText,
          imageView8, ivRequestNew, ivResetSearchInputBox, progress, refresh, rlError,
          rlNotSearchResult, rlSearchBarLayout, rlSearchResultLayout, rvSearchResultList,
          searchLine, tabLine, tabs, tvSearchBtn, viewpager);
    }
    // getResourceName converts the failed int id into a package:id/entry string; for a missing
    // viewpager the message ends with id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
