/*
 * Binds the error guide layout, which exposes one CommonWebView under a ConstraintLayout root.
 * inflate and bind follow the same path as the other view bindings here, with a single lookup that
 * can fail.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.CommonWebView;

public final class ActivityWatch2FirmwareErrorGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonWebView wbErrorGuide;

  private ActivityWatch2FirmwareErrorGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonWebView wbErrorGuide) {
    this.rootView = rootView;
    this.wbErrorGuide = wbErrorGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatch2FirmwareErrorGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatch2FirmwareErrorGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is added below only when attachToParent is
    // true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_watch2_firmware_error_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatch2FirmwareErrorGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If wb_error_guide is absent, id still holds its ID when the block is left, and the
      // exception after it names that resource.
      id = R.id.wb_error_guide;
      CommonWebView wbErrorGuide = ViewBindings.findChildViewById(rootView, id);
      if (wbErrorGuide == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, even when the web view is found.
      return new ActivityWatch2FirmwareErrorGuideBinding((ConstraintLayout) rootView, wbErrorGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
