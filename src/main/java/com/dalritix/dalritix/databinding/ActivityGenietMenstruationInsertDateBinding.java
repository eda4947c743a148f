/*
 * Looks up the views of the activity_geniet_menstruation_insert_date layout and keeps them in
 * final fields, so callers can reach them without calling findViewById. Both inflate overloads
 * inflate the layout and pass its root to bind. bind finds each required child by id in a fixed
 * order and builds the instance only if all of them are present; otherwise it throws, naming the
 * first missing id. The instance holds no other state, and its fields never change after
 * construction.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritix.dalritix.R;

public final class ActivityGenietMenstruationInsertDateBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same cast root for this field and for rootView, so the two
   * always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView blackBackBtn;

  @NonNull
  public final Button btMenstruationInsertSave;

  @NonNull
  public final ImageView ivLeftArrow;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScrollView svMenstruationCalendarScroll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMenstruationInsertTitle;

  @NonNull
  public final TextView tvMenstruationSaveTitle;

  @NonNull
  public final TextView tvYearMonth;

  @NonNull
  public final ViewPager2 vpMenstruationCalendar;

  /**
   * Private, so bind is the only way to build an instance. The arguments are positional, and
   * several share a type (three ImageViews and three TextViews), so swapping two of one type still
   * compiles but binds each field to the other's view.
   */
  private ActivityGenietMenstruationInsertDateBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView blackBackBtn, @NonNull Button btMenstruationInsertSave,
      @NonNull ImageView ivLeftArrow, @NonNull ImageView ivRightArrow,
      @NonNull ConstraintLayout rootView, @NonNull ScrollView svMenstruationCalendarScroll,
      @NonNull Toolbar toolbar, @NonNull TextView tvMenstruationInsertTitle,
      @NonNull TextView tvMenstruationSaveTitle, @NonNull TextView tvYearMonth,
      @NonNull ViewPager2 vpMenstruationCalendar) {
    this.rootView_ = rootView_;
    this.blackBackBtn = blackBackBtn;
    this.btMenstruationInsertSave = btMenstruationInsertSave;
    this.ivLeftArrow = ivLeftArrow;
    this.ivRightArrow = ivRightArrow;
    this.rootView = rootView;
    this.svMenstruationCalendarScroll = svMenstruationCalendarScroll;
    this.toolbar = toolbar;
    this.tvMenstruationInsertTitle = tvMenstruationInsertTitle;
    this.tvMenstruationSaveTitle = tvMenstruationSaveTitle;
    this.tvYearMonth = tvYearMonth;
    this.vpMenstruationCalendar = vpMenstruationCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityGenietMenstruationInsertDateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenietMenstruationInsertDateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach the view; passing a parent only lets it build
    // layout params. The view is added to the parent below, and only when asked. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_geniet_menstruation_insert_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenietMenstruationInsertDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding the missing
    // view's id for the message below. Lookups run in field order, so only the first missing view
    // is reported. findChildViewById searches below rootView, not rootView itself. A view whose
    // type differs from the local's type fails the assignment with ClassCastException.
    missingId: {
      id = R.id.black_back_btn;
      ImageView blackBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (blackBackBtn == null) {
        break missingId;
      }

      id = R.id.btMenstruationInsertSave;
      Button btMenstruationInsertSave = ViewBindings.findChildViewById(rootView, id);
      if (btMenstruationInsertSave == null) {
        break missingId;
      }

      id = R.id.ivLeftArrow;
      ImageView ivLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftArrow == null) {
        break missingId;
      }

      id = R.id.ivRightArrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout. The cast comes
      // after four lookups, so a missing view among those four is reported first.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.svMenstruationCalendarScroll;
      ScrollView svMenstruationCalendarScroll = ViewBindings.findChildViewById(rootView, id);
      if (svMenstruationCalendarScroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMenstruationInsertTitle;
      TextView tvMenstruationInsertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenstruationInsertTitle == null) {
        break missingId;
      }

      id = R.id.tvMenstruationSaveTitle;
      TextView tvMenstruationSaveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenstruationSaveTitle == null) {
        break missingId;
      }

      id = R.id.tvYearMonth;
      TextView tvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonth == null) {
        break missingId;
      }

      id = R.id.vpMenstruationCalendar;
      ViewPager2 vpMenstruationCalendar = ViewBindings.findChildViewById(rootView, id);
      if (vpMenstruationCalendar == null) {
        break missingId;
      }

      return new ActivityGenietMenstruationInsertDateBinding((ConstraintLayout) rootView,
          blackBackBtn, btMenstruationInsertSave, ivLeftArrow, ivRightArrow, rootView_,
          svMenstruationCalendarScroll, toolbar, tvMenstruationInsertTitle, tvMenstruationSaveTitle,
          tvYearMonth, vpMenstruationCalendar);
    }
    // Example: if only tvYearMonth is absent, id still equals R.id.tvYearMonth, and
    // getResourceName supplies its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
