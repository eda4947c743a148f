/*
 * Binds the notice input row: a BackKeyEventEditText, a pin icon, a send text view and a divider
 * inside a ConstraintLayout. LayoutShoppingLiveChatEditBinding calls bind on the included view,
 * and inflate covers standalone use. bind looks up the four ids in order and throws a
 * NullPointerException naming the first one missing.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.BackKeyEventEditText;

public final class LayoutShoppingLiveChatEditNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view at R.id.et_notice must be a BackKeyEventEditText or a subclass, since the lookup
   * result is cast to this type.
   */
  @NonNull
  public final BackKeyEventEditText etNotice;

  @NonNull
  public final ImageView ivNoticePin;

  @NonNull
  public final TextView tvNoticeSend;

  /**
   * Typed as a plain View, so only View methods apply unless the caller casts.
   */
  @NonNull
  public final View viewDivider;

  private LayoutShoppingLiveChatEditNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackKeyEventEditText etNotice, @NonNull ImageView ivNoticePin,
      @NonNull TextView tvNoticeSend, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.etNotice = etNotice;
    this.ivNoticePin = ivNoticePin;
    this.tvNoticeSend = tvNoticeSend;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means no layout params from a parent and no attachment; the caller adds the root
   * itself.
   */
  @NonNull
  public static LayoutShoppingLiveChatEditNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveChatEditNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the root is added at most once, by the check
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_shopping_live_chat_edit_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveChatEditNoticeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups run in field order; if both tv_notice_send and view_divider are missing, only
    // tv_notice_send is named.
    missingId: {
      id = R.id.et_notice;
      BackKeyEventEditText etNotice = ViewBindings.findChildViewById(rootView, id);
      if (etNotice == null) {
        break missingId;
      }

      id = R.id.iv_notice_pin;
      ImageView ivNoticePin = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticePin == null) {
        break missingId;
      }

      id = R.id.tv_notice_send;
      TextView tvNoticeSend = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeSend == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, including
      // the included view passed from the chat edit binding.
      return new LayoutShoppingLiveChatEditNoticeBinding((ConstraintLayout) rootView, etNotice,
          ivNoticePin, tvNoticeSend, viewDivider);
    }
    // getResourceName gives the package:id/name form, so the message shows the id's name rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
