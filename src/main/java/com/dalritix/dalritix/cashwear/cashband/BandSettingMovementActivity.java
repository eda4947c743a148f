/*
 * Lets the user set up the band's movement reminder: an on/off switch, a lunch switch, an hourly
 * start-to-end window and the weekdays it repeats on. The Bluetooth connection is made again on
 * every resume. The views are bound and filled from the default SharedPreferences only after that
 * connection succeeds. Each edit is committed to those preferences, and then setPedometer() is
 * called on the connected CashBandManager. Selected weekdays are tracked by the text color of
 * their labels and stored as one int mask. In that mask every day code carries the top bit 0x80
 * plus one day bit, running from Monday 0x40 down to Sunday 0x01.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.model.BandMovementCode;
import com.dalritix.dalritix.util.Utils;

import java.util.ArrayList;

/**
 * The activity is the single click and check listener for every interactive view, so both
 * callbacks dispatch on the view id.
 */
public class BandSettingMovementActivity extends NoneMenuAppBarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Stays null until a connection succeeds and is reset to null on failure, so every path that
     * writes to the band checks it first.
     */
    private CashBandManager mCashBandManager;
    private SharedPreferences mPref;
    /**
     * One editor is shared by all handlers, and each change is written with commit() before the
     * band is updated.
     */
    private SharedPreferences.Editor mPrefEditor;

    private NumberPicker np_set_start, np_set_end;

    /**
     * The index of each entry is its hour, so the picker value, the stored hour and the array
     * index are the same number from 0 to 23.
     */
    private final String[] TIME_VALUES = new String[]{
            "00:00", "01:00", "02:00", "03:00",
            "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
            "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
            "20:00", "21:00", "22:00", "23:00"};

    /**
     * Filled in Monday-to-Sunday order, and setValues() relies on that order when it colors
     * entries 0 to 6.
     */
    private ArrayList<TextView> mDayOfWeekTvList;
    private RelativeLayout rl_term, rl_set_term, rl_repeat, rl_set_repeat;
    private TextView tv_term_value, tv_repeat_value;
    private ImageView iv_term_arrow, iv_repeat_arrow;
    private RelativeLayout rl_lunch;
    private SwitchCompat sw_movement, sw_lunch;

    /**
     * These flags say whether each expanded editing panel is open, so a click on its row either
     * opens the panel or saves and closes it.
     */
    private boolean mIsSetTermVisible = false;
    private boolean mIsSetRepeatVisible = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_setting_movement);
        setAppBarTitle(R.string.band_setting_movement_title);

        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        mPrefEditor = mPref.edit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The dialog blocks the screen until the connect callback dismisses it on either outcome.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.band_connection_check_progress_msg));
        progress.show();

        // On failure initView() is never called, so no listeners are attached and the controls
        // stay inert until a later resume connects.
        new BluetoothConnectionManager(this).connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
            @Override
            public void onSuccess(CashBandManager cashBandManager) {
                progress.dismiss();

                mCashBandManager = cashBandManager;
                mCashBandManager.readSedentaryReminder();
                initView();
            }

            @Override
            public void onFailed(int err) {
                progress.dismiss();
                mCashBandManager = null;
            }
        });
    }

    private void initView() {
        np_set_start = findViewById(R.id.np_set_start);
        // Blocking descendant focus stops keyboard editing, so the value changes only by
        // scrolling.
        np_set_start.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_set_start.setMinValue(0);
        // A range of 0 to 23 gives 24 values, which matches the length that setDisplayedValues
        // needs from TIME_VALUES.
        np_set_start.setMaxValue(23);
        np_set_start.setDisplayedValues(TIME_VALUES);
        Utils.setDividerColor(np_set_start, ContextCompat.getColor(this, R.color.c_c7c7c7));

        np_set_end = findViewById(R.id.np_set_end);
        np_set_end.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_set_end.setMinValue(0);
        np_set_end.setMaxValue(23);
        np_set_end.setDisplayedValues(TIME_VALUES);
        Utils.setDividerColor(np_set_end, ContextCompat.getColor(this, R.color.c_c7c7c7));

        rl_term = findViewById(R.id.rl_term);
        rl_set_term = findViewById(R.id.rl_set_term);
        rl_repeat = findViewById(R.id.rl_repeat);
        rl_set_repeat = findViewById(R.id.rl_set_repeat);
        tv_term_value = findViewById(R.id.tv_term_value);
        tv_repeat_value = findViewById(R.id.tv_repeat_value);

        mDayOfWeekTvList = new ArrayList<>();
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_mon));
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_tou));
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_wed));
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_thu));
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_fri));
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_sar));
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_sun));

        // All labels are reset to gray (unselected) first, because initView() runs on every
        // successful resume before setValues() marks the stored days blue.
        for (TextView mDayOfWeekTvList : mDayOfWeekTvList) {
            mDayOfWeekTvList.setTextColor(ContextCompat.getColor(this, R.color.repeat_text_gray));
            mDayOfWeekTvList.setOnClickListener(this);
        }

        iv_term_arrow = findViewById(R.id.iv_term_arrow);
        iv_repeat_arrow = findViewById(R.id.iv_repeat_arrow);
        rl_lunch = findViewById(R.id.rl_lunch);

        sw_movement = findViewById(R.id.sw_movement);
        sw_lunch = findViewById(R.id.sw_lunch);

        // The listeners are registered before setValues(), so the setChecked calls there fire
        // onCheckedChanged whenever the stored state differs from the switch's current state.
        sw_movement.setOnCheckedChangeListener(this);
        sw_lunch.setOnCheckedChangeListener(this);

        rl_term.setOnClickListener(this);
        rl_repeat.setOnClickListener(this);

        setValues();
    }

    private void setValues() {
        // Defaults when nothing has been saved yet: reminder on, lunch off, every day, 8 to 23.
        boolean isOn = mPref.getBoolean("CASHBAND_MOVEMENT_IS_ON", true);
        boolean isLunchOn = mPref.getBoolean("CASHBAND_MOVEMENT_LUNCH", false);
        int dayOfWeek = mPref.getInt("CASHBAND_MOVEMENT_DAY_OF_WEEK", 0b11111111);
        int startTime = mPref.getInt("CASHBAND_MOVEMENT_START_TIME", 8);
        int endTime = mPref.getInt("CASHBAND_MOVEMENT_END_TIME", 23);
        String startTimeStr, endTimeStr;

        sw_movement.setChecked(isOn);
        sw_lunch.setChecked(isLunchOn);
        if (sw_movement.isChecked()) {
            rl_term.setVisibility(View.VISIBLE);
            rl_repeat.setVisibility(View.VISIBLE);
            rl_lunch.setVisibility(View.VISIBLE);
        } else {
            rl_term.setVisibility(View.GONE);
            rl_repeat.setVisibility(View.GONE);
            rl_lunch.setVisibility(View.GONE);
        }


        // The stored hour is used directly as the array index, for example 8 gives "08:00" and 23
        // gives "23:00".
        startTimeStr = TIME_VALUES[startTime];
        endTimeStr = TIME_VALUES[endTime];
        tv_term_value.setText(startTimeStr + " - " + endTimeStr);

        np_set_start.setValue(startTime);
        np_set_end.setValue(endTime);

        String dayOfWeekText = "";
        // Each test needs both the top bit and that day's bit. For example, the default 0b11111111
        // passes all seven tests and builds all seven labels joined by " / ".
        if ((dayOfWeek & 0b11000000) == 0b11000000) {
            dayOfWeekText += "월" + " / ";
            mDayOfWeekTvList.get(0).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }
        if ((dayOfWeek & 0b10100000) == 0b10100000) {
            dayOfWeekText += "화" + " / ";
            mDayOfWeekTvList.get(1).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }
        if ((dayOfWeek & 0b10010000) == 0b10010000) {
            dayOfWeekText += "수" + " / ";
            mDayOfWeekTvList.get(2).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }
        if ((dayOfWeek & 0b10001000) == 0b10001000) {
            dayOfWeekText += "목" + " / ";
            mDayOfWeekTvList.get(3).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }
        if ((dayOfWeek & 0b10000100) == 0b10000100) {
            dayOfWeekText += "금" + " / ";
            mDayOfWeekTvList.get(4).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }
        if ((dayOfWeek & 0b10000010) == 0b10000010) {
            dayOfWeekText += "토" + " / ";
            mDayOfWeekTvList.get(5).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }
        if ((dayOfWeek & 0b10000001) == 0b10000001) {
            dayOfWeekText += "일" + " / ";
            mDayOfWeekTvList.get(6).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }

        // Removes the trailing three-character " / " left after the last day.
        dayOfWeekText = dayOfWeekText.substring(0, (dayOfWeekText.length() - 3));
        tv_repeat_value.setText(dayOfWeekText);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a connection nothing is saved and a toast is shown, but the switch keeps its new
        // visual state.
        if (mCashBandManager == null) {
            android.widget.Toast.makeText(this, getResources().getString(R.string.cashband_error_require_connection), android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        switch (buttonView.getId()) {
            case R.id.sw_movement:
                if (sw_movement.isChecked()) {
                    rl_term.setVisibility(View.VISIBLE);
                    rl_repeat.setVisibility(View.VISIBLE);
                    rl_lunch.setVisibility(View.VISIBLE);
                } else {
                    rl_term.setVisibility(View.GONE);
                    rl_repeat.setVisibility(View.GONE);
                    rl_lunch.setVisibility(View.GONE);
                }
                mPrefEditor.putBoolean("CASHBAND_MOVEMENT_IS_ON", isChecked);
                break;

            case R.id.sw_lunch:
                mPrefEditor.putBoolean("CASHBAND_MOVEMENT_LUNCH", isChecked);
                break;
        }
        // commit() writes synchronously, so the preferences are already updated when
        // setPedometer() runs.
        mPrefEditor.commit();
        mCashBandManager.setPedometer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_term:
                // The first click opens the picker panel, and the second click checks and applies
                // the picked hours.
                if (mIsSetTermVisible) {
                    if (mCashBandManager == null) {
                        android.widget.Toast.makeText(this, getResources().getString(R.string.cashband_error_require_connection), android.widget.Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Only a start later than the end is rejected, so equal values such as 9 and 9
                    // pass.
                    if (np_set_start.getValue() > np_set_end.getValue()) {
                        android.widget.Toast.makeText(this, "시작시간은 끝시간을 초과할 수 없습니다.", android.widget.Toast.LENGTH_SHORT).show();
                        return;
                    }

                    rl_set_term.setVisibility(View.GONE);

                    String startTimeStr = TIME_VALUES[np_set_start.getValue()];
                    String endTimeStr = TIME_VALUES[np_set_end.getValue()];
                    tv_term_value.setText(startTimeStr + " - " + endTimeStr);

                    iv_term_arrow.setImageResource(R.drawable.ic_right_brown);

                    // The first two characters parse back to the hour, for example "08:00" becomes
                    // 8, which equals the picker index.
                    startTimeStr = startTimeStr.substring(0, 2);
                    endTimeStr   = endTimeStr.substring(0, 2);
                    mPrefEditor.putInt("CASHBAND_MOVEMENT_START_TIME", Integer.parseInt(startTimeStr));
                    mPrefEditor.putInt("CASHBAND_MOVEMENT_END_TIME",   Integer.parseInt(endTimeStr));
                    mPrefEditor.commit();
                    mCashBandManager.setPedometer();

                    // This flag is reset only after a successful save, so after either toast
                    // return the panel stays open and the arrow still points down.
                    mIsSetTermVisible = false;
                } else {
                    rl_set_term.setVisibility(View.VISIBLE);
                    iv_term_arrow.setImageResource(R.drawable.ic_down_brown);
                    mIsSetTermVisible = true;
                }
                break;

            case R.id.rl_repeat:
                if (mIsSetRepeatVisible) {
                    if (mCashBandManager == null) {
                        android.widget.Toast.makeText(this, getResources().getString(R.string.cashband_error_require_connection), android.widget.Toast.LENGTH_SHORT).show();
                        return;
                    }

                    rl_set_repeat.setVisibility(View.GONE);
                    iv_repeat_arrow.setImageResource(R.drawable.ic_right_brown);
                    // The weekday mask is committed before setPedometer() is called.
                    setRepeatDayOfWeekView();
                    mCashBandManager.setPedometer();
                    mIsSetRepeatVisible = false;
                } else {
                    rl_set_repeat.setVisibility(View.VISIBLE);
                    iv_repeat_arrow.setImageResource(R.drawable.ic_down_brown);
                    mIsSetRepeatVisible = true;
                }
                break;

            case R.id.tv_set_repeat_mon:
            case R.id.tv_set_repeat_tou:
            case R.id.tv_set_repeat_wed:
            case R.id.tv_set_repeat_thu:
            case R.id.tv_set_repeat_fri:
            case R.id.tv_set_repeat_sar:
            case R.id.tv_set_repeat_sun:
                // The loop only confirms that the clicked view is one of the day labels. Its color
                // flips between gray and blue, and that color itself is the selection state.
                for (TextView tv : mDayOfWeekTvList) {
                    if (tv.getId() == v.getId()) {
                        TextView regularDayTv = ((TextView) v);
                        if (regularDayTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.repeat_text_gray)) {
                            regularDayTv.setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
                        } else {
                            regularDayTv.setTextColor(ContextCompat.getColor(this, R.color.repeat_text_gray));
                        }
                    }
                }
                break;
        }
    }

    private void setRepeatDayOfWeekView() {
        ArrayList<BandMovementCode> regularList = new ArrayList<>();
        // Walks the labels in Monday-to-Sunday order and keeps only the blue ones, each paired
        // with its day text and mask bits.
        for (int i = 0; i < mDayOfWeekTvList.size(); i++) {
            TextView regularDayTv = mDayOfWeekTvList.get(i);
            if (regularDayTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.repeat_text_blue)) {
                switch (regularDayTv.getId()) {
                    case R.id.tv_set_repeat_mon:
                        regularList.add(new BandMovementCode("월", 0b11000000));
                        break;
                    case R.id.tv_set_repeat_tou:
                        regularList.add(new BandMovementCode("화", 0b10100000));
                        break;
                    case R.id.tv_set_repeat_wed:
                        regularList.add(new BandMovementCode("수", 0b10010000));
                        break;
                    case R.id.tv_set_repeat_thu:
                        regularList.add(new BandMovementCode("목", 0b10001000));
                        break;
                    case R.id.tv_set_repeat_fri:
                        regularList.add(new BandMovementCode("금", 0b10000100));
                        break;
                    case R.id.tv_set_repeat_sar:
                        regularList.add(new BandMovementCode("토", 0b10000010));
                        break;
                    case R.id.tv_set_repeat_sun:
                        regularList.add(new BandMovementCode("일", 0b10000001));
                        break;
                }
            }
        }

        String mDayOfWeek = "";
        int dayOfWeekCode = 0;
        for (BandMovementCode code : regularList) {
            mDayOfWeek += code.dayOfWeek + " / ";
            // OR-ing keeps the shared top bit once, for example Monday 0b11000000 | Wednesday
            // 0b10010000 = 0b11010000.
            dayOfWeekCode |= code.dayOfWeekCode;
        }

        // When no day is blue, neither the label nor the stored mask changes, although the caller
        // still calls setPedometer() afterwards.
        if(mDayOfWeek.length() != 0) {
            mDayOfWeek = mDayOfWeek.substring(0, (mDayOfWeek.length() - 3));
            tv_repeat_value.setText(mDayOfWeek);

            mPrefEditor.putInt("CASHBAND_MOVEMENT_DAY_OF_WEEK", dayOfWeekCode);
            mPrefEditor.commit();
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }
}
