/*
 * Shows a three-column grid of 17 sport modes, each with a name, an image prefix and a mode code,
 * and lets the user choose which ones the band offers. Earlier choices are restored from SSP,
 * stored as a JSON array of list indices. Save writes the current choices back there and sends
 * their mode codes through CashBandManager.setSportMode. The Bluetooth connection is made on each
 * resume, and saving is refused with a snackbar while it is absent.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.TextMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.adapter.SportModeListAdapter;
import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.model.SportMode;
import com.dalritix.preference.SSP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BandSettingSportActivity extends TextMenuAppBarActivity {

    private CashBandManager mCashBandManager;
    private ArrayList<SportMode> mSportModes;
    private SportModeListAdapter mSportModeListAdapter;
    /**
     * Counts the restored selections. initSportModes() must fill it before setSelectCount() reads
     * it in initView().
     */
    private int mSelectedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_setting_sport);
        setAppBarTitle(R.string.band_setting_sport_title);
        setAppBarMenu(getString(R.string.s_save));

        // The list is built once here in onCreate, while the connection is renewed in every
        // onResume.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        final ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.band_connection_check_progress_msg));
        progress.show();

        new BluetoothConnectionManager(this).connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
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
        RecyclerView rv_list = findViewById(R.id.rv_sport_mode);
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setFocusable(false);

        mSportModeListAdapter = new SportModeListAdapter(this);
        mSportModeListAdapter.setList(initSportModes());
        mSportModeListAdapter.setSelectCount(mSelectedCount);

        // Three spans per row produce the three-column grid.
        rv_list.setLayoutManager(new GridLayoutManager(this, 3));
        rv_list.setAdapter(mSportModeListAdapter);
    }

    private ArrayList<SportMode> initSportModes() {
        mSportModes = new ArrayList<>();
        mSportModes.add(new SportMode("축구", "img_football_", 0x82));
        mSportModes.add(new SportMode("테니스", "img_tennis_", 0x87));
        mSportModes.add(new SportMode("농구", "img_basketball_", 0x81));
        mSportModes.add(new SportMode("배구", "img_volleyball_", 0x84));
        mSportModes.add(new SportMode("탁구", "img_tabletennis_", 0x85));
        mSportModes.add(new SportMode("베드민턴", "img_badminton_", 0x80));
        mSportModes.add(new SportMode("볼링", "img_bowling_", 0x86));
        mSportModes.add(new SportMode("줄넘기", "img_ropeskipping_", 0x04));
        mSportModes.add(new SportMode("헬스", "img_fitness_", 0x8C));
        mSportModes.add(new SportMode("스케이트", "img_skate_", 0x8A));
        mSportModes.add(new SportMode("클라이밍", "img_rockclimbing_", 0x8B));
        mSportModes.add(new SportMode("스키", "img_ski_", 0x89));
        mSportModes.add(new SportMode("에어로빅", "img_aerobics_", 0x8F));
        mSportModes.add(new SportMode("등산", "img_climbing_", 0x05));
        mSportModes.add(new SportMode("자전거", "img_bike_", 0x88));
        mSportModes.add(new SportMode("댄스", "img_dance_", 0x8D));
        mSportModes.add(new SportMode("플랭크", "img_plank_", 0x8E));

        // The default "[]" means no mode is selected.
        String selectModes = SSP.getString("CASHBAND_SETTING_SPORT_MODE_ITEM", "[]");

        JSONArray selectModesJsonArr;
        try {
            selectModesJsonArr = new JSONArray(selectModes);

            boolean isError = false;
            int maxIndex = mSportModes.size() - 1;
            for (int i = 0; i < selectModesJsonArr.length(); i++) {
                int index = selectModesJsonArr.getInt(i);
                // An index past the last entry is skipped and flagged. For example, a stored [2,
                // 20] exceeds the maximum index 16, so only index 2 is selected and the list is
                // rewritten as [2].
                if (maxIndex < index) {
                    isError = true;
                } else {
                    mSportModes.get(index).isSelect = true;
                    mSelectedCount++;
                }
            }
            if (isError) {
                // This runs during onCreate before any connection exists, so saveSelectMode() only
                // rewrites the stored list.
                saveSelectMode();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mSportModes;
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // Nothing is saved when there is no connection, and the screen stays open.
        if (mCashBandManager == null) {
            showSnackbarCenterText(getString(com.dalritix.dalritix.R.string.cashband_error_require_connection));
            return;
        }
        saveSelectMode();
        this.showSnackbarCenterText(this.getString(R.string.s_save_ok));
        finish();
    }

    private void saveSelectMode() {
        ArrayList<Integer> modeCodes = new ArrayList<>();

        JSONArray selectModeArr = new JSONArray();
        int selectCount = 0;
        // Indices and mode codes are both collected in list order, so each stored index lines up
        // with the code at the same position.
        for (int i = 0; i < mSportModes.size(); i ++) {
            if (mSportModes.get(i).isSelect) {
                try {
                    selectModeArr.put(selectCount, i);
                    selectCount++;
                    modeCodes.add(mSportModes.get(i).modeCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        SSP.openEdit().putString("CASHBAND_SETTING_SPORT_MODE_ITEM", selectModeArr.toString()).commit();

        // The guard lets saveSelectMode() be called before a connection exists, as happens while
        // stored indices are cleaned in initSportModes().
        if(mCashBandManager != null){
            mCashBandManager.setSportMode(modeCodes);
        }
    }

}
