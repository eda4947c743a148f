/*
 * Shows the watch's settings screen, where the time, temperature, date and distance formats are
 * each kept as a boolean and chosen through a two-item dialog. Tapping a row opens selectDialog,
 * which seeds selectInt with the current choice. The dialog's confirm button calls setSelectType,
 * which acts only while CashWatch2BluetoothManager reports a connection: it writes the flag
 * through SSP, sends it to the watch and redraws the labels. refreshSelectData reads the flags
 * from the default shared preferences and runs on every onResume, so the labels follow changes
 * made on other screens. Other rows open separate setting screens, and the auto sleep switch
 * stores its state when it changes.
 */
package com.dalritix.dalritix.cashwear.cashwatch2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.BandAlarmScheduleTabActivity;
import com.dalritix.dalritix.cashwear.cashband.BandSettingMovementActivity;
import com.dalritix.dalritix.cashwear.cashband.BandSettingUnlockActivity;
import com.dalritix.dalritix.cashwear.cashband.BandSettingVibrateActivity;
import com.dalritix.dalritix.cashwear.cashwatch2.firmware.CashWatch2FirmwareActivity;
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager;
import com.dalritix.dalritix.util.PermissionAdapter;
import com.dalritix.preference.SSP;

/**
 * The activity is both the switch listener and the click listener for every view registered in
 * initView, and each callback dispatches on the view id.
 */
public class CashWatch2SettingActivity extends NoneMenuAppBarActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * These codes go from onClick to selectDialog and on to setSelectType, where they serve only
     * as switch keys and are never sent to the watch.
     */
    private static final int TIME_TYPE = 1111;
    private static final int TEMP_TYPE = 1112;
    private static final int DATE_TYPE = 1113;
    private static final int METER_TYPE = 1114;

    private SwitchCompat sw_auto_heart, sw_auto_sleep;
    private TextView tv_time_value, tv_temp_value, tv_date_value, tv_meter_value;

    /**
     * In each pair, index 0 is the label for a false flag and index 1 the label for a true flag;
     * refreshSelectData, selectDialog and setSelectType all rely on this order, so swapping the
     * entries would invert the meaning of stored values.
     */
    private String[] selectValueTime = {"24시간", "12시간"};
    private String[] selectValueTemp = {"섭씨", "화씨"};
    private String[] selectValueDate = {"월/일", "일/월"};
    private String[] selectValueMeter = {"미터", "마일"};

    /**
     * These are cached copies of the stored flags, refreshed by refreshSelectData and read by
     * selectDialog to preselect the current item.
     */
    private boolean isSelectTime = false, isSelectTemp = false, isSelectDate = false, isSelectMeter = false;
    /**
     * Holds the index picked in the open dialog, or -1 when no choice is pending; setSelectType
     * treats -1 as index 0.
     */
    private int selectInt = -1;
    private SharedPreferences pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashwatch2_setting);
        setAppBarTitle(R.string.band_setting_title);
        // pref must be set here, because refreshSelectData reads it during the onResume that
        // follows onCreate.
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshSelectData();
    }

    private void initView() {
        sw_auto_heart = findViewById(R.id.sw_auto_heart);
        sw_auto_sleep = findViewById(R.id.sw_auto_sleep);

        tv_time_value = findViewById(R.id.tv_time_value);
        tv_temp_value = findViewById(R.id.tv_temp_value);
        tv_date_value = findViewById(R.id.tv_date_value);
        tv_meter_value = findViewById(R.id.tv_meter_value);
        RelativeLayout rlUnlock = findViewById(R.id.rl_unlock);
        RelativeLayout rlVibrate = findViewById(R.id.rl_vibrate);
        RelativeLayout rlTime = findViewById(R.id.rl_time);
        RelativeLayout rlTemp = findViewById(R.id.rl_temp);
        RelativeLayout rlDate = findViewById(R.id.rl_date);
        RelativeLayout rlMeter = findViewById(R.id.rl_meter);
        RelativeLayout rlFirmware = findViewById(R.id.rl_firmware);
        RelativeLayout rlMovement = findViewById(R.id.rl_movement);
        RelativeLayout rlSchedule = findViewById(R.id.rl_schedule);
        RelativeLayout rlHeart = findViewById(R.id.rl_auto_heart);
        TextView tv_schedule_title = findViewById(R.id.tv_schedule_title);

        // Listeners are still attached to hidden rows below, but a GONE view cannot be tapped.
        rlVibrate.setVisibility(View.GONE);
        // 펌웨어 메뉴는 Goodix 기기에서는 숨김
        rlFirmware.setVisibility(isGoodixDevice() ? View.GONE : View.VISIBLE);
        rlMovement.setVisibility(View.GONE);
        rlSchedule.setVisibility(View.GONE);
        tv_schedule_title.setVisibility(View.GONE);
        rlHeart.setVisibility(View.GONE); // 자동 심박 GONE 처리

        rlUnlock.setOnClickListener(this);
        rlVibrate.setOnClickListener(this);
        rlFirmware.setOnClickListener(this);
        rlTime.setOnClickListener(this);
        rlTemp.setOnClickListener(this);
        rlDate.setOnClickListener(this);
        rlMeter.setOnClickListener(this);
        // sw_auto_heart also reports to onCheckedChanged, but only the auto sleep id is matched
        // there, so its changes are not stored.
        sw_auto_heart.setOnCheckedChangeListener(this);
        sw_auto_sleep.setOnCheckedChangeListener(this);
    }

    private boolean isGoodixDevice(){
        // A missing key reads as 0, so the firmware row stays visible unless the stored value is
        // exactly 6.
        int fotaType = SSP.getInt("com.melsavia.app.Action_device_FotaType", 0);
        return fotaType == 6;
    }

    private void refreshSelectData() {
        isSelectTime = pref.getBoolean("CASHWATCH2_SETTING_SELECT_TIME", false);
        isSelectTemp = pref.getBoolean("CASHWATCH2_SETTING_SELECT_TEMP", false);
        isSelectDate = pref.getBoolean("CASHWATCH2_SETTING_SELECT_DATE", false);
        isSelectMeter = pref.getBoolean("CASHWATCH2_SETTING_SELECT_METER", false);
        // Auto sleep defaults to on when nothing is stored, while the four format flags default to
        // false, which is index 0.
        boolean isAutoSleep = pref.getBoolean("CASHWATCH2_SETTING_SELECT_AUTO_SLEEP", true);

        if (!isSelectTime) {
            tv_time_value.setText(selectValueTime[0]);
        } else {
            tv_time_value.setText(selectValueTime[1]);
        }

        if (!isSelectTemp) {
            tv_temp_value.setText(selectValueTemp[0]);
        } else {
            tv_temp_value.setText(selectValueTemp[1]);
        }

        if (!isSelectDate) {
            tv_date_value.setText(selectValueDate[0]);
        } else {
            tv_date_value.setText(selectValueDate[1]);
        }

        if (!isSelectMeter) {
            tv_meter_value.setText(selectValueMeter[0]);
        } else {
            tv_meter_value.setText(selectValueMeter[1]);
        }

        // setChecked notifies the listener set in initView only when the state actually changes,
        // so a stored value that differs from the switch runs onCheckedChanged, which either
        // writes the value through SSP or shows the connection toast.
        sw_auto_sleep.setChecked(isAutoSleep);
    }

    private void selectDialog(final int type) {
        String title = "";
        // If the type matches no case, the title and item list stay empty and the dialog still
        // opens.
        String[] data = new String[0];
        int selectBack = 0;

        switch (type) {
            case TIME_TYPE:
                title = getResources().getString(R.string.band_setting_data_type_time);
                data = selectValueTime;
                selectBack = isSelectTime ? 1 : 0;
                break;

            case TEMP_TYPE:
                title = getResources().getString(R.string.band_setting_data_type_temp);
                data = selectValueTemp;
                selectBack = isSelectTemp ? 1 : 0;
                break;
            case DATE_TYPE:
                title = getResources().getString(R.string.band_setting_data_type_date);
                data = selectValueDate;
                selectBack = isSelectDate ? 1 : 0;
                break;
            case METER_TYPE:
                title = getResources().getString(R.string.band_setting_data_type_meter);
                data = selectValueMeter;
                selectBack = isSelectMeter ? 1 : 0;
                break;
        }
        // 선택을 바꾸지 않고 확인하면 현재 값을 유지
        selectInt = selectBack;

        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle(title);

        // Tapping an item only records its index; nothing is saved until the user confirms.
        ab.setSingleChoiceItems(data, selectBack, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectInt = which;
            }
        });
        ab.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm uses whatever selectInt holds at that moment, which is the preselected
                // index if no item was tapped.
                setSelectType(type);
            }
        });
        ab.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Resetting to -1 marks that no choice is pending; the stored flag and the labels
                // are left untouched.
                selectInt = -1;
            }
        });
        ab.show();
    }

    private void setSelectType(int type) {
        // Without a connection the method returns before storing anything, so the label keeps its
        // old value; selectInt is left as it was, and the next selectDialog overwrites it.
        if (!CashWatch2BluetoothManager.isConnected()) {
            Toast.makeText(this, getResources().getString(R.string.cashband_error_require_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        if(selectInt == -1){
            selectInt = 0;
        }

        // For example, choosing 12시간 at index 1 gives isSelect true, which is stored under the
        // TIME key and passed to setTimeFormat; choosing index 0 gives false.
        boolean isSelect = selectInt != 0;
        switch (type) {
            case TIME_TYPE:
                SSP.edit().put("CASHWATCH2_SETTING_SELECT_TIME", isSelect).commit();
                CashWatch2BluetoothManager.INSTANCE.setTimeFormat(this,isSelect);
                break;

            case TEMP_TYPE:
                SSP.edit().put("CASHWATCH2_SETTING_SELECT_TEMP", isSelect).commit();
                CashWatch2BluetoothManager.INSTANCE.setTemperature(this,isSelect);
                break;

            case DATE_TYPE:
                SSP.edit().put("CASHWATCH2_SETTING_SELECT_DATE", isSelect).commit();
                CashWatch2BluetoothManager.INSTANCE.setDateFormat(this,isSelect);
                break;

            case METER_TYPE:
                SSP.edit().put("CASHWATCH2_SETTING_SELECT_METER", isSelect).commit();
                CashWatch2BluetoothManager.INSTANCE.setDistence(this,isSelect);
                break;
        }
        // The labels are redrawn from the default preferences before the pending choice is
        // cleared.
        refreshSelectData();
        selectInt = -1;
    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app bar back button behaves like the system back key.
        onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When disconnected, the toast shows and nothing is stored, but the switch keeps its
        // toggled look until the next refreshSelectData sets it back from preferences.
        if (!CashWatch2BluetoothManager.isConnected()) {
            Toast.makeText(this, getResources().getString(R.string.cashband_error_require_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (buttonView.getId()) {
            case R.id.sw_auto_sleep:
                SSP.edit().put("CASHWATCH2_SETTING_SELECT_AUTO_SLEEP", isChecked).commit();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_unlock:
                // Opens the unlock screen with EXTRA_BLE_TYPE set to BLE_WATCH2; every screen
                // launched from this method slides in from the bottom.
                startActivity(new Intent(this, BandSettingUnlockActivity.class).putExtra("EXTRA_BLE_TYPE", "BLE_WATCH2"));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;

            case R.id.rl_time:
                selectDialog(TIME_TYPE);
                break;
            case R.id.rl_temp:
                selectDialog(TEMP_TYPE);
                break;
            case R.id.rl_date:
                selectDialog(DATE_TYPE);
                break;
            case R.id.rl_meter:
                selectDialog(METER_TYPE);
                break;

            case R.id.rl_vibrate:
                startActivity(new Intent(this, BandSettingVibrateActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            case R.id.rl_firmware:
                // The firmware screen is started inside the callback given to
                // checkBluetoothPermission, not directly.
                new PermissionAdapter(this).checkBluetoothPermission(()->{
                    startActivity(new Intent(this, CashWatch2FirmwareActivity.class));
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                });
                break;
            case R.id.rl_movement:
                startActivity(new Intent(this, BandSettingMovementActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            case R.id.rl_schedule:
                startActivity(new Intent(this, BandAlarmScheduleTabActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;

        }
    }
}
