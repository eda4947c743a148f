/*
 * Turns the city picker dialog layout into a typed holder of its views. Either inflate path
 * inflates the layout detached, adds the root to the parent only on request, and hands the root to
 * bind. bind looks up each required child by id, stops at the first one it cannot find, and throws
 * with that id's resource name. Otherwise it builds the holder once, and every field stays fixed
 * after that.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogUserCityPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCityParent;

  @NonNull
  public final ConstraintLayout llBottomBtns;

  @NonNull
  public final RecyclerView rvCities;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvCityTitle;

  @NonNull
  public final TextView tvSubmitBtn;

  @NonNull
  public final View vCenterLine;

  @NonNull
  public final View vUnderline;

  private DialogUserCityPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCityParent, @NonNull ConstraintLayout llBottomBtns,
      @NonNull RecyclerView rvCities, @NonNull TextView tvCancelBtn,
      @NonNull TextView tvCityTitle, @NonNull TextView tvSubmitBtn, @NonNull View vCenterLine,
      @NonNull View vUnderline) {
    this.rootView = rootView;
    this.clCityParent = clCityParent;
    this.llBottomBtns = llBottomBtns;
    this.rvCities = rvCities;
    this.tvCancelBtn = tvCancelBtn;
    this.tvCityTitle = tvCityTitle;
    this.tvSubmitBtn = tvSubmitBtn;
    this.vCenterLine = vCenterLine;
    this.vUnderline = vUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserCityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserCityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater use the parent for layout params without
    // attaching. The attach is done by the check below instead, so the root is added at most once.
    View root = inflater.inflate(R.layout.dialog_user_city_picker, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserCityPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup that just ran, so after a break it names the view that
    // came back null.
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup runs.
      ConstraintLayout clCityParent = (ConstraintLayout) rootView;

      id = R.id.ll_bottom_btns;
      ConstraintLayout llBottomBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtns == null) {
        break missingId;
      }

      id = R.id.rv_cities;
      RecyclerView rvCities = ViewBindings.findChildViewById(rootView, id);
      if (rvCities == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_city_title;
      TextView tvCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCityTitle == null) {
        break missingId;
      }

      id = R.id.tv_submit_btn;
      TextView tvSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitBtn == null) {
        break missingId;
      }

      id = R.id.v_center_line;
      View vCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (vCenterLine == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      // Lookups run in field order. With several views missing, only the first one in this order
      // is named in the exception.
      return new DialogUserCityPickerBinding((ConstraintLayout) rootView, clCityParent,
          llBottomBtns, rvCities, tvCancelBtn, tvCityTitle, tvSubmitBtn, vCenterLine, vUnderline);
    }
    // A missing rv_cities, for example, gives a name like "com.dalritix.dalritix:id/rv_cities" in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it, and a broken
    // layout surfaces at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
