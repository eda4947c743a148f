/*
 * Lets the user view and change vibration settings for message and movement alerts, covering a
 * pattern name and a repeat count for each. Pattern changes are handed to
 * BandSettingVibrateModeActivity, while repeat counts are picked here in a
 * VibrateRepeatCountDialog. Both screens keep their values in default SharedPreferences under the
 * same keys, and each save is followed by CashBandManager.setVibrate(). Every resume starts a
 * fresh Bluetooth connection check and rereads the stored values, so a pattern saved on the mode
 * screen shows on return.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.dialog.VibrateRepeatCountDialog;
import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;

import java.util.ArrayList;

public class BandSettingVibrateActivity extends NoneMenuAppBarActivity implements View.OnClickListener{
    /**
     * Null until the connection callback reports success, and reset to null on failure. The repeat
     * dialog checks it before saving anything.
     */
    private CashBandManager mCashBandManager;

    /**
     * Value labels filled from preferences in initView and updated directly when a repeat count is
     * saved.
     */
    private TextView tv_movement_vibrate_mode_value,tv_movement_repeat_mode_value,tv_msg_vibrate_mode_value,tv_msg_repeat_mode_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_setting_vibrate);
        setAppBarTitle(R.string.band_setting_vibrate_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress dialog stays up until the connection listener calls back with either
        // result. A new dialog and a new connection manager are created on every resume.
        ProgressDialog progress = new ProgressDialog(BandSettingVibrateActivity.this);
        progress.setMessage(getResources().getString(R.string.band_connection_check_progress_msg));
        progress.show();

        BluetoothConnectionManager manager = new BluetoothConnectionManager(this);
        manager.connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
            @Override
            public void onSuccess(CashBandManager cashBandManager) {
                progress.dismiss();
                mCashBandManager = cashBandManager;
            }

            @Override
            public void onFailed(int err) {
                progress.dismiss();
                mCashBandManager = null;
            }
        });

        // initView runs right after connect starts, without waiting for the result, so the rows
        // are clickable while the check is still running. In that window mCashBandManager is
        // either null or holds the reference from the previous resume. Running initView here also
        // rereads preferences after returning from the mode screen.
        initView();
    }

    private void initView() {
        TextView tvSubTitle = findViewById(R.id.tv_vibrate_set_sub_title);
        // The label is cleared first and the styled builder is appended, so the label ends up with
        // only the coloured copy of the resource text.
        tvSubTitle.setText("");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getResources().getString(R.string.band_setting_vibrate_sub_title));
        // The span offsets are character positions in the localized sub-title string. setSpan
        // throws if the string has fewer than 24 characters, so the offsets must be updated
        // whenever that resource text changes.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#007aff")),14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#007aff")),20, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSubTitle.append(spannableStringBuilder);

        tv_movement_vibrate_mode_value = findViewById(R.id.tv_movement_vibrate_mode_value);
        tv_movement_repeat_mode_value = findViewById(R.id.tv_movement_repeat_mode_value);
        tv_msg_vibrate_mode_value = findViewById(R.id.tv_msg_vibrate_mode_value);
        tv_msg_repeat_mode_value = findViewById(R.id.tv_msg_repeat_mode_value);

        ArrayList<View> views = new ArrayList<>();

        views.add(findViewById(R.id.rl_movement_vibrate_mode));
        views.add(findViewById(R.id.rl_movement_repeat_mode));
        views.add(findViewById(R.id.rl_msg_vibrate_mode));
        views.add(findViewById(R.id.rl_msg_repeat_mode));

        for(View view : views) {
            view.setOnClickListener(this);
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // An unset pattern name shows as an empty label and an unset count shows as 1. On a fresh
        // install both count labels therefore show 1 followed by the unit suffix.
        tv_movement_vibrate_mode_value.setText(sharedPreferences.getString("CASHBAND_VIBRATE_MOVEMENT_MODE_NAME",""));
        tv_movement_repeat_mode_value.setText(sharedPreferences.getInt("CASHBAND_VIBRATE_MOVEMENT_MODE_COUNT",1) + " 번" );
        tv_msg_vibrate_mode_value.setText(sharedPreferences.getString("CASHBAND_VIBRATE_MSG_MODE_NAME","" ));
        tv_msg_repeat_mode_value.setText(sharedPreferences.getInt("CASHBAND_VIBRATE_MSG_MODE_COUNT",1) + " 번" );
    }

    @Override
    public void onClick(View view) {
        // The intent is built for every click but started only for the two pattern rows. The
        // repeat rows open the dialog instead, and an unmatched view id does nothing.
        Intent intent = new Intent(this, BandSettingVibrateModeActivity.class);
        switch (view.getId()) {
            case R.id.rl_msg_vibrate_mode:
                // The mode constant tells the target screen which header to show and which
                // preference keys to read and write.
                intent.putExtra(BandSettingVibrateModeActivity.VIBRATE_MODE,BandSettingVibrateModeActivity.MSG_VIBRATE_MODE);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            case R.id.rl_msg_repeat_mode:
                showRepeatDialog(BandSettingVibrateModeActivity.MSG_VIBRATE_MODE);
                break;
            case R.id.rl_movement_vibrate_mode:
                intent.putExtra(BandSettingVibrateModeActivity.VIBRATE_MODE,BandSettingVibrateModeActivity.MOVEMENT_VIBRATE_MODE);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
                break;
            case R.id.rl_movement_repeat_mode:
                showRepeatDialog(BandSettingVibrateModeActivity.MOVEMENT_VIBRATE_MODE);
                break;

        }

    }

    /**
     * modeType uses the mode screen's constants, so this dialog and the pattern screen agree on
     * which alert type is meant. Any other value still commits an empty edit and calls setVibrate.
     */
    private void showRepeatDialog(final int modeType) {
        VibrateRepeatCountDialog dialog = new VibrateRepeatCountDialog(this);
        dialog.setOnSelectRepeatCount(new VibrateRepeatCountDialog.OnSelectRepeatCount() {
            @Override
            public void onSelect(int count) {
                // Without a connection the choice is dropped with a toast, and neither the label
                // nor the stored count changes.
                if(mCashBandManager == null) {
                    Toast.makeText(BandSettingVibrateActivity.this, getResources().getString(R.string.cashband_error_require_connection),Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BandSettingVibrateActivity.this).edit();
                    switch (modeType) {
                        case BandSettingVibrateModeActivity.MSG_VIBRATE_MODE:
                            tv_msg_repeat_mode_value.setText(count+" 번");
                            editor.putInt("CASHBAND_VIBRATE_MSG_MODE_COUNT",count);
                            break;
                        case BandSettingVibrateModeActivity.MOVEMENT_VIBRATE_MODE:
                            tv_movement_repeat_mode_value.setText(count+" 번");
                            editor.putInt("CASHBAND_VIBRATE_MOVEMENT_MODE_COUNT",count);
                            break;
                    }
                    // commit() writes synchronously, so the new count is already stored when
                    // setVibrate() is called on the next line.
                    editor.commit();
                    mCashBandManager.setVibrate();
                }

            }
        });
        dialog.show();
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }
}
