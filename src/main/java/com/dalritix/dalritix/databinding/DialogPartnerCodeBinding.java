/*
 * Gives typed access to the six required child views of the dialog_partner_code layout, whose root
 * is a LinearLayout. inflate builds the view tree from that layout and passes its root to bind.
 * bind looks up the edit text, the warning row and four text views in order, stopping at the first
 * id not found. Every field is final and non-null, so callers can use them without null checks
 * once a binding exists.
 */
package com.dalritix.dalritix.databinding;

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

import com.dalritix.dalritix.R;

/**
 * The root and llWarning are both LinearLayouts, but only llWarning is found by id; the root is
 * the view passed to bind.
 */
public final class DialogPartnerCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPartnerCode;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvItemBrand;

  @NonNull
  public final TextView tvSubmitBtn;

  @NonNull
  public final TextView tvWarning;

  private DialogPartnerCodeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPartnerCode, @NonNull LinearLayout llWarning,
      @NonNull TextView tvCancelBtn, @NonNull TextView tvItemBrand, @NonNull TextView tvSubmitBtn,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.etPartnerCode = etPartnerCode;
    this.llWarning = llWarning;
    this.tvCancelBtn = tvCancelBtn;
    this.tvItemBrand = tvItemBrand;
    this.tvSubmitBtn = tvSubmitBtn;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartnerCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false keeps the inflated root as the result for bind. When
   * attachToParent is true, the root is then added to parent, which must be non-null.
   */
  @NonNull
  public static DialogPartnerCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_partner_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartnerCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Checks run in the same order as the fields, and the first one that breaks sends control past
    // the return to the throw.
    missingId: {
      id = R.id.et_partner_code;
      EditText etPartnerCode = ViewBindings.findChildViewById(rootView, id);
      if (etPartnerCode == null) {
        break missingId;
      }

      id = R.id.ll_warning;
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_item_brand;
      TextView tvItemBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBrand == null) {
        break missingId;
      }

      id = R.id.tv_submit_btn;
      TextView tvSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitBtn == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, since the cast comes
      // only after all six lookups.
      return new DialogPartnerCodeBinding((LinearLayout) rootView, etPartnerCode, llWarning,
          tvCancelBtn, tvItemBrand, tvSubmitBtn, tvWarning);
    }
    // id keeps the value of the failed lookup, for example "com.dalritix.dalritix:id/tv_warning"
    // when the warning text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
