/*
 * Binds the fragment_free_cash_list_tab layout, rooted at a ConstraintLayout, to three required
 * views: the FrameLayout flAdFragment, the Material TabLayout tlTab and the plain View vDivider.
 * Callers inflate through either overload or bind an existing root. bind checks the ids in field
 * order and throws NullPointerException naming the first missing one, so a successful result
 * always holds three non-null views.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentFreeCashListTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAdFragment;

  @NonNull
  public final TabLayout tlTab;

  /**
   * Typed as a plain View, so any view class under v_divider is accepted without a cast failing.
   */
  @NonNull
  public final View vDivider;

  private FragmentFreeCashListTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAdFragment, @NonNull TabLayout tlTab, @NonNull View vDivider) {
    this.rootView = rootView;
    this.flAdFragment = flAdFragment;
    this.tlTab = tlTab;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeCashListTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeCashListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root that bind needs. The optional
    // addView below attaches it and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_free_cash_list_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeCashListTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fl_ad_fragment;
      FrameLayout flAdFragment = rootView.findViewById(id);
      if (flAdFragment == null) {
        break missingId;
      }

      id = R.id.tl_tab;
      TabLayout tlTab = rootView.findViewById(id);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached with all three views found; a root of any type other than ConstraintLayout fails
      // here with ClassCastException.
      return new FragmentFreeCashListTabBinding((ConstraintLayout) rootView, flAdFragment, tlTab,
          vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
