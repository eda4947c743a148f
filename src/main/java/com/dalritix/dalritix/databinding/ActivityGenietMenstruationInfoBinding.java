/*
 * Wraps a ConstraintLayout root that holds a MotionLayout, a carousel, five card views, two
 * guidelines, a toolbar, two images, four text views and two plain View fields. bind looks up each
 * view by id in a fixed order and builds the binding only when all of them are found. The first
 * missing id ends the chain with a NullPointerException that names that resource. The inflate
 * overloads create the tree from activity_geniet_menstruation_info and hand it to bind.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

/**
 * A view Binding object can inflate XML layout resources and provide access to {@link View}s
 * with IDs, without reflection.
 */
public final class ActivityGenietMenstruationInfoBinding implements ViewBinding {
  /**
   * The view returned by getRoot; the trailing underscore separates it from the public rootView
   * field, which bind fills with this same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Its lookup uses R.id.black_back_btn, the only snake_case id here, so the field name differs
   * from the id name.
   */
  @NonNull
  public final ImageView blackBackBtn;

  @NonNull
  public final Carousel carousel;

  @NonNull
  public final CardView cbCarouselChild0;

  @NonNull
  public final CardView cbCarouselChild1;

  @NonNull
  public final CardView cbCarouselChild2;

  @NonNull
  public final CardView cbCarouselChild3;

  @NonNull
  public final CardView cbCarouselChild4;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivMenstruationInfo;

  @NonNull
  public final MotionLayout mlMotionLayout;

  /**
   * Holds the cast root from bind, the same view as getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMenstruationContent;

  @NonNull
  public final TextView tvMenstruationInfoTitle;

  @NonNull
  public final TextView tvMenstruationName;

  @NonNull
  public final TextView tvMenstruationQuestion;

  @NonNull
  public final View vBottomEmptyLayout;

  @NonNull
  public final View vTopEmptyLayout;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null;
   * rootView_ and rootView receive the same view.
   */
  private ActivityGenietMenstruationInfoBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView blackBackBtn, @NonNull Carousel carousel,
      @NonNull CardView cbCarouselChild0, @NonNull CardView cbCarouselChild1,
      @NonNull CardView cbCarouselChild2, @NonNull CardView cbCarouselChild3,
      @NonNull CardView cbCarouselChild4, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull ImageView ivMenstruationInfo,
      @NonNull MotionLayout mlMotionLayout, @NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar, @NonNull TextView tvMenstruationContent,
      @NonNull TextView tvMenstruationInfoTitle, @NonNull TextView tvMenstruationName,
      @NonNull TextView tvMenstruationQuestion, @NonNull View vBottomEmptyLayout,
      @NonNull View vTopEmptyLayout) {
    this.rootView_ = rootView_;
    this.blackBackBtn = blackBackBtn;
    this.carousel = carousel;
    this.cbCarouselChild0 = cbCarouselChild0;
    this.cbCarouselChild1 = cbCarouselChild1;
    this.cbCarouselChild2 = cbCarouselChild2;
    this.cbCarouselChild3 = cbCarouselChild3;
    this.cbCarouselChild4 = cbCarouselChild4;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.ivMenstruationInfo = ivMenstruationInfo;
    this.mlMotionLayout = mlMotionLayout;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvMenstruationContent = tvMenstruationContent;
    this.tvMenstruationInfoTitle = tvMenstruationInfoTitle;
    this.tvMenstruationName = tvMenstruationName;
    this.tvMenstruationQuestion = tvMenstruationQuestion;
    this.vBottomEmptyLayout = vBottomEmptyLayout;
    this.vTopEmptyLayout = vTopEmptyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityGenietMenstruationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenietMenstruationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's own top view; adding it afterwards
    // with addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_geniet_menstruation_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenietMenstruationInfoBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, on break, it holds the id that failed.
    int id;
    missingId: {
      // Lookups follow field order and stop at the first null: if cbCarouselChild2 and toolbar are
      // both missing, only cbCarouselChild2 is reported, because toolbar is never searched.
      id = R.id.black_back_btn;
      // findChildViewById is generic, so a view of another class under this id fails with
      // ClassCastException at the assignment, not with the missing-id exception.
      ImageView blackBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (blackBackBtn == null) {
        break missingId;
      }

      id = R.id.carousel;
      Carousel carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      // The five cards, numbered 0 to 4, are separate required lookups and none is reached through
      // the carousel, so removing any one of them from the layout makes bind throw with that
      // card's id.
      id = R.id.cbCarouselChild0;
      CardView cbCarouselChild0 = ViewBindings.findChildViewById(rootView, id);
      if (cbCarouselChild0 == null) {
        break missingId;
      }

      id = R.id.cbCarouselChild1;
      CardView cbCarouselChild1 = ViewBindings.findChildViewById(rootView, id);
      if (cbCarouselChild1 == null) {
        break missingId;
      }

      id = R.id.cbCarouselChild2;
      CardView cbCarouselChild2 = ViewBindings.findChildViewById(rootView, id);
      if (cbCarouselChild2 == null) {
        break missingId;
      }

      id = R.id.cbCarouselChild3;
      CardView cbCarouselChild3 = ViewBindings.findChildViewById(rootView, id);
      if (cbCarouselChild3 == null) {
        break missingId;
      }

      id = R.id.cbCarouselChild4;
      CardView cbCarouselChild4 = ViewBindings.findChildViewById(rootView, id);
      if (cbCarouselChild4 == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivMenstruationInfo;
      ImageView ivMenstruationInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivMenstruationInfo == null) {
        break missingId;
      }

      id = R.id.mlMotionLayout;
      MotionLayout mlMotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mlMotionLayout == null) {
        break missingId;
      }

      // The root is not looked up but cast, which throws ClassCastException if the inflated top
      // view is not a ConstraintLayout; the result becomes the public rootView field.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMenstruationContent;
      TextView tvMenstruationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMenstruationContent == null) {
        break missingId;
      }

      id = R.id.tvMenstruationInfoTitle;
      TextView tvMenstruationInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenstruationInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvMenstruationName;
      TextView tvMenstruationName = ViewBindings.findChildViewById(rootView, id);
      if (tvMenstruationName == null) {
        break missingId;
      }

      id = R.id.tvMenstruationQuestion;
      TextView tvMenstruationQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvMenstruationQuestion == null) {
        break missingId;
      }

      // The two plain View lookups accept any view class, so only their absence, not their type,
      // can make bind fail.
      id = R.id.vBottomEmptyLayout;
      View vBottomEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (vBottomEmptyLayout == null) {
        break missingId;
      }

      id = R.id.vTopEmptyLayout;
      View vTopEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (vTopEmptyLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor order: the cast root goes first as rootView_ and
      // rootLayout goes later as rootView, so both fields hold the same object.
      return new ActivityGenietMenstruationInfoBinding((ConstraintLayout) rootView, blackBackBtn,
          carousel, cbCarouselChild0, cbCarouselChild1, cbCarouselChild2, cbCarouselChild3,
          cbCarouselChild4, guideline, guideline2, ivMenstruationInfo, mlMotionLayout, rootLayout,
          toolbar, tvMenstruationContent, tvMenstruationInfoTitle, tvMenstruationName,
          tvMenstruationQuestion, vBottomEmptyLayout, vTopEmptyLayout);
    }
    // getResourceName gives the full package:type/entry name of the failed id, which is appended
    // to the fixed prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
