/*
 * A dialog for picking an alarm time on three wheels (AM/PM, hour 1–12, minute 00–59), preset to
 * the current time. The save button first fetches the stored alarms, then hands the chosen time to
 * the listener as 24-hour hour and minute strings, unless a stored alarm already has that time.
 * Cancel only dismisses. Wheel text and divider colours are set by reaching NumberPicker's private
 * fields through reflection. setOnClickListener must be called before save is pressed, because
 * savedAlarm calls the listener directly.
 */
package com.dalritix.dalritix.cashwear.inbody.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnAlarmDialogClickListener;
import com.dalritix.dalritix.util.Utils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.inbody.CashInbodyRepo;
import com.dalritix.util.network.model.CashInbodyAlarm;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class InbodyAlarmAddDialog extends Dialog implements View.OnClickListener {

    /**
     * Values of the AM/PM wheel; getHour compares against AM to choose how to convert the hour.
     */
    private final int AM = 0;
    private final int PM = 1;
    private NumberPicker npSetAmpm, npSetHour, npSetMinute;
    private ImageView ivDialogCancel;
    private TextView tvAlarmSave;

    private OnAlarmDialogClickListener mOnAlarmDialogClickListener;

    /**
     * Both colours are read through app-wide lookups when the dialog object is built, before
     * onCreate.
     */
    int colorDivider = DalriTixApp.color(R.color.c_c7c7c7);
    int colorText = DalriTixApp.color(R.color.c_383838);

    public InbodyAlarmAddDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No title and a transparent window are set before the content, since Android accepts
        // window features only before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbody_alarm_add_dialog);
        // The floating theme wraps the window when the content is set: the screen's width less a margin, so the wheels stand side by side.
        getWindow().setLayout(getContext().getResources().getDisplayMetrics().widthPixels - Utils.dpToPx(40), WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
        setTimePicker();
    }

    private void initView() {
        npSetAmpm = findViewById(R.id.np_set_ampm);
        npSetHour = findViewById(R.id.np_set_hour);
        npSetMinute = findViewById(R.id.np_set_minute);
        ivDialogCancel = findViewById(R.id.iv_dialog_cancel);
        tvAlarmSave = findViewById(R.id.tv_alarm_save);

        ivDialogCancel.setOnClickListener(this);
        tvAlarmSave.setOnClickListener(this);

        // Blocking focus on the pickers' children keeps the inner edit field from taking focus and
        // opening the keyboard.
        npSetAmpm.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npSetHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npSetMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        setNumberPickerTextColor(npSetAmpm, colorText);
        setNumberPickerTextColor(npSetHour, colorText);
        setNumberPickerTextColor(npSetMinute, colorText);

        setDividerColor(npSetAmpm, colorDivider);
        setDividerColor(npSetHour, colorDivider);
        setDividerColor(npSetMinute, colorDivider);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_alarm_save:
                addAlarm();
                break;
        }
    }

    /**
     * Call only after initView, since this sets up the pickers that initView found.
     */
    private void setTimePicker() {
        npSetAmpm.setMinValue(AM);
        npSetAmpm.setMaxValue(PM);
        // The two labels map by index onto AM (0) and PM (1).
        npSetAmpm.setDisplayedValues(new String[]{"오전", "오후"});

        DateTime dateTime = new DateTime();
        // Joda's HH runs 00–23, so hours 0–11 select AM.
        if (Integer.parseInt(dateTime.toString("HH")) < 12) {
            npSetAmpm.setValue(AM);
        } else {
            npSetAmpm.setValue(PM);
        }

        npSetHour.setMinValue(1);
        npSetHour.setMaxValue(12);
        npSetHour.setDisplayedValues(makeHourPicker());
        // hh runs 01–12, so 13:05 gives hour 1, with PM already chosen above.
        npSetHour.setValue(Integer.parseInt(dateTime.toString("hh")));

        npSetMinute.setMinValue(0);
        npSetMinute.setMaxValue(59);
        npSetMinute.setDisplayedValues(makeMinutePicker());
        // Joda's mm runs 00–59, so it always falls within the minute wheel's range.
        npSetMinute.setValue(Integer.parseInt(dateTime.toString("mm")));
    }

    public void setOnClickListener(OnAlarmDialogClickListener mOnAlarmDialogClickListener) {
        this.mOnAlarmDialogClickListener = mOnAlarmDialogClickListener;
    }

    /**
     * Recolours both parts of the wheel: the private mSelectorWheelPaint draws the rows above and
     * below the centre, and the EditText child draws the selected value.
     */
    private void setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    // getDeclaredField looks only at the picker's runtime class itself, not at its
                    // superclasses.
                    Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    numberPicker.invalidate();
                } catch (NoSuchFieldException e) {
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces the private mSelectionDivider drawable with a plain colour drawable. If no field
     * has that name, the loop finishes and nothing changes.
     */
    private void setDividerColor(NumberPicker picker, int color) {

        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops at the first field with the matching name.
                break;
            }
        }
    }

    /**
     * Labels for hour values 1–12: index i shows i+1 padded to two digits, so index 0 shows "01"
     * and index 11 shows "12".
     */
    private String[] makeHourPicker() {
        String[] numberPickerDisplayedValues = new String[12];
        for (int i = 0; i < numberPickerDisplayedValues.length; i++) {
            String num = String.valueOf(i + 1);
            if (num.length() == 1) {
                num = "0" + num;
            }
            numberPickerDisplayedValues[i] = num;
        }
        return numberPickerDisplayedValues;
    }

    /**
     * Labels for minute values 0–59, where index i shows i padded, so 5 shows "05".
     */
    private String[] makeMinutePicker() {

        String[] numberPickerDisplayedValues = new String[60];
        for (int i = 0; i < numberPickerDisplayedValues.length; i++) {
            String num = String.valueOf(i);
            if (num.length() == 1) {
                num = "0" + num;
            }
            numberPickerDisplayedValues[i] = num;
        }
        return numberPickerDisplayedValues;
    }

    /**
     * Checks the server's stored alarms for the same time before saving. Both callbacks dismiss
     * the dialog; on failure it saves without the check.
     */
    private void addAlarm() {
        CashInbodyRepo.getInstance().getAlarm(new CallbackListener<ArrayList<CashInbodyAlarm.Result>>() {
            @Override
            public void onSuccess(ArrayList<CashInbodyAlarm.Result> result) {
                // Joins the 24-hour hour and minute and parses them: 07:05 gives "0705", which
                // becomes 705. That number is compared with each alarm's id.
                int currentTime = Integer.parseInt(getHour() + getMinute());
                boolean overlapTime = false;
                for (CashInbodyAlarm.Result alarm : result) {
                    if (alarm.getAlarmId() == currentTime) {
                        overlapTime = true;
                    }
                }
                if (!overlapTime) {
                    savedAlarm();
                }
                // Dismisses whether or not a duplicate blocked the save, so a duplicate just
                // closes the dialog.
                dismiss();
            }

            @Override
            public void onFailed() {
                savedAlarm();
                dismiss();
            }
        });
    }

    private void savedAlarm() {
        // Passes the current wheel values, so the time saved is the one on screen when the
        // callback returns.
        mOnAlarmDialogClickListener.onAlarmSave(getHour(), getMinute());
    }

    /**
     * Converts the 12-hour wheel to 24-hour time: AM 12 gives 00, AM 1–11 stay as they are, PM
     * 1–11 give 13–23, and PM 12 gives 12. Example: PM 3 gives 3 + 12 = 15.
     */
    private String getHour() {
        int type = npSetAmpm.getValue();
        if (type == AM) {
            int hourValue = npSetHour.getValue();
            if (hourValue == 12) {
                hourValue = 0;
            }
            return makeDoubleDigit(hourValue);
        } else {
            int sumValue = npSetHour.getValue() + 12;
            if (sumValue == 24) {
                sumValue = 12;
            }
            return makeDoubleDigit(sumValue);
        }
    }

    private String getMinute() {
        int value = npSetMinute.getValue();
        return makeDoubleDigit(value);
    }

    /**
     * Pads values below 10 with a zero: 7 gives "07", 15 gives "15".
     */
    private String makeDoubleDigit(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }
}
