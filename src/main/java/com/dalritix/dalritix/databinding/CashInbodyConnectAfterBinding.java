/*
 * Binds the cash_inbody_connect_after layout: a ConstraintLayout root with three ConstraintLayout
 * sections, a RecyclerView, five TextViews and an included app bar. The included app bar is
 * exposed through its own LayoutAppbarCenterBinding instead of as a View. bind resolves the ten
 * children in a fixed order and stops at the first one not found, turning its id into a resource
 * name for the exception. Both inflate overloads funnel into bind, so the same checks run whether
 * the view comes from inflation or already exists.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class CashInbodyConnectAfterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCashinbodyNotFoundLayout;

  @NonNull
  public final ConstraintLayout clCashinbodyResearchLayout;

  @NonNull
  public final ConstraintLayout clCashinbodySearchLayout;

  /**
   * A nested binding rather than a View, so the app bar's own children are reached through this
   * object, not through separate fields here.
   */
  @NonNull
  public final LayoutAppbarCenterBinding layoutAppbarCenter;

  @NonNull
  public final RecyclerView rvCashinbodySearchList;

  @NonNull
  public final TextView tvCashinbodyNotFound;

  @NonNull
  public final TextView tvCashinbodyResearch;

  @NonNull
  public final TextView tvCashinbodySearch;

  @NonNull
  public final TextView tvCashinbodySearchResult;

  @NonNull
  public final TextView tvResearchContent;

  private CashInbodyConnectAfterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCashinbodyNotFoundLayout,
      @NonNull ConstraintLayout clCashinbodyResearchLayout,
      @NonNull ConstraintLayout clCashinbodySearchLayout,
      @NonNull LayoutAppbarCenterBinding layoutAppbarCenter,
      @NonNull RecyclerView rvCashinbodySearchList, @NonNull TextView tvCashinbodyNotFound,
      @NonNull TextView tvCashinbodyResearch, @NonNull TextView tvCashinbodySearch,
      @NonNull TextView tvCashinbodySearchResult, @NonNull TextView tvResearchContent) {
    this.rootView = rootView;
    this.clCashinbodyNotFoundLayout = clCashinbodyNotFoundLayout;
    this.clCashinbodyResearchLayout = clCashinbodyResearchLayout;
    this.clCashinbodySearchLayout = clCashinbodySearchLayout;
    this.layoutAppbarCenter = layoutAppbarCenter;
    this.rvCashinbodySearchList = rvCashinbodySearchList;
    this.tvCashinbodyNotFound = tvCashinbodyNotFound;
    this.tvCashinbodyResearch = tvCashinbodyResearch;
    this.tvCashinbodySearch = tvCashinbodySearch;
    this.tvCashinbodySearchResult = tvCashinbodySearchResult;
    this.tvResearchContent = tvResearchContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashInbodyConnectAfterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashInbodyConnectAfterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached but with parent's layout params. Only when attachToParent is true is the
    // view added, and then parent must not be null.
    View root = inflater.inflate(R.layout.cash_inbody_connect_after, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashInbodyConnectAfterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_cashinbody_not_found_layout;
      ConstraintLayout clCashinbodyNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCashinbodyNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.cl_cashinbody_research_layout;
      ConstraintLayout clCashinbodyResearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCashinbodyResearchLayout == null) {
        break missingId;
      }

      id = R.id.cl_cashinbody_search_layout;
      ConstraintLayout clCashinbodySearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (clCashinbodySearchLayout == null) {
        break missingId;
      }

      id = R.id.layout_appbar_center;
      // The include is first found as a plain View under its include id, and the missing-id check
      // applies to it like any other child.
      View layoutAppbarCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppbarCenter == null) {
        break missingId;
      }
      // Binding of the included view is handed to LayoutAppbarCenterBinding.bind. It runs before
      // the RecyclerView and text views are looked up, so whatever it does on failure happens
      // before those ids are checked.
      LayoutAppbarCenterBinding binding_layoutAppbarCenter = LayoutAppbarCenterBinding.bind(layoutAppbarCenter);

      id = R.id.rv_cashinbody_search_list;
      // From here the lookups resume in declaration order. Because the block breaks at the first
      // null, if both this list and a later text view are missing, only the list's id is reported.
      RecyclerView rvCashinbodySearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvCashinbodySearchList == null) {
        break missingId;
      }

      id = R.id.tv_cashinbody_not_found;
      TextView tvCashinbodyNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvCashinbodyNotFound == null) {
        break missingId;
      }

      id = R.id.tv_cashinbody_research;
      TextView tvCashinbodyResearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCashinbodyResearch == null) {
        break missingId;
      }

      id = R.id.tv_cashinbody_search;
      TextView tvCashinbodySearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCashinbodySearch == null) {
        break missingId;
      }

      id = R.id.tv_cashinbody_search_result;
      TextView tvCashinbodySearchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCashinbodySearchResult == null) {
        break missingId;
      }

      id = R.id.tv_research_content;
      TextView tvResearchContent = ViewBindings.findChildViewById(rootView, id);
      if (tvResearchContent == null) {
        break missingId;
      }

      // The app bar field receives the nested binding, not the raw included View. The root must be
      // a ConstraintLayout for the cast to succeed.
      return new CashInbodyConnectAfterBinding((ConstraintLayout) rootView,
          clCashinbodyNotFoundLayout, clCashinbodyResearchLayout, clCashinbodySearchLayout,
          binding_layoutAppbarCenter, rvCashinbodySearchList, tvCashinbodyNotFound,
          tvCashinbodyResearch, tvCashinbodySearch, tvCashinbodySearchResult, tvResearchContent);
    }
    // id is the last value assigned before the break. For example, if tv_cashinbody_search is
    // absent it holds R.id.tv_cashinbody_search, and getResourceName turns that into the full
    // package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
