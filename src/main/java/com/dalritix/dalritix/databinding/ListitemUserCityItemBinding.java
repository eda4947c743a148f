/*
 * Wraps one inflated city row, exposing its ConstraintLayout root a second time as clCityParent
 * next to the selection image and the city name text. Inflation runs through bind, which checks
 * the two children in order and throws with the resource name of the first missing id.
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

public final class ListitemUserCityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child, so a
   * root that is not a ConstraintLayout fails before any lookup.
   */
  @NonNull
  public final ConstraintLayout clCityParent;

  @NonNull
  public final ImageView ivCitySelect;

  @NonNull
  public final TextView tvCityName;

  private ListitemUserCityItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCityParent, @NonNull ImageView ivCitySelect,
      @NonNull TextView tvCityName) {
    this.rootView = rootView;
    this.clCityParent = clCityParent;
    this.ivCitySelect = ivCitySelect;
    this.tvCityName = tvCityName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemUserCityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without letting the inflater attach, so the parent only informs layout params;
   * addView attaches when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ListitemUserCityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_user_city_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemUserCityItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    ConstraintLayout clCityParent = (ConstraintLayout) rootView;

    // Assigned before each lookup so that, after a break, it holds the id that failed; for a
    // missing tv_city_name the message carries that id's name.
    int id;
    missingId: {
      id = R.id.iv_city_select;
      ImageView ivCitySelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCitySelect == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      return new ListitemUserCityItemBinding((ConstraintLayout) rootView, clCityParent,
          ivCitySelect, tvCityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
