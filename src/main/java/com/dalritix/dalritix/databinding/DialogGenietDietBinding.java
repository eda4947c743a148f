/*
 * Gives typed access to five text views inside a layout whose root is a LinearLayout. The inflate
 * overloads create that layout and hand its root to bind. bind resolves the views by id in order
 * and either returns the binding or throws with the resource name of the first view it could not
 * find.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogGenietDietBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDietDateDetail;

  @NonNull
  public final TextView tvBreakfast;

  @NonNull
  public final TextView tvLunch;

  @NonNull
  public final TextView tvDinner;

  @NonNull
  public final TextView tvSnack;

  private DialogGenietDietBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDietDateDetail, @NonNull TextView tvBreakfast, @NonNull TextView tvLunch, @NonNull TextView tvDinner, @NonNull TextView tvSnack) {
    this.rootView = rootView;
    this.tvDietDateDetail = tvDietDateDetail;
    this.tvBreakfast = tvBreakfast;
    this.tvLunch = tvLunch;
    this.tvDinner = tvDinner;
    this.tvSnack = tvSnack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenietDietBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenietDietBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true, the parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_geniet_diet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenietDietBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Writing id before each lookup lets a break leave the missing view's id behind for the
    // message; for example, if tvLunch is absent, the lookups for tvDinner and tvSnack never run.
    missingId: {
      id = R.id.tvDietDateDetail;
      TextView tvDietDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDietDateDetail == null) {
        break missingId;
      }

      id = R.id.tvBreakfast;
      TextView tvBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (tvBreakfast == null) {
        break missingId;
      }

      id = R.id.tvLunch;
      TextView tvLunch = ViewBindings.findChildViewById(rootView, id);
      if (tvLunch == null) {
        break missingId;
      }

      id = R.id.tvDinner;
      TextView tvDinner = ViewBindings.findChildViewById(rootView, id);
      if (tvDinner == null) {
        break missingId;
      }

      id = R.id.tvSnack;
      TextView tvSnack = ViewBindings.findChildViewById(rootView, id);
      if (tvSnack == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view, and it throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogGenietDietBinding((LinearLayout) rootView, tvDietDateDetail, tvBreakfast, tvLunch, tvDinner, tvSnack);
    }
    // Resolves the id to its package:type/entry name, so an absent tvSnack yields a message ending
    // in :id/tvSnack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
