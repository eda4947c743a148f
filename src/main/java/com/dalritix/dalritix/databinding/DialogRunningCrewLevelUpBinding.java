/*
 * Gives typed access to the eleven child views of the dialog_running_crew_level_up layout plus its
 * ConstraintLayout root. Both inflate overloads inflate the layout and hand the root to bind. bind
 * is also the entry point for a root inflated elsewhere. bind checks the views one at a time in a
 * fixed order and stops at the first one it cannot find, reporting that view's resource name in a
 * NullPointerException. A successful bind therefore guarantees that no public field is null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class DialogRunningCrewLevelUpBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so callers reach the root only through the ViewBinding
   * interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, and bind looks it up with that type, so callers use it through the
   * TextView API.
   */
  @NonNull
  public final TextView ivLevelArrow;

  @NonNull
  public final ImageView ivLevelUpImg;

  @NonNull
  public final TextView tvCloseBtn;

  @NonNull
  public final TextView tvCurrentLevel;

  @NonNull
  public final TextView tvLevelUpDesc;

  @NonNull
  public final TextView tvLevelUpMsg;

  @NonNull
  public final TextView tvPreviousLevel;

  @NonNull
  public final TextView tvShareBtn;

  @NonNull
  public final View vMiddleline;

  @NonNull
  public final View vUnderline;

  @NonNull
  public final View whiteBg;

  /**
   * Only bind calls this constructor, and only after all eleven lookups have returned non-null
   * views.
   */
  private DialogRunningCrewLevelUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivLevelArrow, @NonNull ImageView ivLevelUpImg, @NonNull TextView tvCloseBtn,
      @NonNull TextView tvCurrentLevel, @NonNull TextView tvLevelUpDesc,
      @NonNull TextView tvLevelUpMsg, @NonNull TextView tvPreviousLevel,
      @NonNull TextView tvShareBtn, @NonNull View vMiddleline, @NonNull View vUnderline,
      @NonNull View whiteBg) {
    this.rootView = rootView;
    this.ivLevelArrow = ivLevelArrow;
    this.ivLevelUpImg = ivLevelUpImg;
    this.tvCloseBtn = tvCloseBtn;
    this.tvCurrentLevel = tvCurrentLevel;
    this.tvLevelUpDesc = tvLevelUpDesc;
    this.tvLevelUpMsg = tvLevelUpMsg;
    this.tvPreviousLevel = tvPreviousLevel;
    this.tvShareBtn = tvShareBtn;
    this.vMiddleline = vMiddleline;
    this.vUnderline = vUnderline;
    this.whiteBg = whiteBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRunningCrewLevelUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a dialog that supplies its own container: no parent is given and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRunningCrewLevelUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the attach step below is separate from inflation.
    // With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_running_crew_level_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRunningCrewLevelUpBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block whose break skips the return and falls through to the error path. Because id
    // is reassigned before each lookup, its value on exit is the failing view. For example, if
    // vMiddleline is missing, the eight earlier checks pass and id ends as R.id.vMiddleline.
    missingId: {
      id = R.id.ivLevelArrow;
      TextView ivLevelArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelArrow == null) {
        break missingId;
      }

      id = R.id.ivLevelUpImg;
      ImageView ivLevelUpImg = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelUpImg == null) {
        break missingId;
      }

      id = R.id.tvCloseBtn;
      TextView tvCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseBtn == null) {
        break missingId;
      }

      id = R.id.tvCurrentLevel;
      TextView tvCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLevel == null) {
        break missingId;
      }

      id = R.id.tvLevelUpDesc;
      TextView tvLevelUpDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelUpDesc == null) {
        break missingId;
      }

      id = R.id.tvLevelUpMsg;
      TextView tvLevelUpMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelUpMsg == null) {
        break missingId;
      }

      id = R.id.tvPreviousLevel;
      TextView tvPreviousLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousLevel == null) {
        break missingId;
      }

      id = R.id.tvShareBtn;
      TextView tvShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvShareBtn == null) {
        break missingId;
      }

      id = R.id.vMiddleline;
      View vMiddleline = ViewBindings.findChildViewById(rootView, id);
      if (vMiddleline == null) {
        break missingId;
      }

      id = R.id.vUnderline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      id = R.id.whiteBg;
      View whiteBg = ViewBindings.findChildViewById(rootView, id);
      if (whiteBg == null) {
        break missingId;
      }

      // All lookups succeeded here. The root cast assumes the layout's top view is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new DialogRunningCrewLevelUpBinding((ConstraintLayout) rootView, ivLevelArrow,
          ivLevelUpImg, tvCloseBtn, tvCurrentLevel, tvLevelUpDesc, tvLevelUpMsg, tvPreviousLevel,
          tvShareBtn, vMiddleline, vUnderline, whiteBg);
    }
    // Resolves the id to its resource name so the exception message names the missing view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
