/*
 * Binds the sound-on button layout, whose root is a
 * ShoppingLiveViewerSoundOnButtonCloseDetectLayout rather than a plain container. inflate builds
 * the tree from its layout resource. bind then finds the two required children, a ConstraintLayout
 * and a text view, before constructing the binding. getRoot returns the root under that custom
 * type, so callers can use the root's own methods without casting.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;
import com.navercorp.android.selective.livecommerceviewer.ui.common.pager.ShoppingLiveViewerSoundOnButtonCloseDetectLayout;

public final class LayoutShoppingLiveViewerSoundOnButtonBinding implements ViewBinding {
  @NonNull
  private final ShoppingLiveViewerSoundOnButtonCloseDetectLayout rootView;

  @NonNull
  public final ConstraintLayout clSoundOnButton;

  @NonNull
  public final AppCompatTextView tvSoundOnButton;

  private LayoutShoppingLiveViewerSoundOnButtonBinding(
      @NonNull ShoppingLiveViewerSoundOnButtonCloseDetectLayout rootView,
      @NonNull ConstraintLayout clSoundOnButton, @NonNull AppCompatTextView tvSoundOnButton) {
    this.rootView = rootView;
    this.clSoundOnButton = clSoundOnButton;
    this.tvSoundOnButton = tvSoundOnButton;
  }

  /**
   * The return type is narrowed from View to the custom root class.
   */
  @Override
  @NonNull
  public ShoppingLiveViewerSoundOnButtonCloseDetectLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShoppingLiveViewerSoundOnButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShoppingLiveViewerSoundOnButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_shopping_live_viewer_sound_on_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShoppingLiveViewerSoundOnButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // cl_sound_on_button is looked up first, then tv_sound_on_button. The first one missing is the
    // id reported.
    missingId: {
      id = R.id.cl_sound_on_button;
      ConstraintLayout clSoundOnButton = ViewBindings.findChildViewById(rootView, id);
      if (clSoundOnButton == null) {
        break missingId;
      }

      id = R.id.tv_sound_on_button;
      AppCompatTextView tvSoundOnButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundOnButton == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is of a different
      // class.
      return new LayoutShoppingLiveViewerSoundOnButtonBinding(
          (ShoppingLiveViewerSoundOnButtonCloseDetectLayout) rootView, clSoundOnButton,
          tvSoundOnButton);
    }
    // Only reached by a break. It turns the failed id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
