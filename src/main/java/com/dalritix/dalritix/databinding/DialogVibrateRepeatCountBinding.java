/*
 * Binds the vibrate repeat count dialog layout, whose root is a LinearLayout, to a number picker
 * and a confirm text view. inflate creates the root and calls bind, which finds both children by
 * id or throws naming the first one missing.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogVibrateRepeatCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker npRepeat;

  @NonNull
  public final TextView tvConfirm;

  private DialogVibrateRepeatCountBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker npRepeat, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.npRepeat = npRepeat;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVibrateRepeatCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVibrateRepeatCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vibrate_repeat_count, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVibrateRepeatCountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If np_repeat is missing, the break happens before tv_confirm is looked up, so the message
    // names np_repeat even when both are absent.
    missingId: {
      id = R.id.np_repeat;
      NumberPicker npRepeat = ViewBindings.findChildViewById(rootView, id);
      if (npRepeat == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed. A root of another type then throws
      // ClassCastException rather than the missing-view message.
      return new DialogVibrateRepeatCountBinding((LinearLayout) rootView, npRepeat, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
