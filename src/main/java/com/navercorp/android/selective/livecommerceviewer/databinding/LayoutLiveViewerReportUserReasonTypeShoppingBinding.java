package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binds layout_live_viewer_report_user_reason_type_shopping. The root must be a LinearLayout, and
 * it must contain both iv_report_reason_type and tv_report_reason_type.
 */
public final class LayoutLiveViewerReportUserReasonTypeShoppingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reasonTypeIcon;

  @NonNull
  public final TextView reasonTypeText;

  private LayoutLiveViewerReportUserReasonTypeShoppingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView reasonTypeIcon, @NonNull TextView reasonTypeText) {
    this.rootView = rootView;
    this.reasonTypeIcon = reasonTypeIcon;
    this.reasonTypeText = reasonTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveViewerReportUserReasonTypeShoppingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's own
    // layout_ attributes are dropped until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveViewerReportUserReasonTypeShoppingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand. Passing attachToParent as
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_live_viewer_report_user_reason_type_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerReportUserReasonTypeShoppingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_report_reason_type;
      ImageView reasonTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (reasonTypeIcon == null) {
        break missingId;
      }

      id = R.id.tv_report_reason_type;
      TextView reasonTypeText = ViewBindings.findChildViewById(rootView, id);
      if (reasonTypeText == null) {
        break missingId;
      }

      // Both children have been found by this point. A root that is not a LinearLayout still fails
      // here with ClassCastException, not with the missing-view error.
      return new LayoutLiveViewerReportUserReasonTypeShoppingBinding((LinearLayout) rootView,
          reasonTypeIcon, reasonTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
