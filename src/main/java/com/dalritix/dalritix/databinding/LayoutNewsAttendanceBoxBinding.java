/*
 * Wraps one inflated attendance box layout and holds typed references to five of its child views,
 * so callers avoid repeated lookups. Either inflate overload builds the view tree from
 * R.layout.layout_news_attendance_box and hands it to bind. bind looks up each child by id and
 * fails fast when one is absent. The binding keeps no other state, and the private constructor
 * sets each field once.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalritix.dalritix.R;

public final class LayoutNewsAttendanceBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAdLoading;

  @NonNull
  public final ConstraintLayout clAttend;

  @NonNull
  public final ImageView ivAttend;

  @NonNull
  public final TextView tvAttend;

  @NonNull
  public final TextView tvCount;

  private LayoutNewsAttendanceBoxBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAdLoading, @NonNull ConstraintLayout clAttend, @NonNull ImageView ivAttend, @NonNull TextView tvAttend, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.clAdLoading = clAdLoading;
    this.clAttend = clAttend;
    this.ivAttend = ivAttend;
    this.tvAttend = tvAttend;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsAttendanceBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives a detached root that takes no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsAttendanceBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout params apply, but attach is always false here.
    // Attaching is done by hand below, so the root returned is the inflated layout itself. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_news_attendance_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsAttendanceBoxBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path. id always holds the
    // last id tried, so the message names the first missing view in this order: clAdLoading,
    // clAttend, ivAttend, tvAttend, tvCount.
    missingId: {
      id = R.id.clAdLoading;
      ConstraintLayout clAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (clAdLoading == null) {
        break missingId;
      }
      id = R.id.clAttend;
      ConstraintLayout clAttend = ViewBindings.findChildViewById(rootView, id);
      if (clAttend == null) {
        break missingId;
      }
      id = R.id.ivAttend;
      ImageView ivAttend = ViewBindings.findChildViewById(rootView, id);
      if (ivAttend == null) {
        break missingId;
      }
      id = R.id.tvAttend;
      TextView tvAttend = ViewBindings.findChildViewById(rootView, id);
      if (tvAttend == null) {
        break missingId;
      }
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutNewsAttendanceBoxBinding((ConstraintLayout) rootView, clAdLoading, clAttend, ivAttend, tvAttend, tvCount);
    }
    // Turns the numeric id into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
