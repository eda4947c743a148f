/*
 * Gives typed access to a title text view, a text input, a button, a Lottie animation view and a
 * second text view inside a layout whose root is a LinearLayout. Both inflate overloads end in
 * bind. bind looks up the five views by id in a fixed order and either builds the binding or
 * throws with the name of the first view not found.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.dalritix.dalritix.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogGenietDietInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDietInputTitle;

  @NonNull
  public final EditText etDietInput;

  @NonNull
  public final Button btDiet;

  @NonNull
  public final LottieAnimationView avPointDialogCoinUp;

  @NonNull
  public final TextView tvCoinAnimation;

  private DialogGenietDietInputBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDietInputTitle, @NonNull EditText etDietInput, @NonNull Button btDiet, @NonNull LottieAnimationView avPointDialogCoinUp, @NonNull TextView tvCoinAnimation) {
    this.rootView = rootView;
    this.tvDietInputTitle = tvDietInputTitle;
    this.etDietInput = etDietInput;
    this.btDiet = btDiet;
    this.avPointDialogCoinUp = avPointDialogCoinUp;
    this.tvCoinAnimation = tvCoinAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenietDietInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenietDietInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout params without attaching it; the manual
    // addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_geniet_diet_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenietDietInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its id first, so whichever lookup breaks out leaves id pointing at the
    // missing view; later lookups are skipped.
    missingId: {
      id = R.id.tvDietInputTitle;
      TextView tvDietInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDietInputTitle == null) {
        break missingId;
      }

      id = R.id.etDietInput;
      EditText etDietInput = ViewBindings.findChildViewById(rootView, id);
      if (etDietInput == null) {
        break missingId;
      }

      id = R.id.btDiet;
      Button btDiet = ViewBindings.findChildViewById(rootView, id);
      if (btDiet == null) {
        break missingId;
      }

      // The target type comes from the variable, so a view with this id that is not a
      // LottieAnimationView fails with a ClassCastException here instead of being reported as
      // missing.
      id = R.id.avPointDialogCoinUp;
      LottieAnimationView avPointDialogCoinUp = ViewBindings.findChildViewById(rootView, id);
      if (avPointDialogCoinUp == null) {
        break missingId;
      }

      id = R.id.tvCoinAnimation;
      TextView tvCoinAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinAnimation == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; the root must be a LinearLayout or the cast
      // fails.
      return new DialogGenietDietInputBinding((LinearLayout) rootView, tvDietInputTitle, etDietInput, btDiet, avPointDialogCoinUp, tvCoinAnimation);
    }
    // The thrown message names the id by resource name, for example ending in :id/btDiet when the
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
