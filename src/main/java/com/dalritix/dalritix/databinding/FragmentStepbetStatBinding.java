/*
 * Inflates the fragment_stepbet_stat layout, or wraps a tree already inflated from it, and keeps
 * typed references to its root ScrollView and seventeen children. These include three
 * CircleProgressView widgets from the at.grabner.circleprogress library, four LinearLayouts and
 * ten TextViews. Both inflate overloads pass the root to bind, which resolves every child by ID in
 * a fixed order before the private constructor runs. Each instance is tied to the one view tree it
 * was bound to and holds no other state.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.grabner.circleprogress.CircleProgressView;

import com.dalritix.dalritix.R;

public final class FragmentStepbetStatBinding implements ViewBinding {
  /**
   * Private, and handed out by getRoot typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final CircleProgressView circleThick;

  @NonNull
  public final CircleProgressView circleThinAbove;

  @NonNull
  public final CircleProgressView circleThinBelow;

  @NonNull
  public final LinearLayout days;

  @NonNull
  public final TextView fri;

  @NonNull
  public final TextView mon;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView sat;

  @NonNull
  public final TextView steps;

  @NonNull
  public final TextView sun;

  @NonNull
  public final TextView thr;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final LinearLayout toptop;

  @NonNull
  public final TextView tue;

  @NonNull
  public final TextView wed;

  /**
   * Private, so instances exist only when bind has found all seventeen children.
   */
  private FragmentStepbetStatBinding(@NonNull ScrollView rootView, @NonNull LinearLayout bottom,
      @NonNull CircleProgressView circleThick, @NonNull CircleProgressView circleThinAbove,
      @NonNull CircleProgressView circleThinBelow, @NonNull LinearLayout days, @NonNull TextView fri,
      @NonNull TextView mon, @NonNull TextView nickname, @NonNull TextView rank,
      @NonNull TextView sat, @NonNull TextView steps, @NonNull TextView sun,
      @NonNull TextView thr, @NonNull LinearLayout top, @NonNull LinearLayout toptop,
      @NonNull TextView tue, @NonNull TextView wed) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.circleThick = circleThick;
    this.circleThinAbove = circleThinAbove;
    this.circleThinBelow = circleThinBelow;
    this.days = days;
    this.fri = fri;
    this.mon = mon;
    this.nickname = nickname;
    this.rank = rank;
    this.sat = sat;
    this.steps = steps;
    this.sun = sun;
    this.thr = thr;
    this.top = top;
    this.toptop = toptop;
    this.tue = tue;
    this.wed = wed;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepbetStatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without layout parameters from its XML; the
    // container that adds it provides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStepbetStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields parameters for that parent while returning the inflated
    // root, not the parent; addView then attaches it. If attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_stepbet_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStepbetStatBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the return, so execution reaches
    // the throw with id holding the ID that failed.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      // Only null is checked. A view of another class under circle_thick fails instead with
      // ClassCastException when findViewById's result is assigned to a CircleProgressView.
      id = R.id.circle_thick;
      CircleProgressView circleThick = rootView.findViewById(id);
      if (circleThick == null) {
        break missingId;
      }

      id = R.id.circle_thin_above;
      CircleProgressView circleThinAbove = rootView.findViewById(id);
      if (circleThinAbove == null) {
        break missingId;
      }

      id = R.id.circle_thin_below;
      CircleProgressView circleThinBelow = rootView.findViewById(id);
      if (circleThinBelow == null) {
        break missingId;
      }

      id = R.id.days;
      LinearLayout days = rootView.findViewById(id);
      if (days == null) {
        break missingId;
      }

      // Lookups follow this listed order rather than weekday order, so when fri and mon are both
      // missing, the error names fri.
      id = R.id.fri;
      TextView fri = rootView.findViewById(id);
      if (fri == null) {
        break missingId;
      }

      id = R.id.mon;
      TextView mon = rootView.findViewById(id);
      if (mon == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.sat;
      TextView sat = rootView.findViewById(id);
      if (sat == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = rootView.findViewById(id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.sun;
      TextView sun = rootView.findViewById(id);
      if (sun == null) {
        break missingId;
      }

      id = R.id.thr;
      TextView thr = rootView.findViewById(id);
      if (thr == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.toptop;
      LinearLayout toptop = rootView.findViewById(id);
      if (toptop == null) {
        break missingId;
      }

      id = R.id.tue;
      TextView tue = rootView.findViewById(id);
      if (tue == null) {
        break missingId;
      }

      id = R.id.wed;
      TextView wed = rootView.findViewById(id);
      if (wed == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root throws
      // ClassCastException.
      return new FragmentStepbetStatBinding((ScrollView) rootView, bottom, circleThick,
          circleThinAbove, circleThinBelow, days, fri, mon, nickname, rank, sat, steps, sun, thr,
          top, toptop, tue, wed);
    }
    // getResourceName gives the qualified name of the failed ID, so a missing wed produces a
    // message ending in id/wed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
