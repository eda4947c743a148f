/*
 * Wraps one inflated info item: a ConstraintLayout root, also exposed as clInfoItem, holding a
 * title text and a value text. bind casts the root, then resolves tvInfoTitle and tvInfoValue in
 * that order and throws naming the first one absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class RunningInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, taken by casting the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout clInfoItem;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvInfoValue;

  private RunningInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInfoItem, @NonNull TextView tvInfoTitle,
      @NonNull TextView tvInfoValue) {
    this.rootView = rootView;
    this.clInfoItem = clInfoItem;
    this.tvInfoTitle = tvInfoTitle;
    this.tvInfoValue = tvInfoValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunningInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent for layout params without attaching; addView attaches on request, and
   * a null parent with attachToParent true fails there.
   */
  @NonNull
  public static RunningInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.running_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunningInfoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    ConstraintLayout clInfoItem = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      // Checked only after tvInfoTitle was found; a missing tvInfoValue leaves id at
      // R.id.tvInfoValue for the message.
      id = R.id.tvInfoValue;
      TextView tvInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoValue == null) {
        break missingId;
      }

      // Both texts are non-null here; clInfoItem and the cast root are passed as separate
      // arguments but are one view.
      return new RunningInfoItemBinding((ConstraintLayout) rootView, clInfoItem, tvInfoTitle,
          tvInfoValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
