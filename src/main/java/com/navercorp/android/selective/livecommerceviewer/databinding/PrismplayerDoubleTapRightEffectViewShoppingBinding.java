/*
 * Binds the prismplayer_double_tap_right_effect_view_shopping layout, a FrameLayout root whose
 * backgroundView, descriptionView, firstArrow, secondArrow and thirdArrow children are located by
 * id and stored in final fields. Its fields, ids and lookup order match the left-side binding;
 * only the inflated layout resource differs. inflate creates the tree and delegates to bind, while
 * bind can also wrap a tree that was inflated elsewhere. A missing child stops construction with a
 * NullPointerException naming the resource of the first id not found.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class PrismplayerDoubleTapRightEffectViewShoppingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ImageView firstArrow;

  @NonNull
  public final ImageView secondArrow;

  @NonNull
  public final ImageView thirdArrow;

  /**
   * Only bind calls this, so the fields are never null once an instance exists.
   */
  private PrismplayerDoubleTapRightEffectViewShoppingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundView, @NonNull TextView descriptionView,
      @NonNull ImageView firstArrow, @NonNull ImageView secondArrow, @NonNull ImageView thirdArrow) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.descriptionView = descriptionView;
    this.firstArrow = firstArrow;
    this.secondArrow = secondArrow;
    this.thirdArrow = thirdArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrismplayerDoubleTapRightEffectViewShoppingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrismplayerDoubleTapRightEffectViewShoppingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to size the view's layout params, never to attach it;
    // attaching is done explicitly, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.prismplayer_double_tap_right_effect_view_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrismplayerDoubleTapRightEffectViewShoppingBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the target id into id before searching under rootView; a null result breaks
    // out with that id preserved, so the error names the first absent view in the order
    // backgroundView, descriptionView, firstArrow, secondArrow, thirdArrow.
    missingId: {
      id = R.id.backgroundView;
      ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.firstArrow;
      ImageView firstArrow = ViewBindings.findChildViewById(rootView, id);
      if (firstArrow == null) {
        break missingId;
      }

      id = R.id.secondArrow;
      ImageView secondArrow = ViewBindings.findChildViewById(rootView, id);
      if (secondArrow == null) {
        break missingId;
      }

      id = R.id.thirdArrow;
      ImageView thirdArrow = ViewBindings.findChildViewById(rootView, id);
      if (thirdArrow == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a FrameLayout; otherwise a ClassCastException is
      // thrown here.
      return new PrismplayerDoubleTapRightEffectViewShoppingBinding((FrameLayout) rootView,
          backgroundView, descriptionView, firstArrow, secondArrow, thirdArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
