/*
 * Screen for editing one alarm slot of the band, chosen by the index passed in the intent.
 * onCreate builds the hour and minute labels, sets up the pickers and seven day toggles, then
 * loads the stored alarm from BandDBHelper into those views. Selected days exist only as text
 * colour, where blue means chosen. Save and remove both open a Bluetooth connection first. Only on
 * success do they update the local database, send the same change to the band through
 * CashBandManager, and close the screen.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.model.BandAlarm;
import com.dalritix.dalritix.util.db.BandDBHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

public class BandAlarmActivity extends NoneMenuAppBarActivity implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * Intent extra holding the alarm slot index; -1 when it is absent.
     */
    public static final String              ALARM_INDEX_KEY         = "ALARM_INDEX_KEY";

    /**
     * Picker ranges: hours 0–23 and minutes 0–59.
     */
    private static final int MAX_HOUR = 24;
    private static final int MAX_MINUTE = 60;

    private ProgressBar progress;

    private TextView tv_full_save_btn;

    /**
     * Picker labels; entry i is shown for picker value i, so a picker's value equals the hour or
     * minute itself.
     */
    private String[] mHourArray = new String[MAX_HOUR];
    private String[] mMinuteArray = new String[MAX_MINUTE];

    private int mAlarmIndex = -1;
    private BandDBHelper mBandDBHelper;
    private ArrayList<TextView> mDayOfWeekTvList;
    private NumberPicker np_set_hour;
    private NumberPicker np_set_minute;

    /**
     * Set during onClickSave. mAlarmDay is the OR-ed mask from getDayCode; hour and minute are
     * read from the pickers once the connection succeeds.
     */
    private int mAlarmDay = -1;
    private int mAlarmHour = -1;
    private int mAlarmMinute = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_alarm);
        setAppBarTitle(R.string.cashband_alarm_title);

        // setTime must run first because initView gives these arrays to the pickers. setValues
        // needs the pickers and day list that initView creates.
        setTime();
        initView();
        setValues();
    }

    private void initView(){
        progress = findViewById(R.id.progress);
        tv_full_save_btn = findViewById(R.id.tv_full_save_btn);

        np_set_hour = findViewById(R.id.np_set_hour);
        np_set_minute = findViewById(R.id.np_set_minute);

        // Blocking descendant focus keeps the picker's text field from taking focus, so values
        // change only by scrolling.
        np_set_hour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_set_hour.setMinValue(0);
        // The max value is the last label index: 23 for hours and 59 for minutes.
        np_set_hour.setMaxValue(mHourArray.length - 1);
        np_set_hour.setDisplayedValues(mHourArray);

        np_set_minute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_set_minute.setMinValue(0);
        np_set_minute.setMaxValue(mMinuteArray.length - 1);
        np_set_minute.setDisplayedValues(mMinuteArray);

        // List order runs from tv_set_repeat_mon to tv_set_repeat_sun; setValues colours days by
        // these indexes.
        mDayOfWeekTvList = new ArrayList<>();
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_mon));
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_tou));
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_wed));
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_thu));
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_fri));
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_sar));
        mDayOfWeekTvList.add((TextView) findViewById(R.id.tv_set_repeat_sun));

        findViewById(R.id.tv_remove_btn).setOnClickListener(this);
        findViewById(R.id.tv_save_btn).setOnClickListener(this);

        // Every day starts gray (unselected); setValues turns the stored days blue.
        for (TextView tv : mDayOfWeekTvList) {
            tv.setTextColor(ContextCompat.getColor(this, R.color.repeat_text_gray));
            tv.setOnClickListener(this);
        }
    }

    private void setTime() {
        for (int i = 0; i < MAX_HOUR; i++){
            mHourArray[i] = String.valueOf(i);
        }

        for (int i = 0; i < MAX_MINUTE; i++){
            // Minutes are zero-padded to two digits, so 5 is shown as "05"; hours are not padded.
            mMinuteArray[i] = String.format(Locale.KOREA, "%02d", i);
        }
    }


    private void setValues() {
        mBandDBHelper = new BandDBHelper(this, null, BandDBHelper.DB_VERSION);

        // Without an index nothing is loaded, and the pickers keep their defaults after the error
        // toast.
        mAlarmIndex =  getIntent().getIntExtra(ALARM_INDEX_KEY, -1);
        if (mAlarmIndex == -1) {
            Toast.makeText(this, getString(R.string.cashband_alarm_data_err), Toast.LENGTH_SHORT).show();
            return;
        }

        BandAlarm model = mBandDBHelper.selectAlarm(mAlarmIndex);

        // 저장된 데이터가 없을 경우
        if (model == null) {
            // With no stored alarm, the pickers start at the current time and the full-width save
            // button appears, wired to the same save path as tv_save_btn.
            DateTime timeDT = new DateTime();
            np_set_hour.setValue(timeDT.getHourOfDay());
            np_set_minute.setValue(timeDT.getMinuteOfHour());
            tv_full_save_btn.setVisibility(View.VISIBLE);
            tv_full_save_btn.setOnClickListener(this);

            return;
        }

        int hour = model.hour;
        int minute = model.minute;

        // 알람 시간 뿌려주기
        np_set_hour.setValue(hour);
        np_set_minute.setValue(minute);

        // 알람 요일 체크
        if ((model.day & 0xC0) == 0xC0) {
            mDayOfWeekTvList.get(0).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }
        // As in getDayCode, each mask is 0x80 plus one bit of its own, and a day is marked only
        // when both bits are set. Example: a stored 0xD0 (mon and wed) gives 0xD0 & 0xA0 = 0x80,
        // not 0xA0, so tv_set_repeat_tou stays gray, while the mon and wed checks match.
        if ((model.day & 0xA0) == 0xA0) {
            mDayOfWeekTvList.get(1).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }
        if ((model.day & 0x90) == 0x90) {
            mDayOfWeekTvList.get(2).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }
        if ((model.day & 0x88) == 0x88) {
            mDayOfWeekTvList.get(3).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }
        if ((model.day & 0x84) == 0x84) {
            mDayOfWeekTvList.get(4).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }
        if ((model.day & 0x82) == 0x82) {
            mDayOfWeekTvList.get(5).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }
        if ((model.day & 0x81) == 0x81) {
            mDayOfWeekTvList.get(6).setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Both save buttons run onClickSave. Remove asks for confirmation first and calls
        // onClickRemove only on the positive button.
        switch (view.getId()) {
            case R.id.tv_full_save_btn :
            case R.id.tv_save_btn :
                onClickSave();
                break;

            case R.id.tv_remove_btn :
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.cashband_alarm_delete_popup));
                builder.setPositiveButton(getString(R.string.cashband_as_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickRemove();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;

            case R.id.tv_set_repeat_mon:
            case R.id.tv_set_repeat_tou:
            case R.id.tv_set_repeat_wed:
            case R.id.tv_set_repeat_thu:
            case R.id.tv_set_repeat_fri:
            case R.id.tv_set_repeat_sar:
            case R.id.tv_set_repeat_sun:
                // Toggles by colour: gray turns blue (selected), and any other colour turns gray.
                // getDayCode later reads this choice. The loop only confirms that the clicked view
                // is one of the seven days.
                for (TextView tv : mDayOfWeekTvList) {
                    if (tv.getId() == view.getId()) {
                        TextView repeatTv = (TextView)view;
                        if (repeatTv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.repeat_text_gray)) {
                            repeatTv.setTextColor(ContextCompat.getColor(this, R.color.repeat_text_blue));
                        } else {
                            repeatTv.setTextColor(ContextCompat.getColor(this, R.color.repeat_text_gray));
                        }
                    }

                }
                break;
        }
    }

    private void onClickRemove() {
        progress.setVisibility(View.VISIBLE);
        // Nothing changes locally until the band connects. On success the slot is deleted from the
        // database and closed on the band, and the screen finishes. On failure only a toast is
        // shown and the screen stays open.
        new BluetoothConnectionManager(this).connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
            @Override
            public void onSuccess(CashBandManager cbManager) {
                mBandDBHelper.deleteAlarm(mAlarmIndex);
                cbManager.closeAlarm(mAlarmIndex);
                Toast.makeText(BandAlarmActivity.this, getString(R.string.cashband_alarm_delete), Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onFailed(int error) {
                Toast.makeText(BandAlarmActivity.this, getString(R.string.cashband_alarm_txt_not_connected), Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        });
    }

    private void onClickSave() {
        progress.setVisibility(View.VISIBLE);

        // The database helper decides whether another alarm may be written; if it refuses, saving
        // stops before any connection is made.
        if (!mBandDBHelper.isWriteEnableAlarm()) {
            Toast.makeText(this, getString(R.string.cashband_alarm_txt_max_item), Toast.LENGTH_SHORT).show();
            progress.setVisibility(View.GONE);
            return;
        }

        mAlarmDay = getDayCode();
        // Zero means no day is selected, because every day code is non-zero.
        if (mAlarmDay == 0) {
            Toast.makeText(this, getString(R.string.cashband_alarm_day_err), Toast.LENGTH_SHORT).show();
            progress.setVisibility(View.GONE);
            return;
        }

        new BluetoothConnectionManager(this).connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
            @Override
            public void onSuccess(CashBandManager cbManager) {
                // The picker values are read when the connection succeeds, not when save was
                // tapped.
                mAlarmHour = np_set_hour.getValue();
                mAlarmMinute = np_set_minute.getValue();

                // The database is updated before the band is written, using the same index, day
                // mask, hour and minute.
                mBandDBHelper.syncAlarm(mAlarmIndex, mAlarmDay, mAlarmHour, mAlarmMinute, false);
                cbManager.writeAlarm(mAlarmIndex, mAlarmDay, mAlarmHour, mAlarmMinute);

                Toast.makeText(BandAlarmActivity.this, getString(R.string.cashband_alarm_commit), Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onFailed(int error) {
                Toast.makeText(BandAlarmActivity.this, getString(R.string.cashband_alarm_txt_not_connected), Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the day mask from the days shown in blue. Each code is 0x80 plus a distinct lower
     * bit, from 0x40 for mon down to 0x01 for sun, so OR-ing keeps 0x80 once and adds one bit per
     * day. Example: mon and fri give 0xC0 | 0x84 = 0xC4; no selection gives 0.
     */
    private int getDayCode() {
        ArrayList<Integer> dayCodeList = new ArrayList<>();

        for (TextView tv : mDayOfWeekTvList) {
            if (tv.getCurrentTextColor() == ContextCompat.getColor(this, R.color.repeat_text_blue)) {
                switch (tv.getId()) {
                    case R.id.tv_set_repeat_mon: {
                        dayCodeList.add(0xC0);
                        break;
                    }
                    case R.id.tv_set_repeat_tou: {
                        dayCodeList.add(0xA0);
                        break;
                    }
                    case R.id.tv_set_repeat_wed: {
                        dayCodeList.add(0x90);
                        break;
                    }
                    case R.id.tv_set_repeat_thu: {
                        dayCodeList.add(0x88);
                        break;
                    }
                    case R.id.tv_set_repeat_fri: {
                        dayCodeList.add(0x84);
                        break;
                    }
                    case R.id.tv_set_repeat_sar: {
                        dayCodeList.add(0x82);
                        break;
                    }
                    case R.id.tv_set_repeat_sun: {
                        dayCodeList.add(0x81);
                        break;
                    }
                }
            }
        }

        int dayCode = 0;
        for (Integer i : dayCodeList) {
            dayCode |= i;
        }

        return dayCode;
    }

}
