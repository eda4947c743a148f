/*
 * Binds the item_advantage_five_minutes_game layout, whose only named child is a banner ImageView
 * under a ConstraintLayout root. inflate builds the tree and bind resolves ivBanner, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ItemAdvantageFiveMinutesGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  private ItemAdvantageFiveMinutesGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvantageFiveMinutesGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvantageFiveMinutesGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; it is added to parent only on request, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_advantage_five_minutes_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvantageFiveMinutesGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single required lookup; the labeled block keeps the same missing-ID handling as the
      // larger bindings.
      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws if the layout's top element is another
      // type.
      return new ItemAdvantageFiveMinutesGameBinding((ConstraintLayout) rootView, ivBanner);
    }
    // Reached only when ivBanner was not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
