/*
 * Wraps a layout made of a LinearLayout root with one required TextView child. inflate creates it,
 * and bind validates it, throwing with the id's name if the text view is absent.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutCpqErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvErrorText;

  private LayoutCpqErrorViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvErrorText) {
    this.rootView = rootView;
    this.tvErrorText = tvErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpqErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the result is never attached and has no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpqErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with the parent only providing layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_cpq_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpqErrorViewBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // There is a single lookup, so a failure always reports tv_error_text.
      id = R.id.tv_error_text;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      // getRoot returns a LinearLayout, so the root must be one, and any other type throws a
      // ClassCastException.
      return new LayoutCpqErrorViewBinding((LinearLayout) rootView, tvErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
