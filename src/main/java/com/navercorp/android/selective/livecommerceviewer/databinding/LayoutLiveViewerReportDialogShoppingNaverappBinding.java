package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binding for layout_live_viewer_report_dialog_shopping_naverapp, rooted at a FrameLayout. Two
 * fields are bindings for included layouts rather than views.
 */
public final class LayoutLiveViewerReportDialogShoppingNaverappBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etMinute;

  @NonNull
  public final EditText etSecond;

  @NonNull
  public final ConstraintLayout layoutBackgroundView;

  /**
   * Wraps the view with ID layout_report_buttons; that layout's own views are reached through this
   * binding.
   */
  @NonNull
  public final LayoutShoppingLiveViewerReportButtonsBinding layoutReportButtons;

  @NonNull
  public final LayoutShoppingLiveViewerReportUserReasonBinding layoutReportUserReason;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutLiveViewerReportDialogShoppingNaverappBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etMinute, @NonNull EditText etSecond,
      @NonNull ConstraintLayout layoutBackgroundView,
      @NonNull LayoutShoppingLiveViewerReportButtonsBinding layoutReportButtons,
      @NonNull LayoutShoppingLiveViewerReportUserReasonBinding layoutReportUserReason,
      @NonNull TextView tvMinute, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etMinute = etMinute;
    this.etSecond = etSecond;
    this.layoutBackgroundView = layoutBackgroundView;
    this.layoutReportButtons = layoutReportButtons;
    this.layoutReportUserReason = layoutReportUserReason;
    this.tvMinute = tvMinute;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveViewerReportDialogShoppingNaverappBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated unattached so parent only provides layout params. attachToParent true with a null
   * parent fails at addView.
   */
  @NonNull
  public static LayoutLiveViewerReportDialogShoppingNaverappBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_viewer_report_dialog_shopping_naverapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerReportDialogShoppingNaverappBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so a break reports the first missing ID. The nested binds run
    // partway through this sequence.
    missingId: {
      id = R.id.et_minute;
      EditText etMinute = ViewBindings.findChildViewById(rootView, id);
      if (etMinute == null) {
        break missingId;
      }

      id = R.id.et_second;
      EditText etSecond = ViewBindings.findChildViewById(rootView, id);
      if (etSecond == null) {
        break missingId;
      }

      id = R.id.layout_background_view;
      ConstraintLayout layoutBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackgroundView == null) {
        break missingId;
      }

      id = R.id.layout_report_buttons;
      View layoutReportButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportButtons == null) {
        break missingId;
      }
      // The found view is handed to the include's own bind. Anything it throws propagates from
      // here, before tv_minute and later IDs are looked up.
      LayoutShoppingLiveViewerReportButtonsBinding binding_layoutReportButtons = LayoutShoppingLiveViewerReportButtonsBinding.bind(layoutReportButtons);

      id = R.id.layout_report_user_reason;
      View layoutReportUserReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutReportUserReason == null) {
        break missingId;
      }
      // Same for the user-reason include. Whatever its bind throws leaves this method without
      // reaching the missing-view message below.
      LayoutShoppingLiveViewerReportUserReasonBinding binding_layoutReportUserReason = LayoutShoppingLiveViewerReportUserReasonBinding.bind(layoutReportUserReason);

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout. The two nested bindings are stored in place of their root
      // views.
      return new LayoutLiveViewerReportDialogShoppingNaverappBinding((FrameLayout) rootView,
          etMinute, etSecond, layoutBackgroundView, binding_layoutReportButtons,
          binding_layoutReportUserReason, tvMinute, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
