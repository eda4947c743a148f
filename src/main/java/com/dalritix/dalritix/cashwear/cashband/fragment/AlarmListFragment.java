/*
 * Lists the band's alarms from the local database and lets the user add one while the band is
 * connected. onResume reloads the stored alarms. The tab activity later calls onResult with the
 * alarms read from the band, or null when it is not connected, and each band alarm is written into
 * the database before the list reloads. Both paths run pickUpAlarmIndex, which picks the first
 * free alarm slot; the add button passes that slot to BandAlarmActivity. Adding is refused while
 * disconnected or when six alarms are listed.
 */
package com.dalritix.dalritix.cashwear.cashband.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.cashband.BandAlarmActivity;
import com.dalritix.dalritix.cashwear.cashband.BandAlarmScheduleTabActivity;
import com.dalritix.dalritix.cashwear.cashband.OnAlarmScheduleListener;
import com.dalritix.dalritix.cashwear.cashband.adapter.AlarmListAdapter;
import com.dalritix.dalritix.model.BandAlarm;
import com.dalritix.dalritix.util.db.BandDBHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AlarmListFragment extends Fragment implements OnAlarmScheduleListener<ArrayList<BandAlarm>>,
        View.OnClickListener {

    private ProgressBar progress;
    private TextView tv_center_desc;
    private BandDBHelper mBandDBHelper;
    private AlarmListAdapter mAlarmListAdapter;

    /**
     * Set only by onResult: true once band data arrives, false on null. It stays false until the
     * first result, so adding is refused until then.
     */
    private boolean mBluetoothConnected = false;

    /**
     * Slot index from 0 to 5, sent as ALARM_INDEX_KEY when adding an alarm.
     */
    private int mAddAlarmIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mBandDBHelper = new BandDBHelper(getContext(), null, BandDBHelper.DB_VERSION);
        mAlarmListAdapter = new AlarmListAdapter(getActivity());

        View rootView = inflater.inflate(R.layout.fragment_cashband_alarm, container, false);

        initView(rootView);

        ((BandAlarmScheduleTabActivity) getActivity()).setAlarmDataListener(this);

        return rootView;
    }

    private void initView(View rootView) {
        progress = rootView.findViewById(R.id.progress);
        tv_center_desc = rootView.findViewById(R.id.tv_center_desc);
        RecyclerView rv_alarm = rootView.findViewById(R.id.rv_alarm);
        rv_alarm.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_alarm.setAdapter(mAlarmListAdapter);

        rootView.findViewById(R.id.fab_add_alarm).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        ArrayList<BandAlarm> alarmList = mBandDBHelper.selectAllAlarm();

        // Sorts alarmList in place by id before the list is handed to the adapter.
        pickUpAlarmIndex(alarmList);

        if (alarmList.size() == 0) {
            tv_center_desc.setText(getString(R.string.cashband_alarm_txt_max_item));
        }
        else {
            tv_center_desc.setText(null);
        }
        mAlarmListAdapter.setList(alarmList);
    }

    @Override
    public void onResult(ArrayList<BandAlarm> data) {
        if (getActivity() == null) {
            return;
        }
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        if (data == null) {
            mBluetoothConnected = false;
            tv_center_desc.setText(getString(R.string.cashband_alarm_txt_not_connected));
            return;
        }

        mBluetoothConnected = true;
        for (BandAlarm bandAlarm : data) {
            // Every alarm read from the band is synced into the database, which then becomes the
            // source for the displayed list.
            mBandDBHelper.syncAlarm(bandAlarm.id, bandAlarm.day, bandAlarm.hour, bandAlarm.minute, true);
        }

        mAlarmListAdapter.setList(mBandDBHelper.selectAllAlarm());
        pickUpAlarmIndex(data);

        if (mAlarmListAdapter.getItemCount() == 0) {
            tv_center_desc.setText(getString(R.string.cashband_alarm_txt_max_item));
        } else {
            tv_center_desc.setText(null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_add_alarm:
                if (mBluetoothConnected) {
                    // Six is the number of alarm slots, matching the size of the boolean array in
                    // pickUpAlarmIndex.
                    if (mAlarmListAdapter.getItemCount() == 6) {
                        Toast.makeText(getContext(), getString(R.string.cashband_alarm_txt_max_item), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getActivity(), BandAlarmActivity.class);
                        intent.putExtra("ALARM_INDEX_KEY", mAddAlarmIndex);
                        startActivity(intent);

                    }
                } else {
                    Toast.makeText(getContext(), getString(R.string.cashband_alarm_txt_not_connected), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Sorts the list by id, marks a slot as used when that alarm's day is nonzero, and takes the
     * lowest unmarked slot. Each id must lie in 0 to 5, or the array write throws. Example: ids 0
     * and 1 with nonzero days and id 2 with day 0 give index 2; if all six slots are used, the
     * index stays 0.
     */
    private void pickUpAlarmIndex(ArrayList<BandAlarm> bandAlarmList) {
        mAddAlarmIndex = 0;

        Collections.sort(bandAlarmList, new Comparator<BandAlarm>() {
            @Override
            public int compare(BandAlarm t0, BandAlarm t1) {
                if (t0.id > t1.id) {
                    return 1;
                } else if (t0.id < t1.id) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        boolean [] kotationList = new boolean[6];

        for (BandAlarm bandAlarm: bandAlarmList) {
            if (bandAlarm.day != 0) {
                kotationList[bandAlarm.id] = true;
            }
        }

        for (int i = 0; i < kotationList.length; i++) {
            if (!kotationList[i]) {
                mAddAlarmIndex = i;
                break;
            }
        }
    }
}
