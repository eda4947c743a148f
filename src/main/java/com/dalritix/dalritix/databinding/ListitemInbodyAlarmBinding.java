/*
 * Wraps the listitem_inbody_alarm layout: a ConstraintLayout root holding a Switch, a CheckBox, a
 * time TextView and an underline View. inflate creates the tree and hands it to bind, which looks
 * up each child by id in a fixed order and fails on the first one missing.
 */
package com.dalritix.dalritix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalritix.dalritix.R;

public final class ListitemInbodyAlarmBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Switch alarmSwitch;

    @NonNull
    public final CheckBox cbAlarm;

    /**
     * Same object as rootView: bind casts the root rather than searching for a child.
     */
    @NonNull
    public final ConstraintLayout clAlarmParent;

    @NonNull
    public final TextView tvAlarmTime;

    @NonNull
    public final View vUnderline;

    private ListitemInbodyAlarmBinding(@NonNull ConstraintLayout rootView,
            @NonNull Switch alarmSwitch, @NonNull CheckBox cbAlarm,
            @NonNull ConstraintLayout clAlarmParent, @NonNull TextView tvAlarmTime,
            @NonNull View vUnderline) {
        this.rootView = rootView;
        this.alarmSwitch = alarmSwitch;
        this.cbAlarm = cbAlarm;
        this.clAlarmParent = clAlarmParent;
        this.tvAlarmTime = tvAlarmTime;
        this.vUnderline = vUnderline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemInbodyAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemInbodyAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for its layout params without attaching; with attachToParent
        // true the root is added below, which throws if parent is null.
        View root = inflater.inflate(R.layout.listitem_inbody_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemInbodyAlarmBinding bind(@NonNull View rootView) {
        int id;
        // Children are checked in the order alarm_switch, cb_alarm, tv_alarm_time, v_underline; id
        // is updated before each lookup, so after a break it holds the first id not found.
        missingId: {
            id = R.id.alarm_switch;
            Switch alarmSwitch = ViewBindings.findChildViewById(rootView, id);
            if (alarmSwitch == null) {
                break missingId;
            }

            id = R.id.cb_alarm;
            CheckBox cbAlarm = ViewBindings.findChildViewById(rootView, id);
            if (cbAlarm == null) {
                break missingId;
            }

            // Not looked up: the root view itself fills this role, so this cast and the one in the
            // constructor call fail together if the root is not a ConstraintLayout.
            ConstraintLayout clAlarmParent = (ConstraintLayout) rootView;

            id = R.id.tv_alarm_time;
            TextView tvAlarmTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmTime == null) {
                break missingId;
            }

            id = R.id.v_underline;
            View vUnderline = ViewBindings.findChildViewById(rootView, id);
            if (vUnderline == null) {
                break missingId;
            }

            return new ListitemInbodyAlarmBinding((ConstraintLayout) rootView, alarmSwitch, cbAlarm,
                    clAlarmParent, tvAlarmTime, vUnderline);
        }
        // Turns the missing id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
