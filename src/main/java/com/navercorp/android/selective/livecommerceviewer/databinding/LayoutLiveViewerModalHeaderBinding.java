/*
 * Binds the modal header layout's root and its nine child views (seven image views and two text
 * views) into one object whose public fields give direct access to them. Callers either inflate
 * the layout through one of the two inflate overloads or pass an already inflated view to bind.
 * Both paths end in bind, which looks up every child by id and only then calls the private
 * constructor. A binding therefore never holds a null field, and a layout that lacks any child
 * fails when bind runs, not when the field is first used.
 */
package com.navercorp.android.selective.livecommerceviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.selective.livecommerceviewer.R;

public final class LayoutLiveViewerModalHeaderBinding implements ViewBinding {
  /**
   * Top-level view of the inflated header; getRoot returns it typed as ConstraintLayout, the same
   * type bind casts it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCloseIcon;

  @NonNull
  public final AppCompatImageView ivGoBackward;

  @NonNull
  public final AppCompatImageView ivGoForward;

  @NonNull
  public final AppCompatImageView ivDivider;

  @NonNull
  public final AppCompatImageView ivModalBack;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final AppCompatImageView ivRightIcon;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private LayoutLiveViewerModalHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCloseIcon, @NonNull AppCompatImageView ivGoBackward,
      @NonNull AppCompatImageView ivGoForward, @NonNull AppCompatImageView ivDivider,
      @NonNull AppCompatImageView ivModalBack, @NonNull AppCompatImageView ivTitle,
      @NonNull AppCompatImageView ivRightIcon, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivCloseIcon = ivCloseIcon;
    this.ivGoBackward = ivGoBackward;
    this.ivGoForward = ivGoForward;
    this.ivDivider = ivDivider;
    this.ivModalBack = ivModalBack;
    this.ivTitle = ivTitle;
    this.ivRightIcon = ivRightIcon;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not added
   * to any hierarchy.
   */
  @NonNull
  public static LayoutLiveViewerModalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveViewerModalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false, so the inflater never attaches the view and returns the layout
    // root itself. Parent, when given, only supplies layout params. Attaching in the next step
    // keeps bind receiving the layout root and not the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.layout_live_viewer_modal_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewerModalHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Children are checked in declaration order, so when several are missing the error names the
      // first one, iv_close_icon before iv_go_backward and so on.
      id = R.id.iv_close_icon;
      // findChildViewById searches below the root for the id and yields null when nothing matches,
      // which is what ends the block early.
      AppCompatImageView ivCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseIcon == null) {
        break missingId;
      }

      id = R.id.iv_go_backward;
      AppCompatImageView ivGoBackward = ViewBindings.findChildViewById(rootView, id);
      if (ivGoBackward == null) {
        break missingId;
      }

      id = R.id.iv_go_forward;
      AppCompatImageView ivGoForward = ViewBindings.findChildViewById(rootView, id);
      if (ivGoForward == null) {
        break missingId;
      }

      id = R.id.iv_divider;
      AppCompatImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.iv_modal_back;
      AppCompatImageView ivModalBack = ViewBindings.findChildViewById(rootView, id);
      if (ivModalBack == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      AppCompatImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to have a ConstraintLayout root; any other root
      // type raises ClassCastException here.
      return new LayoutLiveViewerModalHeaderBinding((ConstraintLayout) rootView, ivCloseIcon,
          ivGoBackward, ivGoForward, ivDivider, ivModalBack, ivTitle, ivRightIcon, tvSubTitle, tvTitle);
    }
    // Reached only through a break, with id still holding the id that failed. getResourceName
    // turns it into a readable package:id/name string, e.g. one ending in id/tv_title when the
    // title text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
