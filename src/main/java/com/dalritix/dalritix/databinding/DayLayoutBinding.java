/*
 * Binds the day_layout layout: a ConstraintLayout root with seven ImageViews, a LinearLayout and a
 * TextView, held in final fields. inflate creates the tree and passes it to bind, which resolves
 * the nine children in declaration order. It then either constructs the binding or throws naming
 * the first missing child. Nothing here changes a view's visibility or content; the class only
 * holds references for callers.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DayLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEventTag;

  @NonNull
  public final ImageView ivPeriodGoldenTimeEnd;

  @NonNull
  public final ImageView ivPeriodGoldenTimeStart;

  @NonNull
  public final ImageView ivPeriodLineEnd;

  @NonNull
  public final ImageView ivPeriodLineStart;

  @NonNull
  public final ImageView ivSelectedDay;

  @NonNull
  public final ImageView ivToday;

  /**
   * Found by a search from the root, like every other field. bind does not check how these views
   * are nested inside one another.
   */
  @NonNull
  public final LinearLayout llPeriodLine;

  @NonNull
  public final TextView tvDay;

  /**
   * Private: bind is the only path that creates an instance, and it passes the ten views in
   * exactly this parameter order.
   */
  private DayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEventTag,
      @NonNull ImageView ivPeriodGoldenTimeEnd, @NonNull ImageView ivPeriodGoldenTimeStart,
      @NonNull ImageView ivPeriodLineEnd, @NonNull ImageView ivPeriodLineStart,
      @NonNull ImageView ivSelectedDay, @NonNull ImageView ivToday,
      @NonNull LinearLayout llPeriodLine, @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.ivEventTag = ivEventTag;
    this.ivPeriodGoldenTimeEnd = ivPeriodGoldenTimeEnd;
    this.ivPeriodGoldenTimeStart = ivPeriodGoldenTimeStart;
    this.ivPeriodLineEnd = ivPeriodLineEnd;
    this.ivPeriodLineStart = ivPeriodLineStart;
    this.ivSelectedDay = ivSelectedDay;
    this.ivToday = ivToday;
    this.llPeriodLine = llPeriodLine;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. When attachToParent is true, the addView below does so, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing, the root is still left inside parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DayLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // id is set before the search, so if this first lookup returns null, the code after the
      // block can report it.
      id = R.id.ivEventTag;
      ImageView ivEventTag = ViewBindings.findChildViewById(rootView, id);
      if (ivEventTag == null) {
        break missingId;
      }

      id = R.id.ivPeriodGoldenTimeEnd;
      ImageView ivPeriodGoldenTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriodGoldenTimeEnd == null) {
        break missingId;
      }

      id = R.id.ivPeriodGoldenTimeStart;
      ImageView ivPeriodGoldenTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriodGoldenTimeStart == null) {
        break missingId;
      }

      id = R.id.ivPeriodLineEnd;
      ImageView ivPeriodLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriodLineEnd == null) {
        break missingId;
      }

      id = R.id.ivPeriodLineStart;
      ImageView ivPeriodLineStart = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriodLineStart == null) {
        break missingId;
      }

      id = R.id.ivSelectedDay;
      ImageView ivSelectedDay = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedDay == null) {
        break missingId;
      }

      id = R.id.ivToday;
      ImageView ivToday = ViewBindings.findChildViewById(rootView, id);
      if (ivToday == null) {
        break missingId;
      }

      id = R.id.llPeriodLine;
      LinearLayout llPeriodLine = ViewBindings.findChildViewById(rootView, id);
      if (llPeriodLine == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // The cast succeeds only for a ConstraintLayout root. Otherwise ClassCastException follows,
      // even though every child was found.
      return new DayLayoutBinding((ConstraintLayout) rootView, ivEventTag, ivPeriodGoldenTimeEnd,
          ivPeriodGoldenTimeStart, ivPeriodLineEnd, ivPeriodLineStart, ivSelectedDay, ivToday,
          llPeriodLine, tvDay);
    }
    // For example, a layout lacking both ivToday and tvDay stops at ivToday, so the message names
    // only ivToday's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
