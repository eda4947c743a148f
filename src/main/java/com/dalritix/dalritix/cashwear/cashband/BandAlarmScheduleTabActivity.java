/*
 * Hosts a two-tab screen, alarms and schedule, whose pages come from a TabPagerAdapter and stay in
 * step with the tab strip in both directions. Page fragments register themselves as listeners.
 * Registering the schedule listener starts a band connection, and its outcome goes out to both
 * listeners, with null standing for failure. A date picked on a schedule screen comes back through
 * onActivityResult and is handed to the adapter.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.adapter.TabPagerAdapter;
import com.dalritix.dalritix.cashwear.cashband.fragment.ScheduleListFragment;
import com.dalritix.dalritix.cashwear.cashband.util.BluetoothConnectionManager;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.model.BandAlarm;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class BandAlarmScheduleTabActivity extends NoneMenuAppBarActivity {
	public static final int SCHEDULE_REQUEST_CODE = 998;

    private TabLayout tl_alarm_schedule;
    private ViewPager vp_alarm_schedule;
    private TabPagerAdapter mPagerAdapter;
    /**
     * Receives the connected band manager, or null when the connection fails; set only by
     * setScheduleDataListener.
     */
    private OnAlarmScheduleListener<CashBandManager> mScheduleListener;
    /**
     * Receives the alarm list read from the band, or null when the connection fails.
     */
    private OnAlarmScheduleListener<ArrayList<BandAlarm>> mAlarmListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_alarm_schadule);
        setAppBarTitle(R.string.cashband_alarm_schedule_title);

        initView();
    }

    private void initView() {
        tl_alarm_schedule = findViewById(R.id.tl_alarm_schedule);
        //tab control
        tl_alarm_schedule.addTab(tl_alarm_schedule.newTab().setText(getString(R.string.alarm)));
        tl_alarm_schedule.addTab(tl_alarm_schedule.newTab().setText(getString(R.string.cashband_schedule)));

        tl_alarm_schedule.setTabTextColors(ContextCompat.getColor(this, R.color.c_c7c7c7),
                ContextCompat.getColor(this, R.color.c_5e5050));
        tl_alarm_schedule.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.c_5e5050));
        tl_alarm_schedule.setTabGravity(TabLayout.GRAVITY_FILL);

        // Create viewpager and adapter
        mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tl_alarm_schedule.getTabCount());
        vp_alarm_schedule = findViewById(R.id.vp_alarm_schedule);

        vp_alarm_schedule.setAdapter(mPagerAdapter);
        // Swiping pages moves the tab highlight, and the tab listener below does the reverse, so
        // tabs and pages stay aligned.
        vp_alarm_schedule.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tl_alarm_schedule));
        tl_alarm_schedule.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp_alarm_schedule.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void setAlarmDataListener(OnAlarmScheduleListener<ArrayList<BandAlarm>> alarmDataListener) {
        this.mAlarmListener = alarmDataListener;
    }

    /**
     * Registering the schedule fragment is what starts the Bluetooth connection, so the alarm
     * listener should already be set by then, because the success path calls both listeners
     * without a null check.
     */
    public void setScheduleDataListener(ScheduleListFragment fragment) {
        this.mScheduleListener = fragment;
        connectBt();
    }

    private void connectBt() {
        BluetoothConnectionManager manager = new BluetoothConnectionManager(this);
        manager.connect(new BluetoothConnectionManager.OnConnectionFinishListener() {
            @Override
            public void onSuccess(final CashBandManager cashBandManager) {
                // The alarm list is requested asynchronously, and the schedule listener gets the
                // manager right after this call without waiting for it, so either listener may
                // hear back first.
                cashBandManager.getAlarm(new CashBandManager.OnAlarmListFinishListener() {
                    @Override
                    public void onResult(ArrayList<BandAlarm> alarmList) {
                        mAlarmListener.onResult(alarmList);
                    }
                });
                mScheduleListener.onResult(cashBandManager);
            }

            @Override
            public void onFailed(int errCode) {
                // Failure is reported as null to whichever listeners are registered.
                if (mAlarmListener != null)
                    mAlarmListener.onResult(null);

                if (mScheduleListener != null)
                    mScheduleListener.onResult(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, not the request code; a matching result must carry the
        // date extra, which is read as a Joda DateTime.
        if (resultCode == BandScheduleActivity.INTENT_SCHEDULE_RESULT_CODE) {
            DateTime dateTime = (DateTime) data.getSerializableExtra(BandScheduleActivity.INTENT_SCHEDULE_RESULT_DATE);

            mPagerAdapter.setScheduleSelectDate(dateTime);
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }
}
