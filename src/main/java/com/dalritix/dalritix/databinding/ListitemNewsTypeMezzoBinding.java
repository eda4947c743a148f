/*
 * Wraps the root of the listitem_news_type_mezzo layout in a typed holder that looks up no
 * children. Both inflate overloads build the view tree and pass it to bind, which casts the root
 * once and stores it in both fields.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritix.dalritix.R;

public final class ListitemNewsTypeMezzoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout liParent;

  private ListitemNewsTypeMezzoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liParent) {
    this.rootView = rootView;
    // liParent is the same LinearLayout as rootView, because bind passes its single cast root for
    // both arguments.
    this.liParent = liParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewsTypeMezzoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewsTypeMezzoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply the root's layout parameters.
    // The root is added by hand below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.listitem_news_type_mezzo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewsTypeMezzoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout liParent = (LinearLayout) rootView;

    return new ListitemNewsTypeMezzoBinding((LinearLayout) rootView, liParent);
  }
}
