/*
 * Binds R.layout.thumb_dust_bar, which has a ConstraintLayout root holding one TextView. The
 * inflate overloads create the tree and pass it to bind. bind returns the binding only when
 * tv_fine_dust_indicator is found under that root.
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

import com.dalritix.dalritix.R;

public final class ThumbDustBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFineDustIndicator;

  private ThumbDustBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFineDustIndicator) {
    this.rootView = rootView;
    this.tvFineDustIndicator = tvFineDustIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbDustBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no container's layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbDustBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only; attachToParent true with a null
    // parent cannot succeed, because addView is then called on null.
    View root = inflater.inflate(R.layout.thumb_dust_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbDustBarBinding bind(@NonNull View rootView) {
    // The lookup covers the root and all its descendants, so the TextView may sit at any depth
    // inside the layout.
    int id = R.id.tv_fine_dust_indicator;
    TextView tvFineDustIndicator = rootView.findViewById(id);
    if (tvFineDustIndicator == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a ConstraintLayout; any other root type throws
    // ClassCastException.
    return new ThumbDustBarBinding((ConstraintLayout) rootView, tvFineDustIndicator);
  }
}
