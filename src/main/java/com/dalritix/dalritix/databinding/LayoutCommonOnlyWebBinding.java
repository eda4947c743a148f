/*
 * Wraps a layout whose ConstraintLayout root holds one WebView. inflate builds the tree and
 * optionally attaches it, and bind fails fast with the WebView's resource name if that child is
 * absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutCommonOnlyWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView wbCommon;

  private LayoutCommonOnlyWebBinding(@NonNull ConstraintLayout rootView, @NonNull WebView wbCommon) {
    this.rootView = rootView;
    this.wbCommon = wbCommon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonOnlyWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonOnlyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. Attaching depends on the check
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_common_only_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonOnlyWebBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.wb_common;
      WebView wbCommon = ViewBindings.findChildViewById(rootView, id);
      if (wbCommon == null) {
        break missingId;
      }

      // wbCommon is the only required child, and the root is cast to ConstraintLayout to match
      // getRoot.
      return new LayoutCommonOnlyWebBinding((ConstraintLayout) rootView, wbCommon);
    }
    // id can only be R.id.wb_common when execution reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
