/*
 * Looks up the time stamp screen's views by id and holds them in a binding whose root is a
 * ConstraintLayout. inflate creates the layout and hands the result to bind, which finds a Group,
 * two date arrow images, a TabLayout, a date TextView and a ViewPager2. If any of them is missing,
 * bind fails with a NullPointerException naming the first missing id in lookup order. There is no
 * observable state or rebinding; the fields are fixed once built.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityTimeStampBinding implements ViewBinding {
  /**
   * The inflated layout root, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group gpDateView;

  @NonNull
  public final ImageView ivDateBack;

  @NonNull
  public final ImageView ivDateForward;

  @NonNull
  public final TabLayout tlTimeStamp;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ViewPager2 vpTimeStamp;

  private ActivityTimeStampBinding(@NonNull ConstraintLayout rootView, @NonNull Group gpDateView,
      @NonNull ImageView ivDateBack, @NonNull ImageView ivDateForward,
      @NonNull TabLayout tlTimeStamp, @NonNull TextView tvDate, @NonNull ViewPager2 vpTimeStamp) {
    this.rootView = rootView;
    this.gpDateView = gpDateView;
    this.ivDateBack = ivDateBack;
    this.ivDateForward = ivDateForward;
    this.tlTimeStamp = tlTimeStamp;
    this.tvDate = tvDate;
    this.vpTimeStamp = vpTimeStamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeStampBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given, so the parent still supplies layout
    // params while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.activity_time_stamp, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeStampBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup assigns id before searching, so a break leaves id set to the view that was not
    // found.
    missingId: {
      id = R.id.gpDateView;
      // findChildViewById searches the views below rootView for the given id.
      Group gpDateView = ViewBindings.findChildViewById(rootView, id);
      if (gpDateView == null) {
        break missingId;
      }

      id = R.id.ivDateBack;
      ImageView ivDateBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDateBack == null) {
        break missingId;
      }

      id = R.id.ivDateForward;
      ImageView ivDateForward = ViewBindings.findChildViewById(rootView, id);
      if (ivDateForward == null) {
        break missingId;
      }

      id = R.id.tlTimeStamp;
      TabLayout tlTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (tlTimeStamp == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.vpTimeStamp;
      ViewPager2 vpTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (vpTimeStamp == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new ActivityTimeStampBinding((ConstraintLayout) rootView, gpDateView, ivDateBack,
          ivDateForward, tlTimeStamp, tvDate, vpTimeStamp);
    }
    // Turns the id into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only when a lookup fails, which means the layout and this binding list different ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
