/*
 * Binds the item_advantage_attendance layout to typed fields: three AdvantageAttendanceBox views,
 * six ConstraintLayout containers, four guidelines, three images, two text views and five plain
 * skeleton views. inflate creates the layout and passes its root to bind. bind looks up all
 * twenty-three required descendants in a fixed order and builds the holder through the private
 * constructor. The first absent id stops the lookup and is reported in a NullPointerException, so
 * a successful bind means every field is non-null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.v2.view.main.advantage.AdvantageAttendanceBox;

public final class ItemAdvantageAttendanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The assignment in bind casts to AdvantageAttendanceBox. A view that has this id but a
   * different class therefore fails with ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final AdvantageAttendanceBox ab1;

  @NonNull
  public final AdvantageAttendanceBox ab2;

  @NonNull
  public final AdvantageAttendanceBox ab3;

  @NonNull
  public final ConstraintLayout clAttendContainer;

  @NonNull
  public final ConstraintLayout clAttendFinishContainer;

  @NonNull
  public final ConstraintLayout clAttendance;

  @NonNull
  public final ConstraintLayout clContentsContainer;

  @NonNull
  public final ConstraintLayout clSkeleton;

  @NonNull
  public final ConstraintLayout clTitleContainer;

  /**
   * Guideline is a ConstraintLayout helper that holds an anchor position for constraints and draws
   * nothing. Through these references that position can be changed at runtime.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView ivCash;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivNewBadge;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWinnerPoint;

  /**
   * Typed only as View, so a view of any class carrying these ids passes the lookup.
   */
  @NonNull
  public final View vSkeleton1;

  @NonNull
  public final View vSkeleton2;

  @NonNull
  public final View vSkeleton3;

  @NonNull
  public final View vSkeleton4;

  @NonNull
  public final View vSkeleton5;

  /**
   * The constructor is private, so an instance comes only from bind, which checks every view
   * before construction.
   */
  private ItemAdvantageAttendanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvantageAttendanceBox ab1, @NonNull AdvantageAttendanceBox ab2,
      @NonNull AdvantageAttendanceBox ab3, @NonNull ConstraintLayout clAttendContainer,
      @NonNull ConstraintLayout clAttendFinishContainer, @NonNull ConstraintLayout clAttendance,
      @NonNull ConstraintLayout clContentsContainer, @NonNull ConstraintLayout clSkeleton,
      @NonNull ConstraintLayout clTitleContainer, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull ImageView ivCash, @NonNull ImageView ivFinish, @NonNull ImageView ivNewBadge,
      @NonNull TextView tvTitle, @NonNull TextView tvWinnerPoint, @NonNull View vSkeleton1,
      @NonNull View vSkeleton2, @NonNull View vSkeleton3, @NonNull View vSkeleton4,
      @NonNull View vSkeleton5) {
    this.rootView = rootView;
    this.ab1 = ab1;
    this.ab2 = ab2;
    this.ab3 = ab3;
    this.clAttendContainer = clAttendContainer;
    this.clAttendFinishContainer = clAttendFinishContainer;
    this.clAttendance = clAttendance;
    this.clContentsContainer = clContentsContainer;
    this.clSkeleton = clSkeleton;
    this.clTitleContainer = clTitleContainer;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.ivCash = ivCash;
    this.ivFinish = ivFinish;
    this.ivNewBadge = ivNewBadge;
    this.tvTitle = tvTitle;
    this.tvWinnerPoint = tvWinnerPoint;
    this.vSkeleton1 = vSkeleton1;
    this.vSkeleton2 = vSkeleton2;
    this.vSkeleton3 = vSkeleton3;
    this.vSkeleton4 = vSkeleton4;
    this.vSkeleton5 = vSkeleton5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvantageAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The root then has no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvantageAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the returned view as the layout's own
    // root instead of the parent. Setting attachToParent to true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_advantage_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvantageAttendanceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order, and each one writes its id first, so at any break id names
    // the earliest missing view. For example, if only ivFinish is absent, the fourteen lookups
    // from ab1 to ivCash succeed. The fifteenth breaks with id set to R.id.ivFinish, and nothing
    // after it is searched.
    missingId: {
      id = R.id.ab1;
      AdvantageAttendanceBox ab1 = ViewBindings.findChildViewById(rootView, id);
      if (ab1 == null) {
        break missingId;
      }

      id = R.id.ab2;
      AdvantageAttendanceBox ab2 = ViewBindings.findChildViewById(rootView, id);
      if (ab2 == null) {
        break missingId;
      }

      id = R.id.ab3;
      AdvantageAttendanceBox ab3 = ViewBindings.findChildViewById(rootView, id);
      if (ab3 == null) {
        break missingId;
      }

      id = R.id.clAttendContainer;
      ConstraintLayout clAttendContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAttendContainer == null) {
        break missingId;
      }

      id = R.id.clAttendFinishContainer;
      ConstraintLayout clAttendFinishContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAttendFinishContainer == null) {
        break missingId;
      }

      id = R.id.clAttendance;
      ConstraintLayout clAttendance = ViewBindings.findChildViewById(rootView, id);
      if (clAttendance == null) {
        break missingId;
      }

      id = R.id.clContentsContainer;
      ConstraintLayout clContentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContentsContainer == null) {
        break missingId;
      }

      id = R.id.clSkeleton;
      ConstraintLayout clSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (clSkeleton == null) {
        break missingId;
      }

      id = R.id.clTitleContainer;
      ConstraintLayout clTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTitleContainer == null) {
        break missingId;
      }

      // Guidelines are required like any other view. Removing one from the layout makes bind
      // throw, even though it draws nothing.
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.ivCash;
      ImageView ivCash = ViewBindings.findChildViewById(rootView, id);
      if (ivCash == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ivNewBadge;
      ImageView ivNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivNewBadge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWinnerPoint;
      TextView tvWinnerPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerPoint == null) {
        break missingId;
      }

      // All five skeleton views are required as well; if any of them is missing from the layout,
      // every call to bind fails.
      id = R.id.vSkeleton1;
      View vSkeleton1 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton1 == null) {
        break missingId;
      }

      id = R.id.vSkeleton2;
      View vSkeleton2 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton2 == null) {
        break missingId;
      }

      id = R.id.vSkeleton3;
      View vSkeleton3 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton3 == null) {
        break missingId;
      }

      id = R.id.vSkeleton4;
      View vSkeleton4 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton4 == null) {
        break missingId;
      }

      id = R.id.vSkeleton5;
      View vSkeleton5 = ViewBindings.findChildViewById(rootView, id);
      if (vSkeleton5 == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups have found a view.
      return new ItemAdvantageAttendanceBinding((ConstraintLayout) rootView, ab1, ab2, ab3,
          clAttendContainer, clAttendFinishContainer, clAttendance, clContentsContainer, clSkeleton,
          clTitleContainer, guideline1, guideline2, guideline3, guideline4, ivCash, ivFinish,
          ivNewBadge, tvTitle, tvWinnerPoint, vSkeleton1, vSkeleton2, vSkeleton3, vSkeleton4,
          vSkeleton5);
    }
    // getResourceName turns the stored id into a readable name, such as package:id/ivFinish, which
    // the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
