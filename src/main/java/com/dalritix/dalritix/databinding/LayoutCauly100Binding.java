/*
 * Binds a layout whose FrameLayout root holds one required ImageView. inflate creates the tree and
 * optionally attaches it, then bind checks that the child exists before wrapping it together with
 * the root.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutCauly100Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCaulyImage;

  private LayoutCauly100Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivCaulyImage) {
    this.rootView = rootView;
    this.ivCaulyImage = ivCaulyImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCauly100Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCauly100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false leaves attaching to the check below, while the parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.layout_cauly100, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCauly100Binding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // This is the only required child. If it is absent, the block is left and the id's resource
      // name goes into the exception.
      id = R.id.iv_cauly_image;
      ImageView ivCaulyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCaulyImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout to match getRoot's return type, and a root of any other
      // type throws a ClassCastException.
      return new LayoutCauly100Binding((FrameLayout) rootView, ivCaulyImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
