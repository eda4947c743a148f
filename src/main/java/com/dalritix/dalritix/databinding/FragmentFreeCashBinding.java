/*
 * Binds the fragment_free_cash layout, whose root must be a LinearLayout, to a single required
 * FrameLayout reached as flAdLayout. Both inflate overloads finish in bind. bind throws, naming
 * the id, when the frame is absent, and otherwise returns an object fixed to that tree.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class FragmentFreeCashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdLayout;

  private FragmentFreeCashBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAdLayout) {
    this.rootView = rootView;
    this.flAdLayout = flAdLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts. Attaching,
    // when asked, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_free_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFreeCashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fl_ad_layout;
      FrameLayout flAdLayout = rootView.findViewById(id);
      if (flAdLayout == null) {
        break missingId;
      }

      // Only reached after the lookup succeeded; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new FragmentFreeCashBinding((LinearLayout) rootView, flAdLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
