package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binds the recent-keyword row: a delete icon and keyword text under a ConstraintLayout root.
 * Instances are built only by bind.
 */
public final class ViewholderShoppingLiveViewerSearchStandbyRecentKeywordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deleteButton;

  @NonNull
  public final AppCompatTextView keywordText;

  private ViewholderShoppingLiveViewerSearchStandbyRecentKeywordBinding(
      @NonNull ConstraintLayout rootView, @NonNull AppCompatImageView deleteButton,
      @NonNull AppCompatTextView keywordText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.keywordText = keywordText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchStandbyRecentKeywordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchStandbyRecentKeywordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, reaches bind. With
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.viewholder_shopping_live_viewer_search_standby_recent_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderShoppingLiveViewerSearchStandbyRecentKeywordBinding bind(
      @NonNull View rootView) {
    int id;
    // Children are looked up in field order. The first missing one breaks out with id still set to
    // it, so only that one is reported.
    missingId: {
      id = R.id.iv_recent_keyword_delete;
      AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.tv_recent_keyword;
      AppCompatTextView keywordText = ViewBindings.findChildViewById(rootView, id);
      if (keywordText == null) {
        break missingId;
      }

      // The root cast runs only after both children are found. It throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewholderShoppingLiveViewerSearchStandbyRecentKeywordBinding((ConstraintLayout) rootView, deleteButton, keywordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
