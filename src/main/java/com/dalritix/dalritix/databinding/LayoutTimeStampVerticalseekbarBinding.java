/*
 * Binds the layout_time_stamp_verticalseekbar layout. inflate builds the FrameLayout tree, and
 * bind resolves its ten required descendants by id, stopping at the first one not found. The root
 * is exposed twice, through getRoot() and through the container field, and both refer to the same
 * FrameLayout. All fields are final and set once in the private constructor, which bind calls only
 * after every lookup succeeds.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class LayoutTimeStampVerticalseekbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted. The same holds for
   * barProgress.
   */
  @NonNull
  public final View barBackground;

  @NonNull
  public final CardView barCardView;

  @NonNull
  public final View barProgress;

  /**
   * Same object as rootView. It is not found by id but taken from the root directly.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView maxPlaceholder;

  @NonNull
  public final FrameLayout maxPlaceholderLayout;

  @NonNull
  public final ImageView minPlaceholder;

  @NonNull
  public final FrameLayout minPlaceholderLayout;

  @NonNull
  public final FrameLayout thumb;

  @NonNull
  public final CardView thumbCardView;

  @NonNull
  public final ImageView thumbPlaceholder;

  /**
   * Arguments follow the field order. Several parameters share FrameLayout, ImageView or CardView
   * types, so swapping them would still compile.
   */
  private LayoutTimeStampVerticalseekbarBinding(@NonNull FrameLayout rootView,
      @NonNull View barBackground, @NonNull CardView barCardView, @NonNull View barProgress,
      @NonNull FrameLayout container, @NonNull ImageView maxPlaceholder,
      @NonNull FrameLayout maxPlaceholderLayout, @NonNull ImageView minPlaceholder,
      @NonNull FrameLayout minPlaceholderLayout, @NonNull FrameLayout thumb,
      @NonNull CardView thumbCardView, @NonNull ImageView thumbPlaceholder) {
    this.rootView = rootView;
    this.barBackground = barBackground;
    this.barCardView = barCardView;
    this.barProgress = barProgress;
    this.container = container;
    this.maxPlaceholder = maxPlaceholder;
    this.maxPlaceholderLayout = maxPlaceholderLayout;
    this.minPlaceholder = minPlaceholder;
    this.minPlaceholderLayout = minPlaceholderLayout;
    this.thumb = thumb;
    this.thumbCardView = thumbCardView;
    this.thumbPlaceholder = thumbPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeStampVerticalseekbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeStampVerticalseekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_time_stamp_verticalseekbar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeStampVerticalseekbarBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup, so that after a break it names the missing view.
    int id;
    // Each failed lookup breaks to the error path below. The return inside is reached only when
    // all ten lookups succeed.
    missingId: {
      id = R.id.barBackground;
      // Declared as View, so this lookup can fail only because the view is absent, never because
      // of its type.
      View barBackground = ViewBindings.findChildViewById(rootView, id);
      if (barBackground == null) {
        break missingId;
      }

      id = R.id.barCardView;
      CardView barCardView = ViewBindings.findChildViewById(rootView, id);
      if (barCardView == null) {
        break missingId;
      }

      id = R.id.barProgress;
      View barProgress = ViewBindings.findChildViewById(rootView, id);
      if (barProgress == null) {
        break missingId;
      }

      // No lookup or null check is done here: the container is the root itself. A root that is not
      // a FrameLayout throws ClassCastException at this point, before the lookups that follow.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.maxPlaceholder;
      ImageView maxPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (maxPlaceholder == null) {
        break missingId;
      }

      id = R.id.maxPlaceholderLayout;
      FrameLayout maxPlaceholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxPlaceholderLayout == null) {
        break missingId;
      }

      id = R.id.minPlaceholder;
      ImageView minPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (minPlaceholder == null) {
        break missingId;
      }

      id = R.id.minPlaceholderLayout;
      FrameLayout minPlaceholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (minPlaceholderLayout == null) {
        break missingId;
      }

      id = R.id.thumb;
      // The assignment casts the found view to FrameLayout. A view of another class under this id
      // throws ClassCastException instead of the missing-view error.
      FrameLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumbCardView;
      CardView thumbCardView = ViewBindings.findChildViewById(rootView, id);
      if (thumbCardView == null) {
        break missingId;
      }

      id = R.id.thumbPlaceholder;
      ImageView thumbPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (thumbPlaceholder == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, and container is passed separately. Both
      // are the same instance.
      return new LayoutTimeStampVerticalseekbarBinding((FrameLayout) rootView, barBackground,
          barCardView, barProgress, container, maxPlaceholder, maxPlaceholderLayout, minPlaceholder,
          minPlaceholderLayout, thumb, thumbCardView, thumbPlaceholder);
    }
    // id holds the first id not found. For example, if every view through minPlaceholderLayout
    // exists but thumb does not, the message names thumb's resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view at bind time, so no field is ever left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
