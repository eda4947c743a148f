/*
 * Binds the schedule screen layout, whose root is a RelativeLayout, to typed references for its
 * calendar, the two arrow images, the add button, a progress bar, the schedule list and two text
 * labels. Both inflate overloads inflate the layout and hand its root to bind, and callers holding
 * an existing root can call bind directly. bind looks up all eleven child views by id before it
 * constructs the holder, whose fields never change afterwards. If any id is not found, no holder
 * is created and an exception names that id.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.melnykov.fab.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

@SuppressWarnings("all")
public final class FragmentCashbandScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCalendarView cvCalendar;

  @NonNull
  public final FloatingActionButton fabAddSchedule;

  @NonNull
  public final ImageView ivLeftBtn;

  @NonNull
  public final ImageView ivRightBtn;

  @NonNull
  public final LinearLayout liCalendar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlCalendar;

  @NonNull
  public final RelativeLayout rlCalendarTopBar;

  @NonNull
  public final RecyclerView rvSchedule;

  @NonNull
  public final TextView tvCalendarDate;

  @NonNull
  public final TextView tvCenterDesc;

  /**
   * Private, so an instance can only come from bind, which passes a view only after finding it in
   * the layout.
   */
  private FragmentCashbandScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCalendarView cvCalendar, @NonNull FloatingActionButton fabAddSchedule,
      @NonNull ImageView ivLeftBtn, @NonNull ImageView ivRightBtn,
      @NonNull LinearLayout liCalendar, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlCalendar, @NonNull RelativeLayout rlCalendarTopBar,
      @NonNull RecyclerView rvSchedule, @NonNull TextView tvCalendarDate,
      @NonNull TextView tvCenterDesc) {
    this.rootView = rootView;
    this.cvCalendar = cvCalendar;
    this.fabAddSchedule = fabAddSchedule;
    this.ivLeftBtn = ivLeftBtn;
    this.ivRightBtn = ivRightBtn;
    this.liCalendar = liCalendar;
    this.progress = progress;
    this.rlCalendar = rlCalendar;
    this.rlCalendarTopBar = rlCalendarTopBar;
    this.rvSchedule = rvSchedule;
    this.tvCalendarDate = tvCalendarDate;
    this.tvCenterDesc = tvCenterDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashbandScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes have no parent to resolve
    // against, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashbandScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout root rather than the
    // parent, while the parent is still used to build the root's layout params; attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_cashband_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashbandScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id holding the first
    // view that was not found. The lookups run in this fixed order and stop at the first miss.
    missingId: {
      id = R.id.cv_calendar;
      // findChildViewById searches the views beneath the root; null means no view with this id
      // exists below it.
      MaterialCalendarView cvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (cvCalendar == null) {
        break missingId;
      }

      id = R.id.fab_add_schedule;
      FloatingActionButton fabAddSchedule = ViewBindings.findChildViewById(rootView, id);
      if (fabAddSchedule == null) {
        break missingId;
      }

      id = R.id.iv_left_btn;
      ImageView ivLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBtn == null) {
        break missingId;
      }

      id = R.id.iv_right_btn;
      ImageView ivRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivRightBtn == null) {
        break missingId;
      }

      id = R.id.li_calendar;
      LinearLayout liCalendar = ViewBindings.findChildViewById(rootView, id);
      if (liCalendar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_calendar;
      RelativeLayout rlCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendar == null) {
        break missingId;
      }

      id = R.id.rl_calendar_top_bar;
      RelativeLayout rlCalendarTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendarTopBar == null) {
        break missingId;
      }

      id = R.id.rv_schedule;
      RecyclerView rvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rvSchedule == null) {
        break missingId;
      }

      id = R.id.tv_calendar_date;
      TextView tvCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarDate == null) {
        break missingId;
      }

      id = R.id.tv_center_desc;
      TextView tvCenterDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDesc == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the root to be a
      // RelativeLayout; any other root type throws ClassCastException here.
      return new FragmentCashbandScheduleBinding((RelativeLayout) rootView, cvCalendar,
          fabAddSchedule, ivLeftBtn, ivRightBtn, liCalendar, progress, rlCalendar,
          rlCalendarTopBar, rvSchedule, tvCalendarDate, tvCenterDesc);
    }
    // Converts the numeric id to its full resource name, for example
    // com.dalritix.dalritix:id/rv_schedule, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
