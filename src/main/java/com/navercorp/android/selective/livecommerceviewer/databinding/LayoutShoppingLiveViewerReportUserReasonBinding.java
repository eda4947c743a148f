package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Typed views of the report user-reason layout, whose root is a NestedScrollView.
 */
public final class LayoutShoppingLiveViewerReportUserReasonBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText etUserReason;

  @NonNull
  public final LinearLayout layoutUserReasonTypeList;

  @NonNull
  public final TextView tvNoticeMessage;

  @NonNull
  public final TextView tvReasonTile;

  @NonNull
  public final TextView tvUserReasonStringLength;

  private LayoutShoppingLiveViewerReportUserReasonBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText etUserReason, @NonNull LinearLayout layoutUserReasonTypeList,
      @NonNull TextView tvNoticeMessage, @NonNull TextView tvReasonTile,
      @NonNull TextView tvUserReasonStringLength) {
    this.rootView = rootView;
    this.etUserReason = etUserReason;
    this.layoutUserReasonTypeList = layoutUserReasonTypeList;
    this.tvNoticeMessage = tvNoticeMessage;
    this.tvReasonTile = tvReasonTile;
    this.tvUserReasonStringLength = tvUserReasonStringLength;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerReportUserReasonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerReportUserReasonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_report_user_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerReportUserReasonBinding bind(@NonNull View rootView) {
    // id holds the current lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in this order and stop at the first absent id, so only that id appears in the
    // exception even when several are missing.
    missingId: {
      id = R.id.et_user_reason;
      // findChildViewById searches below rootView, never rootView itself, so none of these ids may
      // sit on the root.
      EditText etUserReason = ViewBindings.findChildViewById(rootView, id);
      if (etUserReason == null) {
        break missingId;
      }

      id = R.id.layout_user_reason_type_list;
      LinearLayout layoutUserReasonTypeList = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserReasonTypeList == null) {
        break missingId;
      }

      id = R.id.tv_notice_message;
      TextView tvNoticeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeMessage == null) {
        break missingId;
      }

      id = R.id.tv_reason_tile;
      TextView tvReasonTile = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTile == null) {
        break missingId;
      }

      id = R.id.tv_user_reason_string_length;
      TextView tvUserReasonStringLength = ViewBindings.findChildViewById(rootView, id);
      if (tvUserReasonStringLength == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a NestedScrollView.
      return new LayoutShoppingLiveViewerReportUserReasonBinding((NestedScrollView) rootView,
          etUserReason, layoutUserReasonTypeList, tvNoticeMessage, tvReasonTile,
          tvUserReasonStringLength);
    }
    // A missing view raises an exception instead of returning null, so callers never receive a
    // partly bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
