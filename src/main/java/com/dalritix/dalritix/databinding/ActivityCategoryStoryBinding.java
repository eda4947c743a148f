/*
 * Holds typed references to the views of the activity_category_story layout, whose root must be a
 * DrawerLayout. The inflate overloads inflate that layout and pass its root to bind. bind looks up
 * each required view by id and binds the nested drawer view through DrawerGroupMemberListBinding.
 * If a view is absent it throws a NullPointerException naming the first missing id; otherwise
 * every public field refers to a view under getRoot().
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.melnykov.fab.FloatingActionButton;

public final class ActivityCategoryStoryBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerGroupMemberListBinding drawer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fabAddPost;

  @NonNull
  public final ImageView ivCoatcharrow;

  @NonNull
  public final LinearLayout llIntendLayout;

  @NonNull
  public final LinearLayout llStoryCoatchmark;

  @NonNull
  public final ProgressBar progressBarWaiting;

  @NonNull
  public final RecyclerView rvStoryList;

  @NonNull
  public final SwipeRefreshLayout slRefresh;

  @NonNull
  public final TextView tvGroupJoin;

  @NonNull
  public final TextView tvGroupName;

  private ActivityCategoryStoryBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerGroupMemberListBinding drawer, @NonNull DrawerLayout drawerLayout,
      @NonNull FloatingActionButton fabAddPost, @NonNull ImageView ivCoatcharrow,
      @NonNull LinearLayout llIntendLayout, @NonNull LinearLayout llStoryCoatchmark,
      @NonNull ProgressBar progressBarWaiting, @NonNull RecyclerView rvStoryList,
      @NonNull SwipeRefreshLayout slRefresh, @NonNull TextView tvGroupJoin,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
    this.fabAddPost = fabAddPost;
    this.ivCoatcharrow = ivCoatcharrow;
    this.llIntendLayout = llIntendLayout;
    this.llStoryCoatchmark = llStoryCoatchmark;
    this.progressBarWaiting = progressBarWaiting;
    this.rvStoryList = rvStoryList;
    this.slRefresh = slRefresh;
    this.tvGroupJoin = tvGroupJoin;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the layout's own root is returned rather than the
    // parent. A non-null parent still supplies layout params, and attaching is done afterwards by
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_category_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryStoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this block leaves id naming the
    // view that was not found. Lookups after that one are skipped, which means only the first
    // missing view is ever reported.
    missingId: {
      id = R.id.drawer;
      View drawer = rootView.findViewById(id);
      if (drawer == null) {
        break missingId;
      }
      // This nested bind checks the drawer layout's own required views and can throw for an id
      // inside it before any later view here is looked up.
      DrawerGroupMemberListBinding binding_drawer = DrawerGroupMemberListBinding.bind(drawer);

      // A cast, not a lookup: a root that is not a DrawerLayout fails with ClassCastException
      // instead of the missing-view message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fab_add_post;
      FloatingActionButton fabAddPost = rootView.findViewById(id);
      if (fabAddPost == null) {
        break missingId;
      }

      id = R.id.iv_coatcharrow;
      ImageView ivCoatcharrow = rootView.findViewById(id);
      if (ivCoatcharrow == null) {
        break missingId;
      }

      id = R.id.ll_intend_layout;
      LinearLayout llIntendLayout = rootView.findViewById(id);
      if (llIntendLayout == null) {
        break missingId;
      }

      id = R.id.ll_story_coatchmark;
      LinearLayout llStoryCoatchmark = rootView.findViewById(id);
      if (llStoryCoatchmark == null) {
        break missingId;
      }

      id = R.id.progressBarWaiting;
      ProgressBar progressBarWaiting = rootView.findViewById(id);
      if (progressBarWaiting == null) {
        break missingId;
      }

      id = R.id.rv_story_list;
      RecyclerView rvStoryList = rootView.findViewById(id);
      if (rvStoryList == null) {
        break missingId;
      }

      id = R.id.sl_refresh;
      SwipeRefreshLayout slRefresh = rootView.findViewById(id);
      if (slRefresh == null) {
        break missingId;
      }

      id = R.id.tv_group_join;
      TextView tvGroupJoin = rootView.findViewById(id);
      if (tvGroupJoin == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      return new ActivityCategoryStoryBinding((DrawerLayout) rootView, binding_drawer, drawerLayout,
          fabAddPost, ivCoatcharrow, llIntendLayout, llStoryCoatchmark, progressBarWaiting,
          rvStoryList, slRefresh, tvGroupJoin, tvGroupName);
    }
    // getResourceName returns the package:type/entry form, so a missing tv_group_name produces a
    // message ending in id/tv_group_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
