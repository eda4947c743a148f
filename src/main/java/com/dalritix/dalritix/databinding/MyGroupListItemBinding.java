/*
 * Wraps one inflated group row: a LinearLayout root holding a single AppCompatCheckBox. inflate
 * passes the new root to bind, which finds the checkbox by id or throws a NullPointerException
 * naming cb_select_group.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class MyGroupListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelectGroup;

  private MyGroupListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbSelectGroup) {
    this.rootView = rootView;
    this.cbSelectGroup = cbSelectGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root unattached.
   */
  @NonNull
  public static MyGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; attaching happens through addView when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static MyGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_group_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyGroupListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The only required child, so any failed lookup reports this id.
      id = R.id.cb_select_group;
      AppCompatCheckBox cbSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectGroup == null) {
        break missingId;
      }

      // Needs a LinearLayout root; other root types fail the cast.
      return new MyGroupListItemBinding((LinearLayout) rootView, cbSelectGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
