/*
 * Binds the activity_running_crew_record layout to typed fields, so callers reach each child view
 * without doing their own id lookups. An instance comes only from inflate or bind. inflate builds
 * the view tree and hands its root to bind. bind finds every required child by id, one at a time,
 * and passes them all to the private constructor. If any child is absent, bind throws instead of
 * returning a partial object, so every public field is non-null once an instance exists, and the
 * layout root must be a ConstraintLayout because bind casts it to one.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.util.view.runningCrew.NestedScrollableMapView;

public final class ActivityRunningCrewRecordBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reached only through getRoot; the child views below are public
   * final fields, each set once by the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clRunningGoalInfo;

  @NonNull
  public final CardView cvAddress;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etOneLineNote;

  @NonNull
  public final Guideline glHorizontal;

  @NonNull
  public final Guideline glVertical;

  /**
   * First of seven image views, ivDifficulty1 to ivDifficulty7, each found under its own id in
   * bind; all seven must exist in the layout.
   */
  @NonNull
  public final ImageView ivDifficulty1;

  @NonNull
  public final ImageView ivDifficulty2;

  @NonNull
  public final ImageView ivDifficulty3;

  @NonNull
  public final ImageView ivDifficulty4;

  @NonNull
  public final ImageView ivDifficulty5;

  @NonNull
  public final ImageView ivDifficulty6;

  @NonNull
  public final ImageView ivDifficulty7;

  @NonNull
  public final ImageView ivEditAddress;

  @NonNull
  public final ImageView ivNotCoordinates;

  @NonNull
  public final ImageView ivRunningAchieveGoalIcon;

  /**
   * Typed as NestedScrollableMapView, so the view with id mapView must be of that class for bind
   * to assign it.
   */
  @NonNull
  public final NestedScrollableMapView mapView;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvNotFoundAddress;

  @NonNull
  public final TextView tvRunningCalories;

  @NonNull
  public final TextView tvRunningCaloriesTitle;

  @NonNull
  public final TextView tvRunningDate;

  @NonNull
  public final TextView tvRunningDateHour;

  @NonNull
  public final TextView tvRunningDiaryTitle;

  @NonNull
  public final TextView tvRunningDistance;

  @NonNull
  public final TextView tvRunningDistanceTitle;

  @NonNull
  public final TextView tvRunningGoal;

  @NonNull
  public final TextView tvRunningHour;

  @NonNull
  public final TextView tvRunningHourTitle;

  @NonNull
  public final TextView tvRunningPace;

  @NonNull
  public final TextView tvRunningPaceTitle;

  @NonNull
  public final TextView tvShareBtn;

  @NonNull
  public final View vRunningGoalInfoUnderline;

  @NonNull
  public final View vRunningGoalUnderline;

  /**
   * Reached only from bind, after every lookup has returned a non-null view; it stores the
   * references as given and runs no checks of its own.
   */
  private ActivityRunningCrewRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clRunningGoalInfo,
      @NonNull CardView cvAddress, @NonNull EditText etAddress, @NonNull EditText etOneLineNote,
      @NonNull Guideline glHorizontal, @NonNull Guideline glVertical,
      @NonNull ImageView ivDifficulty1, @NonNull ImageView ivDifficulty2,
      @NonNull ImageView ivDifficulty3, @NonNull ImageView ivDifficulty4,
      @NonNull ImageView ivDifficulty5, @NonNull ImageView ivDifficulty6,
      @NonNull ImageView ivDifficulty7, @NonNull ImageView ivEditAddress,
      @NonNull ImageView ivNotCoordinates, @NonNull ImageView ivRunningAchieveGoalIcon,
      @NonNull NestedScrollableMapView mapView, @NonNull NestedScrollView nsvContent,
      @NonNull TextView tvAddress, @NonNull TextView tvNotFoundAddress,
      @NonNull TextView tvRunningCalories, @NonNull TextView tvRunningCaloriesTitle,
      @NonNull TextView tvRunningDate, @NonNull TextView tvRunningDateHour,
      @NonNull TextView tvRunningDiaryTitle, @NonNull TextView tvRunningDistance,
      @NonNull TextView tvRunningDistanceTitle, @NonNull TextView tvRunningGoal,
      @NonNull TextView tvRunningHour, @NonNull TextView tvRunningHourTitle,
      @NonNull TextView tvRunningPace, @NonNull TextView tvRunningPaceTitle,
      @NonNull TextView tvShareBtn, @NonNull View vRunningGoalInfoUnderline,
      @NonNull View vRunningGoalUnderline) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clRunningGoalInfo = clRunningGoalInfo;
    this.cvAddress = cvAddress;
    this.etAddress = etAddress;
    this.etOneLineNote = etOneLineNote;
    this.glHorizontal = glHorizontal;
    this.glVertical = glVertical;
    this.ivDifficulty1 = ivDifficulty1;
    this.ivDifficulty2 = ivDifficulty2;
    this.ivDifficulty3 = ivDifficulty3;
    this.ivDifficulty4 = ivDifficulty4;
    this.ivDifficulty5 = ivDifficulty5;
    this.ivDifficulty6 = ivDifficulty6;
    this.ivDifficulty7 = ivDifficulty7;
    this.ivEditAddress = ivEditAddress;
    this.ivNotCoordinates = ivNotCoordinates;
    this.ivRunningAchieveGoalIcon = ivRunningAchieveGoalIcon;
    this.mapView = mapView;
    this.nsvContent = nsvContent;
    this.tvAddress = tvAddress;
    this.tvNotFoundAddress = tvNotFoundAddress;
    this.tvRunningCalories = tvRunningCalories;
    this.tvRunningCaloriesTitle = tvRunningCaloriesTitle;
    this.tvRunningDate = tvRunningDate;
    this.tvRunningDateHour = tvRunningDateHour;
    this.tvRunningDiaryTitle = tvRunningDiaryTitle;
    this.tvRunningDistance = tvRunningDistance;
    this.tvRunningDistanceTitle = tvRunningDistanceTitle;
    this.tvRunningGoal = tvRunningGoal;
    this.tvRunningHour = tvRunningHour;
    this.tvRunningHourTitle = tvRunningHourTitle;
    this.tvRunningPace = tvRunningPace;
    this.tvRunningPaceTitle = tvRunningPaceTitle;
    this.tvShareBtn = tvShareBtn;
    this.vRunningGoalInfoUnderline = vRunningGoalInfoUnderline;
    this.vRunningGoalUnderline = vRunningGoalUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, already narrowed to ConstraintLayout by the cast there.
    return rootView;
  }

  @NonNull
  public static ActivityRunningCrewRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunningCrewRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so that bind always receives
    // the layout's own root and not the parent. The parent only supplies layout params for the
    // root, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_running_crew_record, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if it throws on a missing child, the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRunningCrewRecordBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found, and the
    // code after the block reports that id.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return, so control reaches
    // the throw below only when a view is missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so when several views are missing
      // only the earliest in this order is reported.
      id = R.id.clContent;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no view has that id; the result is cast to the declared type on assignment.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clRunningGoalInfo;
      ConstraintLayout clRunningGoalInfo = ViewBindings.findChildViewById(rootView, id);
      if (clRunningGoalInfo == null) {
        break missingId;
      }

      id = R.id.cvAddress;
      CardView cvAddress = ViewBindings.findChildViewById(rootView, id);
      if (cvAddress == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etOneLineNote;
      EditText etOneLineNote = ViewBindings.findChildViewById(rootView, id);
      if (etOneLineNote == null) {
        break missingId;
      }

      id = R.id.glHorizontal;
      Guideline glHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontal == null) {
        break missingId;
      }

      id = R.id.glVertical;
      Guideline glVertical = ViewBindings.findChildViewById(rootView, id);
      if (glVertical == null) {
        break missingId;
      }

      id = R.id.ivDifficulty1;
      ImageView ivDifficulty1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty1 == null) {
        break missingId;
      }

      id = R.id.ivDifficulty2;
      ImageView ivDifficulty2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty2 == null) {
        break missingId;
      }

      id = R.id.ivDifficulty3;
      ImageView ivDifficulty3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty3 == null) {
        break missingId;
      }

      id = R.id.ivDifficulty4;
      ImageView ivDifficulty4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty4 == null) {
        break missingId;
      }

      id = R.id.ivDifficulty5;
      ImageView ivDifficulty5 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty5 == null) {
        break missingId;
      }

      id = R.id.ivDifficulty6;
      ImageView ivDifficulty6 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty6 == null) {
        break missingId;
      }

      id = R.id.ivDifficulty7;
      ImageView ivDifficulty7 = ViewBindings.findChildViewById(rootView, id);
      if (ivDifficulty7 == null) {
        break missingId;
      }

      id = R.id.ivEditAddress;
      ImageView ivEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivEditAddress == null) {
        break missingId;
      }

      id = R.id.ivNotCoordinates;
      ImageView ivNotCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (ivNotCoordinates == null) {
        break missingId;
      }

      id = R.id.ivRunningAchieveGoalIcon;
      ImageView ivRunningAchieveGoalIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRunningAchieveGoalIcon == null) {
        break missingId;
      }

      id = R.id.mapView;
      // If the view under this id is some other class, the cast on assignment throws
      // ClassCastException before the null check runs.
      NestedScrollableMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvNotFoundAddress;
      TextView tvNotFoundAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFoundAddress == null) {
        break missingId;
      }

      id = R.id.tvRunningCalories;
      TextView tvRunningCalories = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningCalories == null) {
        break missingId;
      }

      id = R.id.tvRunningCaloriesTitle;
      TextView tvRunningCaloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningCaloriesTitle == null) {
        break missingId;
      }

      id = R.id.tvRunningDate;
      TextView tvRunningDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningDate == null) {
        break missingId;
      }

      id = R.id.tvRunningDateHour;
      TextView tvRunningDateHour = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningDateHour == null) {
        break missingId;
      }

      id = R.id.tvRunningDiaryTitle;
      TextView tvRunningDiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningDiaryTitle == null) {
        break missingId;
      }

      id = R.id.tvRunningDistance;
      TextView tvRunningDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningDistance == null) {
        break missingId;
      }

      id = R.id.tvRunningDistanceTitle;
      TextView tvRunningDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningDistanceTitle == null) {
        break missingId;
      }

      id = R.id.tvRunningGoal;
      TextView tvRunningGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningGoal == null) {
        break missingId;
      }

      id = R.id.tvRunningHour;
      TextView tvRunningHour = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningHour == null) {
        break missingId;
      }

      id = R.id.tvRunningHourTitle;
      TextView tvRunningHourTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningHourTitle == null) {
        break missingId;
      }

      id = R.id.tvRunningPace;
      TextView tvRunningPace = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningPace == null) {
        break missingId;
      }

      id = R.id.tvRunningPaceTitle;
      TextView tvRunningPaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningPaceTitle == null) {
        break missingId;
      }

      id = R.id.tvShareBtn;
      TextView tvShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvShareBtn == null) {
        break missingId;
      }

      id = R.id.vRunningGoalInfoUnderline;
      View vRunningGoalInfoUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vRunningGoalInfoUnderline == null) {
        break missingId;
      }

      // Last of the 36 lookups; if it succeeds, control leaves the checks and reaches the return.
      id = R.id.vRunningGoalUnderline;
      View vRunningGoalUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vRunningGoalUnderline == null) {
        break missingId;
      }

      // Reached only when all 36 lookups found their views. Casting rootView to ConstraintLayout
      // here throws ClassCastException if the layout root is of another type.
      return new ActivityRunningCrewRecordBinding((ConstraintLayout) rootView, clContent,
          clRunningGoalInfo, cvAddress, etAddress, etOneLineNote, glHorizontal, glVertical,
          ivDifficulty1, ivDifficulty2, ivDifficulty3, ivDifficulty4, ivDifficulty5, ivDifficulty6,
          ivDifficulty7, ivEditAddress, ivNotCoordinates, ivRunningAchieveGoalIcon, mapView,
          nsvContent, tvAddress, tvNotFoundAddress, tvRunningCalories, tvRunningCaloriesTitle,
          tvRunningDate, tvRunningDateHour, tvRunningDiaryTitle, tvRunningDistance,
          tvRunningDistanceTitle, tvRunningGoal, tvRunningHour, tvRunningHourTitle, tvRunningPace,
          tvRunningPaceTitle, tvShareBtn, vRunningGoalInfoUnderline, vRunningGoalUnderline);
    }
    // getResourceName turns the int left in id into its full name in package:type/entry form. For
    // example, if only tvAddress is missing, the lookups before it pass, id holds R.id.tvAddress,
    // and the message ends in id/tvAddress.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever holds a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
