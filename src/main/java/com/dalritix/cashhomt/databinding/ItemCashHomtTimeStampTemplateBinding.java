/*
 * Holds typed references to the four required child views of the
 * item_cash_homt_time_stamp_template layout, whose root must be a ConstraintLayout. Both inflate
 * overloads build the layout and hand its root to bind. bind looks up each view in turn and throws
 * at the first one missing. Because every field is required, a successful bind guarantees that all
 * four references are non-null.
 */
package com.dalritix.cashhomt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.cashhomt.R;

public final class ItemCashHomtTimeStampTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group gCheck;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final ImageView ivTemplateCheck;

  @NonNull
  public final View vCheckBackground;

  private ItemCashHomtTimeStampTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gCheck, @NonNull ImageView ivTemplate, @NonNull ImageView ivTemplateCheck,
      @NonNull View vCheckBackground) {
    this.rootView = rootView;
    this.gCheck = gCheck;
    this.ivTemplate = ivTemplate;
    this.ivTemplateCheck = ivTemplateCheck;
    this.vCheckBackground = vCheckBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemCashHomtTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashHomtTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload reaches here with a null parent and attachToParent false. If
    // attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_cash_homt_time_stamp_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashHomtTimeStampTemplateBinding bind(@NonNull View rootView) {
    // For a missing required view, id holds its resource id.
    int id;
    // Lookups run in field order and stop at the first null. If both ivTemplate and
    // vCheckBackground are absent, the message names ivTemplate only.
    missingId: {
      id = R.id.gCheck;
      Group gCheck = ViewBindings.findChildViewById(rootView, id);
      if (gCheck == null) {
        break missingId;
      }

      id = R.id.ivTemplate;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.ivTemplateCheck;
      ImageView ivTemplateCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateCheck == null) {
        break missingId;
      }

      id = R.id.vCheckBackground;
      View vCheckBackground = ViewBindings.findChildViewById(rootView, id);
      if (vCheckBackground == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A missing child is therefore reported
      // before a root that is not a ConstraintLayout would raise ClassCastException.
      return new ItemCashHomtTimeStampTemplateBinding((ConstraintLayout) rootView, gCheck,
          ivTemplate, ivTemplateCheck, vCheckBackground);
    }
    // The missing view is reported by its resource name, not its raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
