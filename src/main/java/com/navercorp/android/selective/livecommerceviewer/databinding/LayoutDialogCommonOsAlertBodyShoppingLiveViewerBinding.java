package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Binding for the alert body layout. The title, message and sub-message texts are all required.
 */
public final class LayoutDialogCommonOsAlertBodyShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView subMessageText;

  @NonNull
  public final TextView titleText;

  private LayoutDialogCommonOsAlertBodyShoppingLiveViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageText, @NonNull TextView subMessageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.subMessageText = subMessageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonOsAlertBodyShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonOsAlertBodyShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_dialog_common_os_alert_body_shopping_live_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonOsAlertBodyShoppingLiveViewerBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so the error names the first missing view.
    int id;
    // Checked in the order message, sub-message, title. If several are missing, only the first is
    // named, with tv_message ahead of the others.
    missingId: {
      id = R.id.tv_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_sub_message;
      TextView subMessageText = ViewBindings.findChildViewById(rootView, id);
      if (subMessageText == null) {
        break missingId;
      }

      // The lookup is scoped to rootView's descendants, so a tv_title in another layout does not
      // interfere.
      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new LayoutDialogCommonOsAlertBodyShoppingLiveViewerBinding((ConstraintLayout) rootView,
          messageText, subMessageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
