/*
 * Binds the activity_cash_inbody_report_graph_list layout. inflate builds the tree and passes its
 * root to bind, which finds a LinearLayout, a RecyclerView and a toolbar view by id, then wraps
 * the toolbar in its own LayoutAppbarTextMenuBinding. If any of the three ids is absent, bind
 * throws a NullPointerException naming it, so a returned instance has all fields set.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ActivityCashInbodyReportGraphListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout liInbodyReportDate;

  @NonNull
  public final RecyclerView rvInbodyReportGraph;

  /**
   * A nested binding rather than a View, so the toolbar's own children are reached through this
   * object.
   */
  @NonNull
  public final LayoutAppbarTextMenuBinding toolbar;

  private ActivityCashInbodyReportGraphListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liInbodyReportDate, @NonNull RecyclerView rvInbodyReportGraph,
      @NonNull LayoutAppbarTextMenuBinding toolbar) {
    this.rootView = rootView;
    this.liInbodyReportDate = liInbodyReportDate;
    this.rvInbodyReportGraph = rvInbodyReportGraph;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashInbodyReportGraphListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashInbodyReportGraphListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root comes back for bind. A true attachToParent is
    // applied afterward through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cash_inbody_report_graph_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashInbodyReportGraphListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.li_inbody_report_date;
      LinearLayout liInbodyReportDate = rootView.findViewById(id);
      if (liInbodyReportDate == null) {
        break missingId;
      }

      id = R.id.rv_inbody_report_graph;
      RecyclerView rvInbodyReportGraph = rootView.findViewById(id);
      if (rvInbodyReportGraph == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This lookup uses plain View because only the nested binding needs a typed view. This check
      // covers only the toolbar view itself; its children are looked up by
      // LayoutAppbarTextMenuBinding.bind.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutAppbarTextMenuBinding binding_toolbar = LayoutAppbarTextMenuBinding.bind(toolbar);

      // The root is cast to LinearLayout only after all lookups succeed; a root of another class
      // throws ClassCastException.
      return new ActivityCashInbodyReportGraphListBinding((LinearLayout) rootView,
          liInbodyReportDate, rvInbodyReportGraph, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
