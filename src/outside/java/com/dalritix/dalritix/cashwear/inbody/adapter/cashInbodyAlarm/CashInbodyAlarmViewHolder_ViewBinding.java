/*
 * Binds four views of an alarm row to the fields of CashInbodyAlarmViewHolder and releases them
 * again. The constructor looks each view up by id in the source view with a required, type-checked
 * lookup, and unbind clears the same four fields.
 */
package com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyAlarm;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.dalritix.R;

public class CashInbodyAlarmViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks that the bindings are gone.
     */
    private CashInbodyAlarmViewHolder target;

    public CashInbodyAlarmViewHolder_ViewBinding(CashInbodyAlarmViewHolder target, View source) {
        this.target = target;

        target.cl_alarm_parent = Utils.findRequiredViewAsType(source, R.id.cl_alarm_parent, "field 'cl_alarm_parent'", ConstraintLayout.class);
        target.cb_alarm = Utils.findRequiredViewAsType(source, R.id.cb_alarm, "field 'cb_alarm'", CheckBox.class);
        target.tv_alarm_time = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'tv_alarm_time'", TextView.class);
        target.alarm_switch = Utils.findRequiredViewAsType(source, R.id.alarm_switch, "field 'alarm_switch'", Switch.class);
    }

    @Override
    public void unbind() {
        CashInbodyAlarmViewHolder target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the holder is no longer referenced once unbinding starts.
        this.target = null;

        target.cl_alarm_parent = null;
        target.cb_alarm = null;
        target.tv_alarm_time = null;
        target.alarm_switch = null;
    }
}
