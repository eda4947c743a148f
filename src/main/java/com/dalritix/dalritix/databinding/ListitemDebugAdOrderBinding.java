/*
 * Binds a row of the debug ad order layout, a LinearLayout root holding one required TextView, to
 * a typed holder. Either inflate overload creates the row and hands its root to bind, which looks
 * the TextView up by the snake_case id tv_dev_ad_name.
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

public final class ListitemDebugAdOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDevAdName;

  private ListitemDebugAdOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDevAdName) {
    this.rootView = rootView;
    this.tvDevAdName = tvDevAdName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDebugAdOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDebugAdOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_debug_ad_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDebugAdOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_dev_ad_name;
      TextView tvDevAdName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevAdName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ListitemDebugAdOrderBinding((LinearLayout) rootView, tvDevAdName);
    }
    // Runs only when tv_dev_ad_name is absent, since it is the single lookup in this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
