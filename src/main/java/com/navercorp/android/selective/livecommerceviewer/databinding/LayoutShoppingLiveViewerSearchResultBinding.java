package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binds the six required views of the search result layout. A missing one makes bind throw rather
 * than leave a field null.
 */
public final class LayoutShoppingLiveViewerSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final Space spaceForKeyboard;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvEmpty;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final ViewPager2 viewPager;

  private LayoutShoppingLiveViewerSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLoading, @NonNull Space spaceForKeyboard,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvEmpty,
      @NonNull AppCompatTextView tvError, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.spaceForKeyboard = spaceForKeyboard;
    this.tabLayout = tabLayout;
    this.tvEmpty = tvEmpty;
    this.tvError = tvError;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerSearchResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerSearchResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below does the attaching, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first missing view, so the exception names only
    // that one even when several are missing.
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // The field name differs from the ID. The same space_for_keyboard_height ID is also looked
      // up in other layouts, each within its own root.
      id = R.id.space_for_keyboard_height;
      Space spaceForKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (spaceForKeyboard == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutShoppingLiveViewerSearchResultBinding((ConstraintLayout) rootView, ivLoading,
          spaceForKeyboard, tabLayout, tvEmpty, tvError, viewPager);
    }
    // getResourceName turns the int ID into its package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
