/*
 * Binds the cash_inbody_search_list_item layout, a ConstraintLayout root with two TextViews. The
 * root also serves as clSearchItemParent. Both inflate overloads pass through bind, which resolves
 * the two text views in order and throws with the resource name of the first one not found.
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
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class CashInbodySearchListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind takes both from one cast of the root, with no lookup.
   */
  @NonNull
  public final ConstraintLayout clSearchItemParent;

  @NonNull
  public final TextView tvDeviceMacName;

  @NonNull
  public final TextView tvDeviceName;

  private CashInbodySearchListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSearchItemParent, @NonNull TextView tvDeviceMacName,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.clSearchItemParent = clSearchItemParent;
    this.tvDeviceMacName = tvDeviceMacName;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashInbodySearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashInbodySearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while inflation stays detached. Only attachToParent true adds
    // the view, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.cash_inbody_search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashInbodySearchListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // No id is recorded for this step, so a wrongly typed root raises ClassCastException here
      // before any lookup runs.
      ConstraintLayout clSearchItemParent = (ConstraintLayout) rootView;

      id = R.id.tv_device_mac_name;
      TextView tvDeviceMacName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMacName == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      // Reached only when the first lookup succeeded. If both text views are absent, the message
      // names tv_device_mac_name, not this one.
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new CashInbodySearchListItemBinding((ConstraintLayout) rootView, clSearchItemParent,
          tvDeviceMacName, tvDeviceName);
    }
    // id is whichever of the two lookups failed, and getResourceName turns it into the name used
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
