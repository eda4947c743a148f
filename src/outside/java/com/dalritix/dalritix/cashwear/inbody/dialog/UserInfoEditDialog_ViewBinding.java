/*
 * Binds the user-info edit dialog. It fills the container, age and height edit texts, and
 * empty-content text fields. It wires two gender text views that are both fields and click
 * targets, plus save and cancel targets that have no field. All four click targets call the same
 * onClick with the clicked view, so any branching between them lies in the dialog's handler.
 * unbind clears six dialog fields and four listeners, and may run only once.
 */
package com.dalritix.dalritix.cashwear.inbody.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class UserInfoEditDialog_ViewBinding implements Unbinder {
  private UserInfoEditDialog target;

  /**
   * Each click target keeps one view reference here so unbind can detach its listener; for save
   * and cancel these are the only references held.
   */
  private View tvGenderMaleView;

  private View tvGenderFemaleView;

  private View tvInfoEditSaveView;

  private View ivDialogCancelView;

  public UserInfoEditDialog_ViewBinding(UserInfoEditDialog target) {
    // Looks views up under the dialog window's decor view, so the layout must already be in the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoEditDialog_ViewBinding(final UserInfoEditDialog target, View source) {
    this.target = target;

    View view;
    target.cl_dialog_parent = Utils.findRequiredViewAsType(source, R.id.cl_dialog_parent, "field 'cl_dialog_parent'", ConstraintLayout.class);
    target.et_user_age = Utils.findRequiredViewAsType(source, R.id.et_user_age, "field 'et_user_age'", EditText.class);
    // Each gender view is found once and cast to TextView; the lookup message names both the field
    // and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_gender_male, "field 'tv_gender_male' and method 'onClick'");
    target.tv_gender_male = Utils.castView(view, R.id.tv_gender_male, "field 'tv_gender_male'", TextView.class);
    tvGenderMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gender_female, "field 'tv_gender_female' and method 'onClick'");
    target.tv_gender_female = Utils.castView(view, R.id.tv_gender_female, "field 'tv_gender_female'", TextView.class);
    tvGenderFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_user_height = Utils.findRequiredViewAsType(source, R.id.et_user_height, "field 'et_user_height'", EditText.class);
    target.tv_empty_content = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tv_empty_content'", TextView.class);
    // Save and cancel are click-only, so they skip castView and are stored only in this binding.
    view = Utils.findRequiredView(source, R.id.tv_info_edit_save, "method 'onClick'");
    tvInfoEditSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialog_cancel, "method 'onClick'");
    ivDialogCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoEditDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws instead of touching views that are
    // already cleared.
    this.target = null;

    target.cl_dialog_parent = null;
    target.et_user_age = null;
    target.tv_gender_male = null;
    target.tv_gender_female = null;
    target.et_user_height = null;
    target.tv_empty_content = null;

    // Listeners are detached in the same order they were attached; this releases each anonymous
    // listener's captured reference to the dialog.
    tvGenderMaleView.setOnClickListener(null);
    tvGenderMaleView = null;
    tvGenderFemaleView.setOnClickListener(null);
    tvGenderFemaleView = null;
    tvInfoEditSaveView.setOnClickListener(null);
    tvInfoEditSaveView = null;
    ivDialogCancelView.setOnClickListener(null);
    ivDialogCancelView = null;
  }
}
