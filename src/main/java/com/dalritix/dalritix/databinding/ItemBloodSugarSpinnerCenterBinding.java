/*
 * Binds the item_blood_sugar_spinner_center layout, whose root is itself a TextView, so the title
 * field and getRoot return the same object. bind performs no child lookups; it only checks for
 * null and casts.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ItemBloodSugarSpinnerCenterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private ItemBloodSugarSpinnerCenterBinding(@NonNull TextView rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBloodSugarSpinnerCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBloodSugarSpinnerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-optionally-add path as the other bindings; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_blood_sugar_spinner_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBloodSugarSpinnerCenterBinding bind(@NonNull View rootView) {
    // Explicit null check despite the annotation, so a null root fails here with the message
    // "rootView" instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root view itself; the cast throws ClassCastException if the layout's top
    // element is not a TextView.
    TextView tvTitle = (TextView) rootView;

    return new ItemBloodSugarSpinnerCenterBinding((TextView) rootView, tvTitle);
  }
}
