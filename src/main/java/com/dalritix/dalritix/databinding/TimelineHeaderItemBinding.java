/*
 * Binds R.layout.timeline_header_item, which has a LinearLayout root and a single TextView,
 * tv_timeline_all. The inflate overloads build the tree and hand it to bind. bind either returns a
 * complete binding or throws a NullPointerException naming the missing ID.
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

import com.dalritix.dalritix.R;

public final class TimelineHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTimelineAll;

  private TimelineHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTimelineAll) {
    this.rootView = rootView;
    this.tvTimelineAll = tvTimelineAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation; when attachToParent is true, the root is added by
    // addView instead.
    View root = inflater.inflate(R.layout.timeline_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineHeaderItemBinding bind(@NonNull View rootView) {
    // The ID is held in a local so the same value feeds both the lookup and the error message.
    int id = R.id.tv_timeline_all;
    TextView tvTimelineAll = rootView.findViewById(id);
    if (tvTimelineAll == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a LinearLayout root; any other root type throws ClassCastException.
    return new TimelineHeaderItemBinding((LinearLayout) rootView, tvTimelineAll);
  }
}
