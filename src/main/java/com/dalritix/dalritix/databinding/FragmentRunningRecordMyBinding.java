/*
 * Turns the layout fragment_running_record_my into a typed set of view references. inflate builds
 * the view tree and hands its root to bind. bind looks up each required child by id and calls the
 * private constructor only after every lookup has found a view. Callers therefore get either a
 * binding whose fields all point at views inside getRoot(), or a NullPointerException naming the
 * first id that was not found. The fields hold references to views in that tree, so a change made
 * through a field shows on screen. No field is reassigned after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.runningCrew.RunningDayView;

public final class FragmentRunningRecordMyBinding implements ViewBinding {
  /**
   * Root of the bound tree, which is the same object bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * dayView1 to dayView7 are separate fields with no array linking them, so code that walks all
   * seven must name each one.
   */
  @NonNull
  public final RunningDayView dayView1;

  @NonNull
  public final RunningDayView dayView2;

  @NonNull
  public final RunningDayView dayView3;

  @NonNull
  public final RunningDayView dayView4;

  @NonNull
  public final RunningDayView dayView5;

  @NonNull
  public final RunningDayView dayView6;

  @NonNull
  public final RunningDayView dayView7;

  @NonNull
  public final ImageView ivRecentMoreArrowIcon;

  /**
   * Both RecyclerViews are found like any other child, and nothing in this class configures them.
   */
  @NonNull
  public final RecyclerView rvBestRecord;

  @NonNull
  public final RecyclerView rvRecentRecord;

  @NonNull
  public final TextView tvBestRecord;

  @NonNull
  public final TextView tvRecentMore;

  @NonNull
  public final TextView tvRecentRecord;

  @NonNull
  public final TextView tvWeeklyHistoryTitle;

  @NonNull
  public final TextView tvWeeklyRecordDate;

  /**
   * vSpace1 to vSpace6 and vWeeklyUnderLine are typed only as View, so any view carrying the
   * matching id satisfies the lookup.
   */
  @NonNull
  public final View vSpace1;

  @NonNull
  public final View vSpace2;

  @NonNull
  public final View vSpace3;

  @NonNull
  public final View vSpace4;

  @NonNull
  public final View vSpace5;

  @NonNull
  public final View vSpace6;

  @NonNull
  public final View vWeeklyUnderLine;

  private FragmentRunningRecordMyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RunningDayView dayView1, @NonNull RunningDayView dayView2,
      @NonNull RunningDayView dayView3, @NonNull RunningDayView dayView4,
      @NonNull RunningDayView dayView5, @NonNull RunningDayView dayView6,
      @NonNull RunningDayView dayView7, @NonNull ImageView ivRecentMoreArrowIcon,
      @NonNull RecyclerView rvBestRecord, @NonNull RecyclerView rvRecentRecord,
      @NonNull TextView tvBestRecord, @NonNull TextView tvRecentMore,
      @NonNull TextView tvRecentRecord, @NonNull TextView tvWeeklyHistoryTitle,
      @NonNull TextView tvWeeklyRecordDate, @NonNull View vSpace1, @NonNull View vSpace2,
      @NonNull View vSpace3, @NonNull View vSpace4, @NonNull View vSpace5, @NonNull View vSpace6,
      @NonNull View vWeeklyUnderLine) {
    this.rootView = rootView;
    this.dayView1 = dayView1;
    this.dayView2 = dayView2;
    this.dayView3 = dayView3;
    this.dayView4 = dayView4;
    this.dayView5 = dayView5;
    this.dayView6 = dayView6;
    this.dayView7 = dayView7;
    this.ivRecentMoreArrowIcon = ivRecentMoreArrowIcon;
    this.rvBestRecord = rvBestRecord;
    this.rvRecentRecord = rvRecentRecord;
    this.tvBestRecord = tvBestRecord;
    this.tvRecentMore = tvRecentMore;
    this.tvRecentRecord = tvRecentRecord;
    this.tvWeeklyHistoryTitle = tvWeeklyHistoryTitle;
    this.tvWeeklyRecordDate = tvWeeklyRecordDate;
    this.vSpace1 = vSpace1;
    this.vSpace2 = vSpace2;
    this.vSpace3 = vSpace3;
    this.vSpace4 = vSpace4;
    this.vSpace5 = vSpace5;
    this.vSpace6 = vSpace6;
    this.vWeeklyUnderLine = vWeeklyUnderLine;
  }

  /**
   * Returns the root passed to bind, the same instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentRunningRecordMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static FragmentRunningRecordMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent,
    // yet still returns the layout's own root rather than parent. bind needs that root to cast it
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_running_record_my, parent, false);
    // Attaching by hand after inflating keeps the returned root the same whether or not it is
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree already inflated from this layout. Every lookup finishes before the
   * constructor runs, so a partly filled binding is never created.
   */
  @NonNull
  public static FragmentRunningRecordMyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break out of this block skips the return and reaches the throw below, with id still set to
    // the lookup that failed.
    missingId: {
      id = R.id.dayView1;
      // findChildViewById searches the views under rootView and casts the result to the declared
      // type. A view with this id but of another type throws ClassCastException instead of
      // yielding null.
      RunningDayView dayView1 = ViewBindings.findChildViewById(rootView, id);
      if (dayView1 == null) {
        break missingId;
      }

      id = R.id.dayView2;
      RunningDayView dayView2 = ViewBindings.findChildViewById(rootView, id);
      if (dayView2 == null) {
        break missingId;
      }

      id = R.id.dayView3;
      RunningDayView dayView3 = ViewBindings.findChildViewById(rootView, id);
      if (dayView3 == null) {
        break missingId;
      }

      id = R.id.dayView4;
      RunningDayView dayView4 = ViewBindings.findChildViewById(rootView, id);
      if (dayView4 == null) {
        // Example: if dayView1 to dayView3 are found but dayView4 is not, id holds R.id.dayView4
        // at this break, the message names dayView4, and the later ids are never looked up.
        break missingId;
      }

      id = R.id.dayView5;
      RunningDayView dayView5 = ViewBindings.findChildViewById(rootView, id);
      if (dayView5 == null) {
        break missingId;
      }

      id = R.id.dayView6;
      RunningDayView dayView6 = ViewBindings.findChildViewById(rootView, id);
      if (dayView6 == null) {
        break missingId;
      }

      id = R.id.dayView7;
      RunningDayView dayView7 = ViewBindings.findChildViewById(rootView, id);
      if (dayView7 == null) {
        break missingId;
      }

      id = R.id.ivRecentMoreArrowIcon;
      ImageView ivRecentMoreArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentMoreArrowIcon == null) {
        break missingId;
      }

      id = R.id.rvBestRecord;
      RecyclerView rvBestRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvBestRecord == null) {
        break missingId;
      }

      id = R.id.rvRecentRecord;
      RecyclerView rvRecentRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentRecord == null) {
        break missingId;
      }

      id = R.id.tvBestRecord;
      TextView tvBestRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvBestRecord == null) {
        break missingId;
      }

      id = R.id.tvRecentMore;
      TextView tvRecentMore = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentMore == null) {
        break missingId;
      }

      id = R.id.tvRecentRecord;
      TextView tvRecentRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentRecord == null) {
        break missingId;
      }

      id = R.id.tvWeeklyHistoryTitle;
      TextView tvWeeklyHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tvWeeklyRecordDate;
      TextView tvWeeklyRecordDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeklyRecordDate == null) {
        break missingId;
      }

      id = R.id.vSpace1;
      View vSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (vSpace1 == null) {
        break missingId;
      }

      id = R.id.vSpace2;
      View vSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (vSpace2 == null) {
        break missingId;
      }

      id = R.id.vSpace3;
      View vSpace3 = ViewBindings.findChildViewById(rootView, id);
      if (vSpace3 == null) {
        break missingId;
      }

      id = R.id.vSpace4;
      View vSpace4 = ViewBindings.findChildViewById(rootView, id);
      if (vSpace4 == null) {
        break missingId;
      }

      id = R.id.vSpace5;
      View vSpace5 = ViewBindings.findChildViewById(rootView, id);
      if (vSpace5 == null) {
        break missingId;
      }

      id = R.id.vSpace6;
      View vSpace6 = ViewBindings.findChildViewById(rootView, id);
      if (vSpace6 == null) {
        break missingId;
      }

      id = R.id.vWeeklyUnderLine;
      View vWeeklyUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (vWeeklyUnderLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. A root of another type
      // throws ClassCastException here, even after all lookups have passed.
      return new FragmentRunningRecordMyBinding((ConstraintLayout) rootView, dayView1, dayView2,
          dayView3, dayView4, dayView5, dayView6, dayView7, ivRecentMoreArrowIcon, rvBestRecord,
          rvRecentRecord, tvBestRecord, tvRecentMore, tvRecentRecord, tvWeeklyHistoryTitle,
          tvWeeklyRecordDate, vSpace1, vSpace2, vSpace3, vSpace4, vSpace5, vSpace6,
          vWeeklyUnderLine);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception is unchecked, and nothing here catches it, so it reaches whoever called
    // inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
