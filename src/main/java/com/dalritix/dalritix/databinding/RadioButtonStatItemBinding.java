/*
 * Wraps an inflated layout whose root is itself a RadioButton, so there are no child views to look
 * up and the binding holds only the root.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class RadioButtonStatItemBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private RadioButtonStatItemBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonStatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent informs layout params only; addView attaches when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static RadioButtonStatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_button_stat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonStatItemBinding bind(@NonNull View rootView) {
    // With no children to resolve, the null check is the one failure bind reports itself; a root
    // of another type fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RadioButtonStatItemBinding((RadioButton) rootView);
  }
}
