/*
 * Binds the five required child views of the dialog_noti_permission layout under a RelativeLayout
 * root. The inflate overloads inflate that layout and pass the root to bind. bind finds each id in
 * turn and constructs the binding only when all five are present, throwing on the first one that
 * is not.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * Field names are the camel-case form of the underscore ids used in bind, so
 * R.id.rl_two_bottom_layout is held in rlTwoBottomLayout and R.id.nsv_content in nsvContent.
 */
public final class DialogNotiPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final LinearLayout rlTwoBottomLayout;

  @NonNull
  public final TextView tvIgnoreBtn;

  @NonNull
  public final TextView tvSubmitBtn;

  private DialogNotiPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView nsvContent, @NonNull LinearLayout relativeLayout,
      @NonNull LinearLayout rlTwoBottomLayout, @NonNull TextView tvIgnoreBtn,
      @NonNull TextView tvSubmitBtn) {
    this.rootView = rootView;
    this.nsvContent = nsvContent;
    this.relativeLayout = relativeLayout;
    this.rlTwoBottomLayout = rlTwoBottomLayout;
    this.tvIgnoreBtn = tvIgnoreBtn;
    this.tvSubmitBtn = tvSubmitBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotiPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attach set to false so the call returns the root itself, which bind
   * needs. A true attachToParent then adds it to parent, which must not be null in that case.
   */
  @NonNull
  public static DialogNotiPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_noti_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotiPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Each failed check breaks out of this block, so code after the block runs only when one of
    // the five views was not found.
    missingId: {
      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      LinearLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rl_two_bottom_layout;
      LinearLayout rlTwoBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTwoBottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_ignore_btn;
      TextView tvIgnoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnoreBtn == null) {
        break missingId;
      }

      id = R.id.tv_submit_btn;
      TextView tvSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitBtn == null) {
        break missingId;
      }

      return new DialogNotiPermissionBinding((RelativeLayout) rootView, nsvContent, relativeLayout,
          rlTwoBottomLayout, tvIgnoreBtn, tvSubmitBtn);
    }
    // id still holds the lookup that failed, so a layout without tv_submit_btn gives "Missing
    // required view with ID: com.dalritix.dalritix:id/tv_submit_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
