/*
 * Wraps the item_qustion layout, a LinearLayout root holding two TextViews, in typed fields so
 * callers can reach both text views without their own lookups. Each inflate overload builds the
 * view tree and passes it to bind. bind resolves the children and creates the immutable holder,
 * and it can also be called on a tree inflated elsewhere.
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

public final class ItemQustionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView titleText;

  private ItemQustionBinding(@NonNull LinearLayout rootView, @NonNull TextView subText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.subText = subText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQustionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQustionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, but attaching happens only in
    // the addView call below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_qustion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQustionBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its ID.
    int id;
    missingId: {
      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // If the bound tree's root is not a LinearLayout, this cast throws ClassCastException.
      return new ItemQustionBinding((LinearLayout) rootView, subText, titleText);
    }
    // id still names the lookup that failed, e.g. R.id.title_text when sub_text was found and
    // title_text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
