/*
 * Binds the decrease, increase and count views of the view_quantity_picker layout, whose views are
 * inflated straight into a parent that the caller gives. inflate requires that parent, attaches
 * the layout to it and then binds with the parent as root, so getRoot returns that parent and not
 * a separate view.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ViewQuantityPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivDecrease;

  @NonNull
  public final ImageView ivIncrease;

  @NonNull
  public final TextView tvCount;

  private ViewQuantityPickerBinding(@NonNull View rootView, @NonNull ImageView ivDecrease,
      @NonNull ImageView ivIncrease, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivDecrease = ivDecrease;
    this.ivIncrease = ivIncrease;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuantityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at run time, so this check throws
    // NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null root attaches the inflated views to parent and returns
    // parent, which is why bind receives parent.
    inflater.inflate(R.layout.view_quantity_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewQuantityPickerBinding bind(@NonNull View rootView) {
    int id;
    // Leaves at the first missing view, with id naming it for the exception below; for example, a
    // missing tvCount reports R.id.tvCount's resource name.
    missingId: {
      id = R.id.ivDecrease;
      ImageView ivDecrease = ViewBindings.findChildViewById(rootView, id);
      if (ivDecrease == null) {
        break missingId;
      }

      id = R.id.ivIncrease;
      ImageView ivIncrease = ViewBindings.findChildViewById(rootView, id);
      if (ivIncrease == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new ViewQuantityPickerBinding(rootView, ivDecrease, ivIncrease, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
