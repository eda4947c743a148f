package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

/**
 * Holds the views of layout_dialog_common_body_shopping_live_viewer. bind checks all five child
 * views before construction, so none is null.
 */
public final class LayoutDialogCommonBodyShoppingLiveViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMinute;

  @NonNull
  public final EditText etSecond;

  @NonNull
  public final LinearLayout llTimeset;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSubMessage;

  /**
   * Two pairs share a type, EditText for etMinute and etSecond, and TextView for tvMessage and
   * tvSubMessage. A swap compiles silently, so the order must match bind.
   */
  private LayoutDialogCommonBodyShoppingLiveViewerBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etMinute, @NonNull EditText etSecond, @NonNull LinearLayout llTimeset,
      @NonNull TextView tvMessage, @NonNull TextView tvSubMessage) {
    this.rootView = rootView;
    this.etMinute = etMinute;
    this.etSecond = etSecond;
    this.llTimeset = llTimeset;
    this.tvMessage = tvMessage;
    this.tvSubMessage = tvSubMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonBodyShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonBodyShoppingLiveViewerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params but is attached only by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_dialog_common_body_shopping_live_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonBodyShoppingLiveViewerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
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

      // llTimeset is a LinearLayout found below the root, so it is a different object from the
      // LinearLayout returned by getRoot().
      id = R.id.ll_timeset;
      LinearLayout llTimeset = ViewBindings.findChildViewById(rootView, id);
      if (llTimeset == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_sub_message;
      TextView tvSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutDialogCommonBodyShoppingLiveViewerBinding((LinearLayout) rootView, etMinute,
          etSecond, llTimeset, tvMessage, tvSubMessage);
    }
    // id names the first lookup that returned null, since only a break reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
