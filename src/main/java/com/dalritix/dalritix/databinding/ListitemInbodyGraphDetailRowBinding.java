/*
 * Gives typed access to a list-item layout with a ConstraintLayout root holding four TextViews.
 * inflate builds the view, attaches it only on request, and hands the root to bind. bind resolves
 * all four children in a fixed order and either returns the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemInbodyGraphDetailRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvInbodyGraphDetailDataLevel;

  @NonNull
  public final TextView tvInbodyGraphDetailDataUnit;

  @NonNull
  public final TextView tvInbodyGraphDetailDate;

  @NonNull
  public final TextView tvInbodyGraphDetailValue;

  /**
   * All four TextView arguments share one type, so the order here must match the call in bind. A
   * swapped pair would still compile but bind the wrong views.
   */
  private ListitemInbodyGraphDetailRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvInbodyGraphDetailDataLevel,
      @NonNull TextView tvInbodyGraphDetailDataUnit, @NonNull TextView tvInbodyGraphDetailDate,
      @NonNull TextView tvInbodyGraphDetailValue) {
    this.rootView = rootView;
    this.tvInbodyGraphDetailDataLevel = tvInbodyGraphDetailDataLevel;
    this.tvInbodyGraphDetailDataUnit = tvInbodyGraphDetailDataUnit;
    this.tvInbodyGraphDetailDate = tvInbodyGraphDetailDate;
    this.tvInbodyGraphDetailValue = tvInbodyGraphDetailValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInbodyGraphDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInbodyGraphDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this step. When attachToParent is true it must be
    // non-null, otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.listitem_inbody_graph_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInbodyGraphDetailRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    missingId: {
      // Children are checked in the order level, unit, date, value. With both unit and value
      // missing, the exception names the unit id, because the search breaks at the first failure.
      id = R.id.tv_inbody_graph_detail_data_level;
      TextView tvInbodyGraphDetailDataLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvInbodyGraphDetailDataLevel == null) {
        break missingId;
      }

      id = R.id.tv_inbody_graph_detail_data_unit;
      TextView tvInbodyGraphDetailDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvInbodyGraphDetailDataUnit == null) {
        break missingId;
      }

      id = R.id.tv_inbody_graph_detail_date;
      TextView tvInbodyGraphDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInbodyGraphDetailDate == null) {
        break missingId;
      }

      id = R.id.tv_inbody_graph_detail_value;
      TextView tvInbodyGraphDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInbodyGraphDetailValue == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise bind ends in ClassCastException
      // rather than the missing-id error.
      return new ListitemInbodyGraphDetailRowBinding((ConstraintLayout) rootView,
          tvInbodyGraphDetailDataLevel, tvInbodyGraphDetailDataUnit, tvInbodyGraphDetailDate,
          tvInbodyGraphDetailValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
