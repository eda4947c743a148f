/*
 * Binds the in-body alarm screen: a ConstraintLayout root that doubles as clAlarmParent, an
 * empty-alarm layout with an image and two texts, a floating add button, the alarm RecyclerView
 * and two notice texts. bind checks the eight child views in field order and throws at the first
 * one missing, naming its resource ID. The root itself is taken by a cast, not by a lookup.
 * inflate hands its result to bind, so both paths run the same checks.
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
import com.melnykov.fab.FloatingActionButton;

public final class ActivityCashInbodyAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the same object as rootView, because bind sets it from the cast root.
   */
  @NonNull
  public final ConstraintLayout clAlarmParent;

  @NonNull
  public final ConstraintLayout clEmptyAlarmLayout;

  /**
   * FloatingActionButton here is the com.melnykov.fab class, not the Material Components one, so
   * its API is that library's.
   */
  @NonNull
  public final FloatingActionButton fabAddAlarm;

  @NonNull
  public final ImageView ivAlarmEmpty;

  @NonNull
  public final RecyclerView rvInbodyAlarmList;

  @NonNull
  public final TextView tvCautionMaxAlarm;

  @NonNull
  public final TextView tvEmptyAlarm;

  @NonNull
  public final TextView tvEmptyAlarmContent;

  @NonNull
  public final TextView tvInbodyNoti;

  private ActivityCashInbodyAlarmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAlarmParent, @NonNull ConstraintLayout clEmptyAlarmLayout,
      @NonNull FloatingActionButton fabAddAlarm, @NonNull ImageView ivAlarmEmpty,
      @NonNull RecyclerView rvInbodyAlarmList, @NonNull TextView tvCautionMaxAlarm,
      @NonNull TextView tvEmptyAlarm, @NonNull TextView tvEmptyAlarmContent,
      @NonNull TextView tvInbodyNoti) {
    this.rootView = rootView;
    this.clAlarmParent = clAlarmParent;
    this.clEmptyAlarmLayout = clEmptyAlarmLayout;
    this.fabAddAlarm = fabAddAlarm;
    this.ivAlarmEmpty = ivAlarmEmpty;
    this.rvInbodyAlarmList = rvInbodyAlarmList;
    this.tvCautionMaxAlarm = tvCautionMaxAlarm;
    this.tvEmptyAlarm = tvEmptyAlarm;
    this.tvEmptyAlarmContent = tvEmptyAlarmContent;
    this.tvInbodyNoti = tvInbodyNoti;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashInbodyAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashInbodyAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null only when attachToParent is false; otherwise the addView below is
    // called on null.
    View root = inflater.inflate(R.layout.activity_cash_inbody_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashInbodyAlarmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // clAlarmParent is the root itself, and findChildViewById only searches below the root, so
      // it is cast rather than looked up. A root that is not a ConstraintLayout fails with a
      // ClassCastException instead of the missing-ID message.
      ConstraintLayout clAlarmParent = (ConstraintLayout) rootView;

      // From here, each lookup sets id first so the error path can report it; for example, if the
      // empty layout exists but fab_add_alarm does not, id is R.id.fab_add_alarm at the break.
      id = R.id.cl_empty_alarm_layout;
      ConstraintLayout clEmptyAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyAlarmLayout == null) {
        break missingId;
      }

      id = R.id.fab_add_alarm;
      FloatingActionButton fabAddAlarm = ViewBindings.findChildViewById(rootView, id);
      if (fabAddAlarm == null) {
        break missingId;
      }

      id = R.id.iv_alarm_empty;
      ImageView ivAlarmEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmEmpty == null) {
        break missingId;
      }

      id = R.id.rv_inbody_alarm_list;
      RecyclerView rvInbodyAlarmList = ViewBindings.findChildViewById(rootView, id);
      if (rvInbodyAlarmList == null) {
        break missingId;
      }

      id = R.id.tv_caution_max_alarm;
      TextView tvCautionMaxAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvCautionMaxAlarm == null) {
        break missingId;
      }

      id = R.id.tv_empty_alarm;
      TextView tvEmptyAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAlarm == null) {
        break missingId;
      }

      id = R.id.tv_empty_alarm_content;
      TextView tvEmptyAlarmContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAlarmContent == null) {
        break missingId;
      }

      id = R.id.tv_inbody_noti;
      TextView tvInbodyNoti = ViewBindings.findChildViewById(rootView, id);
      if (tvInbodyNoti == null) {
        break missingId;
      }

      // rootView is cast again and passed as the root alongside clAlarmParent, so the binding
      // holds the root twice under two names.
      return new ActivityCashInbodyAlarmBinding((ConstraintLayout) rootView, clAlarmParent,
          clEmptyAlarmLayout, fabAddAlarm, ivAlarmEmpty, rvInbodyAlarmList, tvCautionMaxAlarm,
          tvEmptyAlarm, tvEmptyAlarmContent, tvInbodyNoti);
    }
    // getResourceName turns the integer ID into a readable name, for example one ending in
    // :id/tv_inbody_noti when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
