/*
 * Edits one band schedule entry, made of a title, a date and a time, kept in BandDBHelper and, for
 * future times, also on the band over Bluetooth. The launching Intent supplies the title, the time
 * in milliseconds and whether the entry is new. onCreate runs setTime, initView and setValues in
 * that order: the pickers need the label arrays, and setValues needs the views. onClickSave builds
 * mSelectDate, removes an edited future entry from the band, then hands over to saveSchedule for
 * the limit checks and storage. Removal asks for confirmation and splits past from future entries
 * in the same way.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.cashwear.cashband.util.CustomCalendarView;
import com.dalritix.dalritix.util.db.BandDBHelper;

import java.util.Locale;

import org.joda.time.DateTime;

public class BandScheduleActivity extends NoneMenuAppBarActivity implements View.OnClickListener {

    public static final String INTENT_KEY_TITLE = "INTENT_KEY_TITLE";
    public static final String INTENT_KEY_TIME = "INTENT_KEY_TIME";
    public static final String INTENT_KEY_IS_NEW_SCHEDULE = "INTENT_KEY_IS_NEW_SCHEDULE";
    /**
     * Holds the saved DateTime, which goes in as a Serializable extra because Joda DateTime
     * implements it.
     */
    public static final String INTENT_SCHEDULE_RESULT_DATE = "INTENT_SCHEDULE_RESULT_DATE";
    /**
     * Passed to setResult as the result code itself, not RESULT_OK, so the caller has to compare
     * against 999.
     */
    public static final int INTENT_SCHEDULE_RESULT_CODE = 999;
    // 밴드에서 제한되는 최대 일정 개수

    public static final int MAX_TOTAL_SCHEDULE = 32;
    /**
     * At most 4 entries may be stored on one calendar day. Titles longer than 16 characters are
     * trimmed.
     */
    private static final int MAX_ONE_DAY_SCHEDULE = 4;
    private static final int TITLE_TEXT_LIMIT = 16;
    /**
     * Each label array must be at least as long as its picker's 0..max range, or
     * setDisplayedValues rejects it: 24 labels for hours 0–23 and 60 labels for minutes 0–59.
     */
    private static final int MAX_HOUR = 24;
    private static final int MAX_MINUTE = 60;
    private EditText et_schedule_title;
    private TextView tv_full_save_btn, tv_schedule_title_limit;
    private CustomCalendarView dp_calendar;
    private ProgressBar progress;
    // 시간 및 분 리스트
    private String[] mHourArray = new String[MAX_HOUR];
    private String[] mMinuteArray = new String[MAX_MINUTE];
    private BandDBHelper mBandDBHelper;
    private NumberPicker np_set_hour, np_set_minute;
    /**
     * mBeforeDate is the stored time of the entry being edited and the key used to delete it.
     * mSelectDate is the time to save. Both start at now and are replaced in setValues and
     * onClickSave.
     */
    private DateTime mBeforeDate = new DateTime();
    private DateTime mSelectDate = new DateTime();
    private boolean mIsNewSchedule = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_schedule);
        setAppBarTitle(R.string.cashband_schedule_title);
        setTime();
        initView();
        setValues();
    }


    private void setTime() {
        for (int i = 0; i < MAX_HOUR; i++) {
            // Hours are plain numbers from 0 to 23. Minutes are zero-padded, so 5 shows as 05. A
            // fixed locale keeps the digits the same on every device.
            mHourArray[i] = String.valueOf(i);
        }
        for (int i = 0; i < MAX_MINUTE; i++) {
            mMinuteArray[i] = String.format(Locale.KOREA, "%02d", i);
        }
    }


    private void initView() {
        tv_schedule_title_limit = findViewById(R.id.tv_schedule_title_limit);
        tv_full_save_btn = findViewById(R.id.tv_full_save_btn);
        et_schedule_title = findViewById(R.id.et_schedule_title);
        et_schedule_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 글자 제한 로직
                if (s.length() > TITLE_TEXT_LIMIT) {
                    // This only warns. afterTextChanged removes the extra character, and that
                    // delete runs this method again, so the counter ends at 16.
                    Toast.makeText(BandScheduleActivity.this, getString(R.string.cashband_schedule_title_limit), Toast.LENGTH_SHORT).show();
                }
                // 상세 제한 글자 설정
                tv_schedule_title_limit.setText(String.format(getResources().getString(R.string.cashband_schedule_txt_title_limit), s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > TITLE_TEXT_LIMIT) {
                    // Removes the last character of the text, not necessarily the one just typed.
                    // The delete re-enters this watcher, so a paste that reaches 20 characters is
                    // trimmed one character at a time, with a toast each round, until 16 remain.
                    s.delete(s.length() - 1, s.length());
                }
            }
        });
        dp_calendar = findViewById(R.id.dp_calendar);
        progress = findViewById(R.id.progress);
        np_set_hour = findViewById(R.id.np_set_hour);
        np_set_minute = findViewById(R.id.np_set_minute);
        // Keeps the picker's text field from taking focus, so the value is changed by scrolling
        // and cannot be typed in.
        np_set_hour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_set_hour.setMinValue(0);
        np_set_hour.setMaxValue(23);
        // The picker value is the hour itself. The array only supplies the labels.
        np_set_hour.setDisplayedValues(mHourArray);
        np_set_minute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_set_minute.setMinValue(0);
        np_set_minute.setMaxValue(59);
        np_set_minute.setDisplayedValues(mMinuteArray);
        findViewById(R.id.tv_remove_btn).setOnClickListener(this);
        findViewById(R.id.tv_save_btn).setOnClickListener(this);
    }


    private void setValues() {
        mBandDBHelper = new BandDBHelper(this, null, BandDBHelper.DB_VERSION);
        Intent intent = getIntent();
        String title = intent.getStringExtra(INTENT_KEY_TITLE);
        // A time of 0 means no time was given, and both dates then stay at the moment the activity
        // was created.
        long currentTime = intent.getLongExtra(INTENT_KEY_TIME, 0);
        mIsNewSchedule = intent.getBooleanExtra(INTENT_KEY_IS_NEW_SCHEDULE, true);
        if (mIsNewSchedule) {
            tv_full_save_btn.setVisibility(View.VISIBLE);
            // The extra save button gets a listener only for new entries.
            tv_full_save_btn.setOnClickListener(this);
        }
        if (!TextUtils.isEmpty(title)) {
            et_schedule_title.setText(title);
        }
        if (currentTime != 0) {
            mBeforeDate = new DateTime().withMillis(currentTime);
            // Both fields point to the same DateTime. Joda DateTime is immutable, so reassigning
            // mSelectDate later leaves mBeforeDate at the original time.
            mSelectDate = mBeforeDate;
        }
        dp_calendar.setYear(mSelectDate.getYear());
        // The calendar takes a zero-based month and day, so month 3, day 5 are passed as 2 and 4.
        dp_calendar.setMonth(mSelectDate.getMonthOfYear() - 1);
        dp_calendar.setDay(mSelectDate.getDayOfMonth() - 1);
        np_set_hour.setValue(mSelectDate.getHourOfDay());
        np_set_minute.setValue(mSelectDate.getMinuteOfHour());
        // Needed when no title came in. setText above would already update the counter through the
        // watcher, but with no title the watcher never fires.
        tv_schedule_title_limit.setText(String.format(getResources().getString(R.string.cashband_schedule_txt_title_limit), et_schedule_title.length()));
    }


    /**
     * Order of checks: first the per-day limit, then the past-time shortcut, then the total
     * future-schedule limit. Every exit hides the progress bar. An edited schedule is not counted
     * against the limits it replaces, and its old entry is deleted only once the save goes ahead.
     */
    private void saveSchedule() {
        // 1 when an edited entry stays on its old calendar day, because that entry is already
        // among the day's stored ones. Example: with 4 stored on the day, an edit that keeps the
        // day gives 4 - 1 = 3, under the limit. A new entry on that day gives 4 and is refused.
        int editedOnDay = !mIsNewSchedule && mBeforeDate.toString("YYYYMMdd").equals(mSelectDate.toString("YYYYMMdd")) ? 1 : 0;
        // 선택한 날짜의 저장된 일정이 한계를 초과했는지
        if (mBandDBHelper.selectDateSchedule(mSelectDate).size() - editedOnDay >= MAX_ONE_DAY_SCHEDULE) {
            Toast.makeText(this, getString(R.string.cashband_schedule_txt_select_date_max_item), Toast.LENGTH_SHORT).show();
            progress.setVisibility(View.GONE);
            return;
        }
        // 현재 저장하는 시간이 과거인지 검사
        if (mSelectDate.getMillis() < new DateTime().getMillis()) {
            // A past time skips the total limit and the band. It is written to the DB only, and
            // the screen closes with the result.
            Toast.makeText(this, getString(R.string.cashband_schedule_commit), Toast.LENGTH_SHORT).show();
            // The old entry is deleted before the sync. deleteSchedule is keyed by a DateTime
            // alone, so deleting after the sync would remove the new entry whenever the time is
            // unchanged.
            if (!mIsNewSchedule) mBandDBHelper.deleteSchedule(mBeforeDate);
            mBandDBHelper.syncSchedule(mSelectDate, et_schedule_title.getText().toString());
            progress.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.putExtra(INTENT_SCHEDULE_RESULT_DATE, mSelectDate);
            setResult(INTENT_SCHEDULE_RESULT_CODE, intent);
            finish();
            return;
        }
        // 현재 저장되어 있는 미래 일정에 대한 개수가 최대가 넘었는지 검사
        int editedInFuture = !mIsNewSchedule && mBeforeDate.getMillis() > new DateTime().getMillis() ? 1 : 0;
        if (mBandDBHelper.futureSchedule().size() - editedInFuture >= MAX_TOTAL_SCHEDULE) {
            Toast.makeText(this, getString(R.string.cashband_schedule_txt_all_max_item), Toast.LENGTH_SHORT).show();
            progress.setVisibility(View.GONE);
            return;
        }
        // The DB and the band are written only after a connection succeeds. On failure nothing is
        // stored and the screen stays open.
        BluetoothConnectionManager mBluetoothConnectionManager = new BluetoothConnectionManager(this);
        mBluetoothConnectionManager.connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
            @Override
            public void onSuccess(CashBandManager manager) {
                // Delete before sync for the same reason as in the past-time branch above.
                if (!mIsNewSchedule) mBandDBHelper.deleteSchedule(mBeforeDate);
                mBandDBHelper.syncSchedule(mSelectDate, et_schedule_title.getText().toString());
                manager.writeSchedule(mSelectDate, et_schedule_title.getText().toString());
                Toast.makeText(BandScheduleActivity.this, getString(R.string.cashband_schedule_commit), Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra(INTENT_SCHEDULE_RESULT_DATE, mSelectDate);
                setResult(INTENT_SCHEDULE_RESULT_CODE, intent);
                finish();
            }

            @Override
            public void onFailed(int errorCode) {
                Toast.makeText(BandScheduleActivity.this, getString(R.string.cashband_alarm_txt_not_connected), Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons share one path. The full-width one has a listener only for new
            // schedules.
            case R.id.tv_full_save_btn:
            case R.id.tv_save_btn:
                onClickSave();
                break;
            // 삭제하기 버튼
            case R.id.tv_remove_btn:
                // 다이어로그
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.cashband_schedule_delete_popup));
                // Deletion runs only from the positive button. The negative button just closes the
                // dialog.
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
        }
    }


    private void onClickRemove() {
        progress.setVisibility(View.VISIBLE);
        // A new entry was never stored, so removing it only closes the screen.
        if (mIsNewSchedule) {
            Toast.makeText(BandScheduleActivity.this, getString(R.string.cashband_schedule_delete), Toast.LENGTH_SHORT).show();
            progress.setVisibility(View.GONE);
            finish();
            return;
        }
        // 현재 선택된 알람의 날짜가 미래 인경우
        if (mBeforeDate.getMillis() > new DateTime().getMillis()) {
            // A future entry is also on the band, so the DB row is removed only after the
            // connection succeeds. On failure both copies stay and the screen remains open.
            BluetoothConnectionManager connectionManager = new BluetoothConnectionManager(this);
            connectionManager.connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
                @Override
                public void onSuccess(CashBandManager manager) {
                    mBandDBHelper.deleteSchedule(mBeforeDate);
                    manager.deleteSchedule(mBeforeDate);
                    Toast.makeText(BandScheduleActivity.this, getString(R.string.cashband_schedule_delete), Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                    finish();
                }

                @Override
                public void onFailed(int errorCode) {
                    Toast.makeText(BandScheduleActivity.this, getString(R.string.cashband_alarm_txt_not_connected), Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                }
            });
        }
        // 현재 선택된 알람의 날짜가 과거인 경우
        else {
            // A past entry is removed from the DB only, with no band connection.
            mBandDBHelper.deleteSchedule(mBeforeDate);
            Toast.makeText(BandScheduleActivity.this, getString(R.string.cashband_schedule_delete), Toast.LENGTH_SHORT).show();
            progress.setVisibility(View.GONE);
            finish();
        }
    }


    private void onClickSave() {
        // An empty title stops here, before the progress bar is shown, so there is nothing to
        // hide.
        if (et_schedule_title.getText().toString().length() == 0) {
            Toast.makeText(this, getString(R.string.cashband_schedule_require_title), Toast.LENGTH_SHORT).show();
            return;
        }
        progress.setVisibility(View.VISIBLE);
        // The date comes from the calendar and the time from the pickers, with seconds set to
        // zero. Picker values 9 and 5 give 09:05:00 on the chosen day.
        mSelectDate = dp_calendar.getDate()
                .withHourOfDay(np_set_hour.getValue())
                .withMinuteOfHour(np_set_minute.getValue())
                .withSecondOfMinute(0);
        // 수정하는 알람인 경우
        if (!mIsNewSchedule) {
            // 기존 알람이 미래 시간이면 시계에서도 지워야 함
            if (mBeforeDate.getMillis() > new DateTime().getMillis()) {
                // The old entry stays in the DB until saveSchedule saves the new one, so a refused
                // save keeps it.
                BluetoothConnectionManager mBluetoothConnectionManager = new BluetoothConnectionManager(this);
                mBluetoothConnectionManager.connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
                    @Override
                    public void onSuccess(CashBandManager manager) {
                        // The band copy is removed here. saveSchedule runs inside this callback,
                        // so its limit checks see the DB with the old entry still in it.
                        manager.deleteSchedule(mBeforeDate);
                        saveSchedule();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        Toast.makeText(BandScheduleActivity.this, getString(R.string.cashband_alarm_txt_not_connected), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);
                    }
                });
            }
            // 알람이 과거인 경우 지우는 작업을 보내지 않음
            else {
                // An old time that is already past is not sent to the band, so saving needs no
                // connection first.
                saveSchedule();
            }
        }
        // 새로운 알람 저장
        else {
            saveSchedule();
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }


}
