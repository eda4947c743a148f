/*
 * Wraps the radio_button_ranking_item layout, whose root is itself a single RadioButton with no
 * child lookups. inflate builds the button and passes it to bind, which only checks for null and
 * casts.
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

public final class RadioButtonRankingItemBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private RadioButtonRankingItemBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonRankingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioButtonRankingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_button_ranking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonRankingItemBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is just the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than RadioButton or its subclasses fails this cast with
    // ClassCastException.
    return new RadioButtonRankingItemBinding((RadioButton) rootView);
  }
}
