/*
 * Binds the listitem_running_guide_setting layout. Its root contains five included sub-layouts
 * wrapped as LayoutRunningSettingBinding objects, a plain ConstraintLayout, four text views and
 * one other view. bind resolves every child by ID in field order and hands each included
 * sub-layout to LayoutRunningSettingBinding.bind, so nested views are wrapped as well. The inflate
 * overloads only create the view tree and pass its root to bind, which builds the immutable
 * holder.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemRunningGuideSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout with ID setting1. Views inside that sub-layout are
   * reached through this object, not through fields of this class; setting2 to setting5 follow the
   * same pattern.
   */
  @NonNull
  public final LayoutRunningSettingBinding setting1;

  @NonNull
  public final LayoutRunningSettingBinding setting2;

  @NonNull
  public final LayoutRunningSettingBinding setting3;

  @NonNull
  public final LayoutRunningSettingBinding setting4;

  @NonNull
  public final LayoutRunningSettingBinding setting5;

  /**
   * Unlike setting1 to setting5, setting6 is kept as a bare ConstraintLayout, so its children get
   * no typed references here.
   */
  @NonNull
  public final ConstraintLayout setting6;

  @NonNull
  public final TextView tvFeedbackDescription;

  @NonNull
  public final TextView tvFeedbackTarget;

  @NonNull
  public final TextView tvFeedbackTitle;

  @NonNull
  public final TextView tvNotifySetting;

  @NonNull
  public final View vClickBlocking;

  private ListitemRunningGuideSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutRunningSettingBinding setting1, @NonNull LayoutRunningSettingBinding setting2,
      @NonNull LayoutRunningSettingBinding setting3, @NonNull LayoutRunningSettingBinding setting4,
      @NonNull LayoutRunningSettingBinding setting5, @NonNull ConstraintLayout setting6,
      @NonNull TextView tvFeedbackDescription, @NonNull TextView tvFeedbackTarget,
      @NonNull TextView tvFeedbackTitle, @NonNull TextView tvNotifySetting,
      @NonNull View vClickBlocking) {
    this.rootView = rootView;
    this.setting1 = setting1;
    this.setting2 = setting2;
    this.setting3 = setting3;
    this.setting4 = setting4;
    this.setting5 = setting5;
    this.setting6 = setting6;
    this.tvFeedbackDescription = tvFeedbackDescription;
    this.tvFeedbackTarget = tvFeedbackTarget;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.tvNotifySetting = tvNotifySetting;
    this.vClickBlocking = vClickBlocking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRunningGuideSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRunningGuideSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root itself only when asked, which requires a non-null parent
    // in that case.
    View root = inflater.inflate(R.layout.listitem_running_guide_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRunningGuideSettingBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress so the error path can name whichever child was
    // absent.
    int id;
    missingId: {
      id = R.id.setting1;
      View setting1 = ViewBindings.findChildViewById(rootView, id);
      if (setting1 == null) {
        break missingId;
      }
      // Wraps the sub-layout immediately after finding it. Any exception thrown inside
      // LayoutRunningSettingBinding.bind propagates straight out of this method rather than
      // through the missing-ID path below.
      LayoutRunningSettingBinding binding_setting1 = LayoutRunningSettingBinding.bind(setting1);

      id = R.id.setting2;
      View setting2 = ViewBindings.findChildViewById(rootView, id);
      if (setting2 == null) {
        break missingId;
      }
      LayoutRunningSettingBinding binding_setting2 = LayoutRunningSettingBinding.bind(setting2);

      id = R.id.setting3;
      View setting3 = ViewBindings.findChildViewById(rootView, id);
      if (setting3 == null) {
        break missingId;
      }
      LayoutRunningSettingBinding binding_setting3 = LayoutRunningSettingBinding.bind(setting3);

      id = R.id.setting4;
      View setting4 = ViewBindings.findChildViewById(rootView, id);
      if (setting4 == null) {
        break missingId;
      }
      LayoutRunningSettingBinding binding_setting4 = LayoutRunningSettingBinding.bind(setting4);

      id = R.id.setting5;
      View setting5 = ViewBindings.findChildViewById(rootView, id);
      if (setting5 == null) {
        break missingId;
      }
      LayoutRunningSettingBinding binding_setting5 = LayoutRunningSettingBinding.bind(setting5);

      id = R.id.setting6;
      // Found directly and stored as a view, not wrapped in a nested binding like the five
      // settings above.
      ConstraintLayout setting6 = ViewBindings.findChildViewById(rootView, id);
      if (setting6 == null) {
        break missingId;
      }

      id = R.id.tvFeedbackDescription;
      TextView tvFeedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDescription == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTarget;
      TextView tvFeedbackTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTarget == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTitle;
      TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.tvNotifySetting;
      TextView tvNotifySetting = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifySetting == null) {
        break missingId;
      }

      id = R.id.vClickBlocking;
      View vClickBlocking = ViewBindings.findChildViewById(rootView, id);
      if (vClickBlocking == null) {
        break missingId;
      }

      // Passes the nested binding objects rather than the raw included views, so setting1 to
      // setting5 hold bindings while setting6 holds the layout itself.
      return new ListitemRunningGuideSettingBinding((ConstraintLayout) rootView, binding_setting1,
          binding_setting2, binding_setting3, binding_setting4, binding_setting5, setting6,
          tvFeedbackDescription, tvFeedbackTarget, tvFeedbackTitle, tvNotifySetting, vClickBlocking);
    }
    // Reached only after a break, when id names the first child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
