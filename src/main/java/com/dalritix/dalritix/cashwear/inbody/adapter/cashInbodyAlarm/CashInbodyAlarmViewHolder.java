/*
 * Binds one alarm to a list row. The row has a 12-hour time label, an on/off switch, and a delete
 * checkbox that is visible only in edit mode. Each bind attaches new listeners to both toggles
 * that capture the current alarm. Toggling then reports that alarm's id, and for the switch its
 * time, to the listener given at construction, as long as that listener is not empty.
 */
package com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyAlarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnAlarmDataClickListener;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.model.CashInbodyAlarm;

public class CashInbodyAlarmViewHolder extends RecyclerView.ViewHolder {

    private OnAlarmDataClickListener mOnAlarmDataClickListener;

    private ConstraintLayout clAlarmParent;
    private CheckBox cbAlarm;
    private TextView tvAlarmTime;
    private Switch alarmSwitch;

    public CashInbodyAlarmViewHolder(Context context, ViewGroup parent, OnAlarmDataClickListener onAlarmDataClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.listitem_inbody_alarm, parent, false));
        initView(itemView);
        this.mOnAlarmDataClickListener = onAlarmDataClickListener;
    }

    private void initView(View view) {
        clAlarmParent = view.findViewById(R.id.cl_alarm_parent);
        cbAlarm = view.findViewById(R.id.cb_alarm);
        tvAlarmTime = view.findViewById(R.id.tv_alarm_time);
        alarmSwitch = view.findViewById(R.id.alarm_switch);
    }


    public void onBindView(CashInbodyAlarm.Result result, boolean isEdit) {
        if (isEdit) {
            cbAlarm.setVisibility(View.VISIBLE);
        } else {
            cbAlarm.setVisibility(View.GONE);
        }

        alarmSwitch.setChecked(result.isOnOff());
        // A new listener is created on each bind because a recycled holder shows a different alarm
        // each time.
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!ObjectUtils.isEmpty(mOnAlarmDataClickListener)) mOnAlarmDataClickListener.onOnOffClick(b, result.getAlarmId(), result.getTimeHour(), result.getTimeMinute());
            }
        });

        // The delete box starts unchecked on every bind, so a check is not carried to another
        // alarm when a row is recycled.
        cbAlarm.setChecked(false);
        cbAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!ObjectUtils.isEmpty(mOnAlarmDataClickListener)) mOnAlarmDataClickListener.onDeleteCheckClick(b, result.getAlarmId());
            }
        });

        tvAlarmTime.setText(makeTimeText(result.getTimeHour(), result.getTimeMinute()));
    }

    /**
     * Converts 24-hour strings to Korean AM/PM text. Hours below 12 get the 오전 prefix and keep the
     * input's own digits, with "00" shown as 12. Other hours get 오후 after subtracting 12, so
     * "13","05" becomes 오후 01:05 and "12","00" becomes 오후 12:00. Minutes pass through unchanged.
     */
    private String makeTimeText(String hourStr, String minuteStr) {


        int hour = Integer.parseInt(hourStr);

        String personIs;

        if (hour < 12) {
            if (hourStr.equals("00")) hourStr = "12";
            personIs = "오전 " + hourStr + ":" + minuteStr;
        } else {
            hour -= 12;
            hourStr = makeDoubleDigit(hour);
            if (hourStr.equals("00")) hourStr = "12";
            personIs = "오후 " + hourStr + ":" + minuteStr;
        }

        return personIs;

    }

    /**
     * Pads a single digit with a leading zero, so 1 becomes "01" and 11 stays "11".
     */
    private String makeDoubleDigit(int data) {
        if (data < 10)
            return "0" + data;
        else
            return String.valueOf(data);
    }

}
