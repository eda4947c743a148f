/*
 * Binds the alarm-add dialog. Three number pickers go into its fields, and the cancel and save
 * clicks go to one shared onClick that receives the clicked view. Two color ints are resolved from
 * the source view's context. Everything is bound in the constructor, and unbind clears the pickers
 * and both listeners once per binding.
 */
package com.dalritix.dalritix.cashwear.inbody.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class InbodyAlarmAddDialog_ViewBinding implements Unbinder {
  private InbodyAlarmAddDialog target;

  private View tvAlarmSaveView;

  private View ivDialogCancelView;

  public InbodyAlarmAddDialog_ViewBinding(InbodyAlarmAddDialog target) {
    // Looks views up under the dialog window's decor view, so the dialog's layout must already be
    // inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  public InbodyAlarmAddDialog_ViewBinding(final InbodyAlarmAddDialog target, View source) {
    this.target = target;

    View view;
    target.np_set_ampm = Utils.findRequiredViewAsType(source, R.id.np_set_ampm, "field 'np_set_ampm'", NumberPicker.class);
    target.np_set_hour = Utils.findRequiredViewAsType(source, R.id.np_set_hour, "field 'np_set_hour'", NumberPicker.class);
    target.np_set_minute = Utils.findRequiredViewAsType(source, R.id.np_set_minute, "field 'np_set_minute'", NumberPicker.class);
    // Cancel has no field on the dialog; its view is held here only so unbind can detach the
    // listener later.
    view = Utils.findRequiredView(source, R.id.iv_dialog_cancel, "method 'onClick'");
    ivDialogCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reuses the local view variable; cancel's listener is already attached, so reassigning it
    // loses nothing.
    view = Utils.findRequiredView(source, R.id.tv_alarm_save, "method 'onClick'");
    tvAlarmSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Colors are resolved to plain ints once at bind time from the source view's context; unbind
    // does not reset them, and only view references and listeners are cleared.
    Context context = source.getContext();
    target.c_c7c7c7 = ContextCompat.getColor(context, R.color.c_c7c7c7);
    target.c_383838 = ContextCompat.getColor(context, R.color.c_383838);
  }

  @Override
  public void unbind() {
    InbodyAlarmAddDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.np_set_ampm = null;
    target.np_set_hour = null;
    target.np_set_minute = null;

    ivDialogCancelView.setOnClickListener(null);
    ivDialogCancelView = null;
    tvAlarmSaveView.setOnClickListener(null);
    tvAlarmSaveView = null;
  }
}
