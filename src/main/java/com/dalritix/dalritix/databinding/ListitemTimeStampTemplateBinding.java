/*
 * View-binding holder for the listitem_time_stamp_template layout, holding the template image, its
 * check-mark image and a check background view. inflate always inflates detached, attaches the
 * root only on request and then calls bind. bind looks up the three children in order and throws
 * for the first missing one. The root is exposed only through getRoot, not as a named field.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemTimeStampTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final ImageView ivTemplateCheck;

  @NonNull
  public final View vCheckBg;

  private ListitemTimeStampTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTemplate, @NonNull ImageView ivTemplateCheck, @NonNull View vCheckBg) {
    this.rootView = rootView;
    this.ivTemplate = ivTemplate;
    this.ivTemplateCheck = ivTemplateCheck;
    this.vCheckBg = vCheckBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTimeStampTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that root stays the layout's own root. Attaching is
    // done separately just below.
    View root = inflater.inflate(R.layout.listitem_time_stamp_template, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTimeStampTemplateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id always holds the id being searched, so a break leaves it naming the missing view. For
      // example, a layout lacking only v_check_bg breaks at the third check with id set to
      // R.id.v_check_bg.
      id = R.id.iv_template;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.iv_template_check;
      ImageView ivTemplateCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateCheck == null) {
        break missingId;
      }

      id = R.id.v_check_bg;
      View vCheckBg = ViewBindings.findChildViewById(rootView, id);
      if (vCheckBg == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new ListitemTimeStampTemplateBinding((ConstraintLayout) rootView, ivTemplate,
          ivTemplateCheck, vCheckBg);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
