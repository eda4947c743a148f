/*
 * Lists vibration patterns for the alert type chosen by the VIBRATE_MODE extra. Tapping a pattern
 * previews it on the connected device, and the app-bar menu button saves it. The alert type
 * selects both the header text and the pair of preference keys (pattern index and pattern name)
 * that are read and written. The adapter is created with the stored name before setModes fills it,
 * so initView must run first. A connection check runs on every resume, and both preview and save
 * are refused while no CashBandManager is held.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.TextMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.adapter.VibrateListAdapter;
import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.model.VibrateMode;

import java.util.ArrayList;

public class BandSettingVibrateModeActivity extends TextMenuAppBarActivity implements VibrateListAdapter.OnItemClickListener {
    public static final String VIBRATE_MODE = "VIBRATE_MODE";
    /**
     * These values drive the switch statements below. BandSettingVibrateActivity sends only MSG
     * and MOVEMENT, while CALL has preference keys here but no header text in setTitle.
     */
    public static final int CALL_VIBRATE_MODE = 0;
    public static final int MSG_VIBRATE_MODE = 1;
    public static final int MOVEMENT_VIBRATE_MODE = 2;
    private CashBandManager mCashBandManager;
    /**
     * -1 means no extra was given. In that case no preference key matches, the stored name is
     * null, no header is set, and saving commits an empty edit before finishing.
     */
    private int mSelectType = -1;
    private VibrateListAdapter mVibrateAdapter;
    private ArrayList<VibrateMode> mModes;
    /**
     * The last pattern tapped, kept even when the preview was refused for lack of a connection.
     */
    private VibrateMode mSelectedMode;
    private TextView tv_mode_title,tv_mode_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_setting_vibrate_mode);
        setAppBarTitle(R.string.band_setting_vibrate_mode);
        setAppBarMenu("저장");
        initView();
        setModes();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until the callback fires, mCashBandManager keeps its previous value, which is null on
        // first launch. Success or failure then replaces it.
        ProgressDialog progress = new ProgressDialog(BandSettingVibrateModeActivity.this);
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
    }

    private void initView() {
        mSelectType = getIntent().getIntExtra(VIBRATE_MODE,-1);
        tv_mode_title = findViewById(R.id.tv_mode_title);
        tv_mode_description = findViewById(R.id.tv_mode_description);
        RecyclerView rvModes = findViewById(R.id.rv_vibrate_modes);
        // The adapter receives the stored pattern name before any items exist; the name is null
        // when nothing was saved for this alert type. setModes supplies the list afterwards.
        mVibrateAdapter = new VibrateListAdapter(getSelectedModeName());
        mVibrateAdapter.setOnItemClickListener(this);
        rvModes.setAdapter(mVibrateAdapter);
        rvModes.setLayoutManager(new LinearLayoutManager(this));
        setTitle();
    }

    private String getSelectedModeName() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        switch (mSelectType) {
            case CALL_VIBRATE_MODE:
                // The default is null here, unlike the empty string the vibrate settings screen
                // uses for display.
                return prefs.getString("CASHBAND_VIBRATE_CALL_MODE_NAME",null);
            case MSG_VIBRATE_MODE:
                return prefs.getString("CASHBAND_VIBRATE_MSG_MODE_NAME",null);
            case MOVEMENT_VIBRATE_MODE:
                return prefs.getString("CASHBAND_VIBRATE_MOVEMENT_MODE_NAME",null);
        }
        return null;
    }

    private void setTitle() {
        // descriptions are shown without their first and last character
        switch (mSelectType) {
            // The literals 1 and 2 match MSG_VIBRATE_MODE and MOVEMENT_VIBRATE_MODE, while CALL
            // and unknown types keep the layout's own text. Each description string needs at least
            // two characters, or substring throws.
            case 1:
                tv_mode_title.setText(getResources().getString(R.string.band_setting_vibrate_get_msg));
                String desc = getResources().getString(R.string.band_setting_vibrate_get_msg_description);
                tv_mode_description.setText(desc.substring(1,desc.length()-1));
                break;
            case 2:
                tv_mode_title.setText(getResources().getString(R.string.band_setting_vibrate_movement));
                String movementDescription = getResources().getString(R.string.band_setting_vibrate_movement_description);
                tv_mode_description.setText(movementDescription.substring(1,movementDescription.length()-1));
                break;
        }

    }

    private void setModes() {
        mModes = new ArrayList<>();
        // Each entry pairs a display name with the index that is stored in preferences. Indices
        // are not consecutive, so list position is not the stored value; for example, Heartbeat is
        // third in the list but stores 4.
        mModes.add(new VibrateMode("Wave", 0));
        mModes.add(new VibrateMode("Staccato", 2));
        mModes.add(new VibrateMode("Heartbeat", 4));
        mModes.add(new VibrateMode("Lighthouse", 5));
        mModes.add(new VibrateMode("Radiation", 7));
        mModes.add(new VibrateMode("Symphony", 11));
        mModes.add(new VibrateMode("Fast", 13));
        mVibrateAdapter.setList(mModes);
    }

    @Override
    public void onItemClick(VibrateMode item) {
        mSelectedMode = item;
        // A tap only passes the item to checkVibrate. Nothing is written to preferences until the
        // menu button is pressed.
        if(mCashBandManager == null) {
            Toast.makeText(BandSettingVibrateModeActivity.this, getResources().getString(R.string.cashband_error_require_connection),Toast.LENGTH_SHORT).show();
        } else {
            mCashBandManager.checkVibrate(item);
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // With no connection the screen stays open after the toast, so the tapped pattern is kept.
        // With a connection but no pattern tapped, the screen finishes without saving.
        if(mCashBandManager == null) {
            Toast.makeText(BandSettingVibrateModeActivity.this, getResources().getString(R.string.cashband_error_require_connection),Toast.LENGTH_SHORT).show();
        } else {
            if(mSelectedMode != null) {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = pref.edit();
                switch (mSelectType) {
                    case CALL_VIBRATE_MODE:
                        editor.putInt("CASHBAND_VIBRATE_CALL_MODE",mSelectedMode.modeIndex);
                        editor.putString("CASHBAND_VIBRATE_CALL_MODE_NAME",mSelectedMode.modeName);
                        break;
                    case MSG_VIBRATE_MODE:
                        editor.putInt("CASHBAND_VIBRATE_MSG_MODE",mSelectedMode.modeIndex);
                        editor.putString("CASHBAND_VIBRATE_MSG_MODE_NAME",mSelectedMode.modeName);
                        break;
                    case MOVEMENT_VIBRATE_MODE:
                        editor.putInt("CASHBAND_VIBRATE_MOVEMENT_MODE",mSelectedMode.modeIndex);
                        editor.putString("CASHBAND_VIBRATE_MOVEMENT_MODE_NAME",mSelectedMode.modeName);
                        break;
                }
                // commit() writes synchronously, so the index and name are stored before
                // setVibrate runs. They are also stored before finish returns to the settings
                // screen, whose onResume rereads the name.
                editor.commit();
                mCashBandManager.setVibrate();
            }
            finish();
        }
    }
}
