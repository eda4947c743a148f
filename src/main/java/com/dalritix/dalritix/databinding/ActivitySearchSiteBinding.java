/*
 * Holds typed references to the views of the search-site layout: an empty-state icon and text, a
 * SearchSiteLayout, a history RecyclerView and a dim overlay view. inflate builds the layout
 * without attaching it, adds it to the parent only on request, and hands the root to bind. bind
 * resolves each child by ID in order and fails on the first missing one with a
 * NullPointerException that carries the resource name.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.view.lockscreen.news.search.SearchSiteLayout;

public final class ActivitySearchSiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final SearchSiteLayout llSearchSite;

  @NonNull
  public final RecyclerView rvHistoryList;

  @NonNull
  public final TextView tvEmptyHistory;

  @NonNull
  public final View vListDim;

  private ActivitySearchSiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmptyIcon, @NonNull SearchSiteLayout llSearchSite,
      @NonNull RecyclerView rvHistoryList, @NonNull TextView tvEmptyHistory,
      @NonNull View vListDim) {
    this.rootView = rootView;
    this.ivEmptyIcon = ivEmptyIcon;
    this.llSearchSite = llSearchSite;
    this.rvHistoryList = rvHistoryList;
    this.tvEmptyHistory = tvEmptyHistory;
    this.vListDim = vListDim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchSiteBinding bind(@NonNull View rootView) {
    int id;
    // The ID is stored before each lookup, so a break leaves id pointing at the first view that
    // was not found.
    missingId: {
      id = R.id.ivEmptyIcon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.llSearchSite;
      SearchSiteLayout llSearchSite = ViewBindings.findChildViewById(rootView, id);
      if (llSearchSite == null) {
        break missingId;
      }

      id = R.id.rvHistoryList;
      RecyclerView rvHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryList == null) {
        break missingId;
      }

      id = R.id.tvEmptyHistory;
      TextView tvEmptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHistory == null) {
        break missingId;
      }

      id = R.id.vListDim;
      View vListDim = ViewBindings.findChildViewById(rootView, id);
      if (vListDim == null) {
        break missingId;
      }

      // Reached only if all five lookups succeeded; the root must be a ConstraintLayout for the
      // cast.
      return new ActivitySearchSiteBinding((ConstraintLayout) rootView, ivEmptyIcon, llSearchSite,
          rvHistoryList, tvEmptyHistory, vListDim);
    }
    // Converts the failing numeric ID into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
