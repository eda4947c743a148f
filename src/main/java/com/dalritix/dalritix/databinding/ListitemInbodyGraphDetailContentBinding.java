/*
 * Gives typed access to a list-item layout whose LinearLayout root holds two TextViews. Both
 * inflate overloads build the tree and pass its root to bind. bind looks up each required child
 * once, then either returns a binding holding them or throws naming the first id not found. bind
 * also accepts a root inflated elsewhere, as long as it has this layout's shape.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemInbodyGraphDetailContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentDateRange;

  private ListitemInbodyGraphDetailContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent, @NonNull TextView tvContentDateRange) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvContentDateRange = tvContentDateRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInbodyGraphDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInbodyGraphDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is left
    // to the check below. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.listitem_inbody_graph_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInbodyGraphDetailContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_date_range;
      TextView tvContentDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDateRange == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. A view of another type makes bind fail
      // with ClassCastException instead of the missing-id error.
      return new ListitemInbodyGraphDetailContentBinding((LinearLayout) rootView, tvContent,
          tvContentDateRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
