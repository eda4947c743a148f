/*
 * Looks up the views of the activity_geniet_menstruation_insert_period layout (number pickers, a
 * switch, a checkbox, nested layouts, text views and a next button) and keeps them in final
 * fields. Both inflate overloads inflate the layout and hand its root to bind. bind resolves
 * twenty-two required children by id in a fixed order and constructs the instance only if every
 * one is present; otherwise it throws a NullPointerException naming the first missing id. Nothing
 * else is stored, and no field changes after construction.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ActivityGenietMenstruationInsertPeriodBinding implements ViewBinding {
  /**
   * Backs getRoot. It is the same object as the public rootView field, because bind passes the one
   * cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView blackBackBtn;

  @NonNull
  public final Button btMenstruationInsertNext;

  @NonNull
  public final CheckBox cbMenstruationCycleActiveAvg;

  @NonNull
  public final ConstraintLayout clMenstruationCycle;

  @NonNull
  public final ConstraintLayout clMenstruationCycleAvg;

  @NonNull
  public final ConstraintLayout clMenstruationPeriod;

  @NonNull
  public final FrameLayout flClickPreventMenstruationCycle;

  @NonNull
  public final FrameLayout flClickPreventMenstruationPeriod;

  @NonNull
  public final ImageView ivMenstruationCycleAvgBeta;

  @NonNull
  public final LinearLayout llMenstruationTime;

  /**
   * Held as a ConstraintLayout. If the layout uses another type for this view, the field, the
   * constructor parameter and the lookup in bind must all change together.
   */
  @NonNull
  public final ConstraintLayout llPeriodTopLayer;

  /**
   * bind sets no range, value or listener on either picker, so each carries only what the layout
   * declares until a caller configures it.
   */
  @NonNull
  public final NumberPicker npMenstruationCyclePick;

  @NonNull
  public final NumberPicker npMenstruationPeriodPick;

  /**
   * The same object as rootView_ and as getRoot(), not a separate child view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat swActiveMenstruation;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMenstruationCycle;

  @NonNull
  public final TextView tvMenstruationCycleAvgTitle;

  @NonNull
  public final TextView tvMenstruationInfo;

  @NonNull
  public final TextView tvMenstruationPeriod;

  @NonNull
  public final TextView tvMenstruationPeriodTitle;

  @NonNull
  public final TextView tvPeriodDuration;

  @NonNull
  public final TextView tvPeriodTerm;

  /**
   * Private, so bind is the only way to build an instance. The arguments are positional and many
   * share a type: six ConstraintLayouts, seven TextViews, two FrameLayouts and two NumberPickers.
   * Reordering two of one type compiles but binds each field to the other's view.
   */
  private ActivityGenietMenstruationInsertPeriodBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView blackBackBtn, @NonNull Button btMenstruationInsertNext,
      @NonNull CheckBox cbMenstruationCycleActiveAvg,
      @NonNull ConstraintLayout clMenstruationCycle,
      @NonNull ConstraintLayout clMenstruationCycleAvg,
      @NonNull ConstraintLayout clMenstruationPeriod,
      @NonNull FrameLayout flClickPreventMenstruationCycle,
      @NonNull FrameLayout flClickPreventMenstruationPeriod,
      @NonNull ImageView ivMenstruationCycleAvgBeta, @NonNull LinearLayout llMenstruationTime,
      @NonNull ConstraintLayout llPeriodTopLayer, @NonNull NumberPicker npMenstruationCyclePick,
      @NonNull NumberPicker npMenstruationPeriodPick, @NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat swActiveMenstruation, @NonNull Toolbar toolbar,
      @NonNull TextView tvMenstruationCycle, @NonNull TextView tvMenstruationCycleAvgTitle,
      @NonNull TextView tvMenstruationInfo, @NonNull TextView tvMenstruationPeriod,
      @NonNull TextView tvMenstruationPeriodTitle, @NonNull TextView tvPeriodDuration,
      @NonNull TextView tvPeriodTerm) {
    this.rootView_ = rootView_;
    this.blackBackBtn = blackBackBtn;
    this.btMenstruationInsertNext = btMenstruationInsertNext;
    this.cbMenstruationCycleActiveAvg = cbMenstruationCycleActiveAvg;
    this.clMenstruationCycle = clMenstruationCycle;
    this.clMenstruationCycleAvg = clMenstruationCycleAvg;
    this.clMenstruationPeriod = clMenstruationPeriod;
    this.flClickPreventMenstruationCycle = flClickPreventMenstruationCycle;
    this.flClickPreventMenstruationPeriod = flClickPreventMenstruationPeriod;
    this.ivMenstruationCycleAvgBeta = ivMenstruationCycleAvgBeta;
    this.llMenstruationTime = llMenstruationTime;
    this.llPeriodTopLayer = llPeriodTopLayer;
    this.npMenstruationCyclePick = npMenstruationCyclePick;
    this.npMenstruationPeriodPick = npMenstruationPeriodPick;
    this.rootView = rootView;
    this.swActiveMenstruation = swActiveMenstruation;
    this.toolbar = toolbar;
    this.tvMenstruationCycle = tvMenstruationCycle;
    this.tvMenstruationCycleAvgTitle = tvMenstruationCycleAvgTitle;
    this.tvMenstruationInfo = tvMenstruationInfo;
    this.tvMenstruationPeriod = tvMenstruationPeriod;
    this.tvMenstruationPeriodTitle = tvMenstruationPeriodTitle;
    this.tvPeriodDuration = tvPeriodDuration;
    this.tvPeriodTerm = tvPeriodTerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityGenietMenstruationInsertPeriodBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenietMenstruationInsertPeriodBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself: a given parent only supplies layout params, and
    // addView below attaches the view when asked. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_geniet_menstruation_insert_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenietMenstruationInsertPeriodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as a single failure exit. Every lookup sets id before searching, so
    // a break leaves id naming the view that was not found. Lookups run in the order written, so
    // if several views are missing, only the first is reported. findChildViewById searches below
    // rootView, not rootView itself, and a view whose type differs from the local's type fails the
    // assignment with ClassCastException.
    missingId: {
      id = R.id.black_back_btn;
      ImageView blackBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (blackBackBtn == null) {
        break missingId;
      }

      id = R.id.btMenstruationInsertNext;
      Button btMenstruationInsertNext = ViewBindings.findChildViewById(rootView, id);
      if (btMenstruationInsertNext == null) {
        break missingId;
      }

      id = R.id.cbMenstruationCycleActiveAvg;
      CheckBox cbMenstruationCycleActiveAvg = ViewBindings.findChildViewById(rootView, id);
      if (cbMenstruationCycleActiveAvg == null) {
        break missingId;
      }

      id = R.id.clMenstruationCycle;
      ConstraintLayout clMenstruationCycle = ViewBindings.findChildViewById(rootView, id);
      if (clMenstruationCycle == null) {
        break missingId;
      }

      id = R.id.clMenstruationCycleAvg;
      ConstraintLayout clMenstruationCycleAvg = ViewBindings.findChildViewById(rootView, id);
      if (clMenstruationCycleAvg == null) {
        break missingId;
      }

      id = R.id.clMenstruationPeriod;
      ConstraintLayout clMenstruationPeriod = ViewBindings.findChildViewById(rootView, id);
      if (clMenstruationPeriod == null) {
        break missingId;
      }

      id = R.id.flClickPreventMenstruationCycle;
      FrameLayout flClickPreventMenstruationCycle = ViewBindings.findChildViewById(rootView, id);
      if (flClickPreventMenstruationCycle == null) {
        break missingId;
      }

      id = R.id.flClickPreventMenstruationPeriod;
      FrameLayout flClickPreventMenstruationPeriod = ViewBindings.findChildViewById(rootView, id);
      if (flClickPreventMenstruationPeriod == null) {
        break missingId;
      }

      id = R.id.ivMenstruationCycleAvgBeta;
      ImageView ivMenstruationCycleAvgBeta = ViewBindings.findChildViewById(rootView, id);
      if (ivMenstruationCycleAvgBeta == null) {
        break missingId;
      }

      id = R.id.llMenstruationTime;
      LinearLayout llMenstruationTime = ViewBindings.findChildViewById(rootView, id);
      if (llMenstruationTime == null) {
        break missingId;
      }

      // The view under this id must be a ConstraintLayout, while llMenstruationTime above must be
      // a LinearLayout. A mismatch shows up here as ClassCastException, not as the missing-view
      // exception.
      id = R.id.llPeriodTopLayer;
      ConstraintLayout llPeriodTopLayer = ViewBindings.findChildViewById(rootView, id);
      if (llPeriodTopLayer == null) {
        break missingId;
      }

      id = R.id.npMenstruationCyclePick;
      NumberPicker npMenstruationCyclePick = ViewBindings.findChildViewById(rootView, id);
      if (npMenstruationCyclePick == null) {
        break missingId;
      }

      id = R.id.npMenstruationPeriodPick;
      NumberPicker npMenstruationPeriodPick = ViewBindings.findChildViewById(rootView, id);
      if (npMenstruationPeriodPick == null) {
        break missingId;
      }

      // Comes after thirteen lookups. If the root is not a ConstraintLayout, this throws
      // ClassCastException, but a missing view among the first thirteen is reported first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.swActiveMenstruation;
      SwitchCompat swActiveMenstruation = ViewBindings.findChildViewById(rootView, id);
      if (swActiveMenstruation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMenstruationCycle;
      TextView tvMenstruationCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenstruationCycle == null) {
        break missingId;
      }

      id = R.id.tvMenstruationCycleAvgTitle;
      TextView tvMenstruationCycleAvgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenstruationCycleAvgTitle == null) {
        break missingId;
      }

      id = R.id.tvMenstruationInfo;
      TextView tvMenstruationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMenstruationInfo == null) {
        break missingId;
      }

      id = R.id.tvMenstruationPeriod;
      TextView tvMenstruationPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvMenstruationPeriod == null) {
        break missingId;
      }

      id = R.id.tvMenstruationPeriodTitle;
      TextView tvMenstruationPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenstruationPeriodTitle == null) {
        break missingId;
      }

      id = R.id.tvPeriodDuration;
      TextView tvPeriodDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodDuration == null) {
        break missingId;
      }

      id = R.id.tvPeriodTerm;
      TextView tvPeriodTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodTerm == null) {
        break missingId;
      }

      // The root is cast again for the first argument and passed once more as rootView_ for the
      // rootView field, so both fields get the same object.
      return new ActivityGenietMenstruationInsertPeriodBinding((ConstraintLayout) rootView,
          blackBackBtn, btMenstruationInsertNext, cbMenstruationCycleActiveAvg,
          clMenstruationCycle, clMenstruationCycleAvg, clMenstruationPeriod,
          flClickPreventMenstruationCycle, flClickPreventMenstruationPeriod,
          ivMenstruationCycleAvgBeta, llMenstruationTime, llPeriodTopLayer, npMenstruationCyclePick,
          npMenstruationPeriodPick, rootView_, swActiveMenstruation, toolbar, tvMenstruationCycle,
          tvMenstruationCycleAvgTitle, tvMenstruationInfo, tvMenstruationPeriod,
          tvMenstruationPeriodTitle, tvPeriodDuration, tvPeriodTerm);
    }
    // Example: if tvPeriodTerm is absent and everything before it is present, id equals
    // R.id.tvPeriodTerm, and the message ends with that id's full resource name in
    // package:type/name form. getResourceName itself throws Resources.NotFoundException if the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
