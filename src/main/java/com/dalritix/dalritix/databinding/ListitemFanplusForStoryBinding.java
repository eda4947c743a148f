/*
 * Binds a single banner ImageView inside a ConstraintLayout root. The inflate overloads pass the
 * root to bind, which looks up the banner and throws if it is absent.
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

import com.dalritix.dalritix.R;

public final class ListitemFanplusForStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFanplusBanner;

  private ListitemFanplusForStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFanplusBanner) {
    this.rootView = rootView;
    this.ivFanplusBanner = ivFanplusBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFanplusForStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the banner item is created detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFanplusForStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root and not the parent.
    View root = inflater.inflate(R.layout.listitem_fanplus_for_story, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFanplusForStoryBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing view for the error message.
    int id;
    missingId: {
      // The ID is passed as a literal here, so the id variable is set only in the failure branch.
      ImageView ivFanplusBanner = rootView.findViewById(R.id.iv_fanplus_banner);
      if (ivFanplusBanner == null) {
        // id is still definitely assigned where it is read, because the only break out of the
        // block comes right after this line.
        id = R.id.iv_fanplus_banner;
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the banner is
      // found.
      return new ListitemFanplusForStoryBinding((ConstraintLayout) rootView, ivFanplusBanner);
    }
    // This gives the resource name of the missing banner ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
