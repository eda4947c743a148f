/*
 * Wraps the dialog_coinbox_ssp layout, exposing its root ConstraintLayout, an AdFrameLayout
 * container, a close ImageView and a TextView. inflate builds the tree and hands it to bind, which
 * checks the three children in a fixed order and throws on the first absent one. Otherwise bind
 * returns a holder whose fields stay fixed for its life.
 */
package com.dalritix.dalritix.databinding;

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

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.view.lockscreen.main.AdFrameLayout;

public final class DialogCoinboxSspBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root cast rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final AdFrameLayout flAdContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSspName;

  private DialogCoinboxSspBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull AdFrameLayout flAdContainer,
      @NonNull ImageView ivClose, @NonNull TextView tvSspName) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.flAdContainer = flAdContainer;
    this.ivClose = ivClose;
    this.tvSspName = tvSspName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoinboxSspBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoinboxSspBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_coinbox_ssp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoinboxSspBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast happens before any lookup, so a root of another type fails with
      // ClassCastException before the missing-view check runs.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.flAdContainer;
      AdFrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvSspName;
      TextView tvSspName = ViewBindings.findChildViewById(rootView, id);
      if (tvSspName == null) {
        break missingId;
      }

      return new DialogCoinboxSspBinding((ConstraintLayout) rootView, clParent, flAdContainer,
          ivClose, tvSspName);
    }
    // Example: if flAdContainer and ivClose are found but tvSspName is not, id still holds
    // R.id.tvSspName at the break, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
