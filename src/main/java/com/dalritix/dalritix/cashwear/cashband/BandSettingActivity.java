/*
 * Shows the band settings screen: four two-choice unit options (time, temperature, date, distance)
 * and two automatic-measurement switches, all stored as booleans in the default SharedPreferences,
 * plus rows that open other settings screens. Each onResume starts a new Bluetooth connection and
 * redraws the screen from the stored values. mCashBandManager is non-null only after a connection
 * reports success. Tapping a unit row opens selectDialog, whose confirm button calls setSelectType
 * to save the choice, call the band manager and redraw. Saving a unit option or a switch change
 * needs a connection; without one a toast appears and nothing is stored.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;

import java.util.ArrayList;

/**
 * 밴드 설정 화면 액티비티
 */
public class BandSettingActivity extends NoneMenuAppBarActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Dialog type keys passed from onClick to selectDialog and on to setSelectType; their values
     * only need to be distinct from each other.
     */
    private static final int TIME_TYPE = 1111;
    private static final int TEMP_TYPE = 1112;
    private static final int DATE_TYPE = 1113;
    private static final int METER_TYPE = 1114;

    private CashBandManager mCashBandManager;

    private SharedPreferences mPref;

    /**
     * Two labels per option: index 0 is shown when the stored boolean is true and index 1 when it
     * is false, and a dialog row maps back the same way, so row 0 saves true.
     */
    private String[] mSelectValueTime = {"24시간", "12시간"};
    private String[] mSelectValueTemp = {"섭씨", "화씨"};
    private String[] mSelectValueDate = {"월/일", "일/월"};
    private String[] mSelectValueMeter = {"미터", "마일"};

    /**
     * Cached copies of the four stored unit booleans, reloaded by refreshSelectData, so
     * selectDialog can preselect the current row without reading preferences again.
     */
    private boolean mIsSelectTime = false;
    private boolean mIsSelectTemp = false;
    private boolean mIsSelectDate = false;
    private boolean mIsSelectMeter = false;

    /**
     * Holds the row checked in the selection dialog, starting at the stored row when it opens. -1
     * means no dialog choice is pending since the last apply or cancel.
     */
    private int mSelectInt = -1;

    private SwitchCompat sw_auto_heart;
    private SwitchCompat sw_auto_sleep;
    private TextView tv_time_value, tv_temp_value, tv_date_value, tv_meter_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_setting);
        setAppBarTitle(R.string.band_setting_title);
        // Must be set before onResume runs, since refreshSelectData and every save read and write
        // through it.
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The progress dialog stays up until the connection listener reports; both the success and
        // the failure path dismiss it.
        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.band_connection_check_progress_msg));
        progress.show();

        // A new connection attempt runs on every resume, so the link is checked again each time
        // the user returns from a sub-screen, and a failure clears any manager kept from an
        // earlier resume.
        BluetoothConnectionManager bluetoothConnectionManager = new BluetoothConnectionManager(this);
        bluetoothConnectionManager.connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
            @Override
            public void onSuccess(CashBandManager cashBandManager) {
                progress.dismiss();
                mCashBandManager = cashBandManager;
            }

            @Override
            public void onFailed(final int err) {
                mCashBandManager = null;
                progress.dismiss();
            }
        });

        // Called outside the listener, so the stored values are shown whichever way the connection
        // ends.
        refreshSelectData();
    }

    private void initView() {
        sw_auto_heart = findViewById(R.id.sw_auto_heart);
        sw_auto_sleep = findViewById(R.id.sw_auto_sleep);
        tv_time_value = findViewById(R.id.tv_time_value);
        tv_temp_value = findViewById(R.id.tv_temp_value);
        tv_date_value = findViewById(R.id.tv_date_value);
        tv_meter_value = findViewById(R.id.tv_meter_value);
        // Every row shares this activity as its click listener; rl_auto_heart and rl_auto_sleep
        // have no case in onClick, so tapping those rows does nothing and only their switches
        // change the settings.
        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(findViewById(R.id.rl_unlock));
        viewList.add(findViewById(R.id.rl_vibrate));
        viewList.add(findViewById(R.id.rl_firmware));
        viewList.add(findViewById(R.id.rl_time));
        viewList.add(findViewById(R.id.rl_temp));
        viewList.add(findViewById(R.id.rl_date));
        viewList.add(findViewById(R.id.rl_meter));
        viewList.add(findViewById(R.id.rl_movement));
        viewList.add(findViewById(R.id.rl_sport));
        viewList.add(findViewById(R.id.rl_auto_heart));
        viewList.add(findViewById(R.id.rl_auto_sleep));
        viewList.add(findViewById(R.id.rl_schedule));
        for (View view : viewList) {
            view.setOnClickListener(this);
        }
        sw_auto_heart.setOnCheckedChangeListener(this);
        sw_auto_sleep.setOnCheckedChangeListener(this);
    }

    private void refreshSelectData() {
        // Each missing key defaults to true, so before anything is saved the screen shows the
        // first label of every option and both switches on.
        mIsSelectTime = mPref.getBoolean("CASHBAND_SETTING_SELECT_TIME", true);
        mIsSelectTemp = mPref.getBoolean("CASHBAND_SETTING_SELECT_TEMP", true);
        mIsSelectDate = mPref.getBoolean("CASHBAND_SETTING_SELECT_DATE", true);
        mIsSelectMeter = mPref.getBoolean("CASHBAND_SETTING_SELECT_METER", true);
        boolean bAutoHeart = mPref.getBoolean("CASHBAND_SETTING_SELECT_AUTO_HEART", true);
        boolean bAutoSleep = mPref.getBoolean("CASHBAND_SETTING_SELECT_AUTO_SLEEP", true);

        if (mIsSelectTime) {
            tv_time_value.setText(mSelectValueTime[0]);
        } else {
            tv_time_value.setText(mSelectValueTime[1]);
        }

        if (mIsSelectTemp) {
            tv_temp_value.setText(mSelectValueTemp[0]);
        } else {
            tv_temp_value.setText(mSelectValueTemp[1]);
        }

        if (mIsSelectDate) {
            tv_date_value.setText(mSelectValueDate[0]);
        } else {
            tv_date_value.setText(mSelectValueDate[1]);
        }

        if (mIsSelectMeter) {
            tv_meter_value.setText(mSelectValueMeter[0]);
        } else {
            tv_meter_value.setText(mSelectValueMeter[1]);
        }

        // setChecked notifies onCheckedChanged only when the switch state actually changes, so a
        // switch that already matches its stored value triggers no save here.
        sw_auto_heart.setChecked(bAutoHeart);
        sw_auto_sleep.setChecked(bAutoSleep);
    }

    private void selectDialog(final int type) {
        // An unmatched type would give an untitled dialog with no rows and index 0; every caller
        // passes one of the four constants.
        String title = "";
        String[] items = {};
        int i = 0;
        switch (type) {
            case TIME_TYPE:
                title = getResources().getString(R.string.band_setting_data_type_time);
                items = mSelectValueTime;
                i = mIsSelectTime ? 0 : 1;
                break;
            case TEMP_TYPE:
                title = getResources().getString(R.string.band_setting_data_type_temp);
                items = mSelectValueTemp;
                i = mIsSelectTemp ? 0 : 1;
                break;
            case DATE_TYPE:
                title = getResources().getString(R.string.band_setting_data_type_date);
                items = mSelectValueDate;
                i = mIsSelectDate ? 0 : 1;
                break;
            case METER_TYPE:
                title = getResources().getString(R.string.band_setting_data_type_meter);
                items = mSelectValueMeter;
                i = mIsSelectMeter ? 0 : 1;
                break;
        }

        // Seeded with the stored row, so confirming without tapping a row saves the current value
        // again; for example, a stored false gives i = 1, and confirm keeps false.
        mSelectInt = i;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setSingleChoiceItems(items, i, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only records the tapped row; nothing is saved until the positive button is
                // pressed.
                mSelectInt = whichButton;
            }
        });
        dialog.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                setSelectType(type);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Clears the pending choice. Dismissing the dialog another way skips this, but the
                // next selectDialog overwrites mSelectInt anyway.
                mSelectInt = -1;
            }
        });
        dialog.show();
    }

    private void setSelectType(final int type) {
        boolean isSelect;
        // Checked before anything is stored, so without a connection the choice is dropped and the
        // screen keeps the old label.
        if(mCashBandManager == null) {
            Toast.makeText(BandSettingActivity.this, getResources().getString(R.string.cashband_error_require_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // A -1 here is read as row 0, which saves true.
        if (mSelectInt == -1) {
            mSelectInt = 0;
        }
        isSelect = mSelectInt == 0;

        SharedPreferences.Editor e;
        switch (type) {
            case TIME_TYPE:
                e = mPref.edit();
                e.putBoolean("CASHBAND_SETTING_SELECT_TIME", isSelect);
                // commit writes synchronously, so the new value is stored before the band calls
                // and the refresh below.
                e.commit();
                break;
            case TEMP_TYPE:
                e = mPref.edit();
                e.putBoolean("CASHBAND_SETTING_SELECT_TEMP", isSelect);
                e.commit();
                break;
            case DATE_TYPE:
                e = mPref.edit();
                e.putBoolean("CASHBAND_SETTING_SELECT_DATE", isSelect);
                e.commit();
                break;
            case METER_TYPE:
                e = mPref.edit();
                e.putBoolean("CASHBAND_SETTING_SELECT_METER", isSelect);
                e.commit();
                break;
        }

        // Both band calls run after every confirmed unit change, whichever of the four options it
        // was; refreshSelectData then reloads the cached booleans and labels from the values just
        // written.
        mCashBandManager.setBandDisplayInfo();
        mCashBandManager.setWeather();
        refreshSelectData();
        // Clears the pending choice once it has been applied.
        mSelectInt = -1;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Without a connection the change is not saved, yet the switch stays toggled on screen
        // until the next onResume sets it back from preferences.
        if(mCashBandManager == null) {
            Toast.makeText(BandSettingActivity.this, getResources().getString(R.string.cashband_error_require_connection), Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences.Editor e;
        switch (buttonView.getId()) {
            // The heart switch only saves its preference; no band call follows.
            case R.id.sw_auto_heart: //자동 심박측정
                e = mPref.edit();
                e.putBoolean("CASHBAND_SETTING_SELECT_AUTO_HEART", isChecked);
                e.commit();
                break;
            case R.id.sw_auto_sleep: //자동 수면측정
                e = mPref.edit();
                e.putBoolean("CASHBAND_SETTING_SELECT_AUTO_SLEEP", isChecked);
                e.commit();
                // Only the sleep switch calls the band manager right after saving.
                mCashBandManager.setBandDisplayInfo();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_unlock: //잠금/잠금 해제
                startActivity(new Intent(BandSettingActivity.this, BandSettingUnlockActivity.class));
                // Slides the new screen in from the bottom with no exit animation for this one;
                // every sub-screen row uses the same pair.
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            case R.id.rl_vibrate: //진동 강도
                startActivity(new Intent(BandSettingActivity.this, BandSettingVibrateActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            case R.id.rl_firmware: //펌웨어 업데이트
                // Firmware is the only row that needs a live connection before it opens; the other
                // sub-screens open without one.
                if(mCashBandManager == null){
                    Toast.makeText(BandSettingActivity.this, getResources().getString(R.string.cashband_error_require_connection), Toast.LENGTH_SHORT).show();
                    break;
                }
                startActivity(new Intent(BandSettingActivity.this, BandSettingFirmwareActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            case R.id.rl_time: //시간 24/12시간
                selectDialog(TIME_TYPE);
                break;
            case R.id.rl_temp: //섭씨/화씨
                selectDialog(TEMP_TYPE);
                break;
            case R.id.rl_date: //옵션 월/일
                selectDialog(DATE_TYPE);
                break;
            case R.id.rl_meter: //옵션 미터/마일
                selectDialog(METER_TYPE);
                break;
            case R.id.rl_movement: //이동 알람
                startActivity(new Intent(BandSettingActivity.this, BandSettingMovementActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            case R.id.rl_sport: //스포츠
                startActivity(new Intent(BandSettingActivity.this, BandSettingSportActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            case R.id.rl_schedule:
                startActivity(new Intent(BandSettingActivity.this, BandAlarmScheduleTabActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            default:
                break;
        }
    }

    // 백버튼 클릭시
    @Override
    public void onClickAppBarBackBtn() {
        // The app bar back button acts like the system back key.
        onBackPressed();
    }

}
