/*
 * Binds the close button frame and two button rows of the dialog_purchase_short layout, which has
 * a RelativeLayout root. inflate passes the inflated root to bind. bind checks the three ids in
 * turn and either returns the binding or throws for the first one missing.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * bind assigns each lookup to a variable of the field's class, so a view of another class under
 * one of these ids throws ClassCastException rather than binding.
 */
public final class DialogPurchaseShortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flCloseBtn;

  @NonNull
  public final LinearLayout liAdFreeBtn;

  @NonNull
  public final LinearLayout liInviteBtn;

  private DialogPurchaseShortBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flCloseBtn, @NonNull LinearLayout liAdFreeBtn,
      @NonNull LinearLayout liInviteBtn) {
    this.rootView = rootView;
    this.flCloseBtn = flCloseBtn;
    this.liAdFreeBtn = liAdFreeBtn;
    this.liInviteBtn = liInviteBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchaseShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Like the other overload, this returns the binding of the inflated root; attachToParent true
   * requires a non-null parent for the addView call.
   */
  @NonNull
  public static DialogPurchaseShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_purchase_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseShortBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Lookups run fl_close_btn, li_ad_free_btn, li_invite_btn, so if the first two are both
    // missing only fl_close_btn is reported.
    missingId: {
      id = R.id.fl_close_btn;
      FrameLayout flCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (flCloseBtn == null) {
        break missingId;
      }

      id = R.id.li_ad_free_btn;
      LinearLayout liAdFreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (liAdFreeBtn == null) {
        break missingId;
      }

      id = R.id.li_invite_btn;
      LinearLayout liInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (liInviteBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogPurchaseShortBinding((RelativeLayout) rootView, flCloseBtn, liAdFreeBtn,
          liInviteBtn);
    }
    // For example, "com.dalritix.dalritix:id/li_invite_btn" when only the invite row is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
