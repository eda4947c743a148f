/*
 * Shows the schedules stored for one selected day, with a day header, previous and next buttons,
 * and a pop-up month calendar for changing the day. mSelectDate is the shared state: every
 * navigation path updates it and calls refreshData, which reloads that day's schedules from the
 * database and syncs the calendar and header. When the tab activity delivers a connected
 * CashBandManager through onResult, the band's schedules are cleared and every future schedule in
 * the database is written back, with a progress dialog shown until the writes finish. Adding is
 * capped at 32 future schedules in total and 4 on the selected day.
 */
package com.dalritix.dalritix.cashwear.cashband.fragment;

import android.app.ProgressDialog;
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
import com.dalritix.dalritix.cashwear.cashband.BandAlarmScheduleTabActivity;
import com.dalritix.dalritix.cashwear.cashband.BandScheduleActivity;
import com.dalritix.dalritix.cashwear.cashband.OnAlarmScheduleListener;
import com.dalritix.dalritix.cashwear.cashband.adapter.ScheduleListAdapter;
import com.dalritix.dalritix.cashwear.cashband.util.CashBandManager;
import com.dalritix.dalritix.model.BandSchedule;
import com.dalritix.dalritix.util.db.BandDBHelper;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.DateTime;

public class ScheduleListFragment extends Fragment implements View.OnClickListener,
        OnAlarmScheduleListener<CashBandManager> {

    private TextView tv_center_desc;
    private TextView tv_calendar_date;
    private MaterialCalendarView cv_calendar;
    private View rl_calendar;
    private ProgressBar progress;

    private BandDBHelper mBandDBHelper;
    private ScheduleListAdapter mScheduleListAdapter;

    boolean isCalendarOpen = false;
    /**
     * The day whose schedules are shown. It starts at the current date and time; days picked from
     * the calendar are set to midnight.
     */
    private DateTime mSelectDate = new DateTime();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mBandDBHelper = new BandDBHelper(getContext(), null, BandDBHelper.DB_VERSION);
        mScheduleListAdapter = new ScheduleListAdapter(getActivity());

        View rootView = inflater.inflate(R.layout.fragment_cashband_schedule, container, false);

        initView(rootView);

        ((BandAlarmScheduleTabActivity) getActivity()).setScheduleDataListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshData();
    }

    /**
     * Null is ignored, which leaves the current day and list unchanged.
     */
    public void onRefresh(DateTime dateTime) {
        if (dateTime != null) {
            mSelectDate = dateTime;
            refreshData();
        }
    }

    private void initView(View rootView) {
        tv_center_desc = rootView.findViewById(R.id.tv_center_desc);
        tv_calendar_date = rootView.findViewById(R.id.tv_calendar_date);
        progress = rootView.findViewById(R.id.progress);

        RecyclerView rv_schedule = rootView.findViewById(R.id.rv_schedule);
        rv_schedule.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_schedule.setAdapter(mScheduleListAdapter);

        rl_calendar = rootView.findViewById(R.id.rl_calendar);
        cv_calendar = rootView.findViewById(R.id.cv_calendar);
        cv_calendar.setTopbarVisible(false);
        cv_calendar.setDateTextAppearance(R.style.CustomTextAppearance);
        cv_calendar.setSelectedDate(Calendar.getInstance());
        cv_calendar.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // CalendarDay months count from 0 while Joda counts from 1, hence the +1; for
                // example, a CalendarDay month of 4 matches a Joda month of 5. Paging back to the
                // selected month does nothing. Paging to another month moves the selection to the
                // day carried by that CalendarDay and reloads.
                if (date.getYear() == mSelectDate.getYear() && date.getMonth() + 1 == mSelectDate.getMonthOfYear()) {
                    return;
                }
                mSelectDate = new DateTime(date.getYear(), date.getMonth() + 1, date.getDay(), 0, 0);
                refreshData();
            }
        });
        cv_calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Choosing a day closes the calendar and shows that day's schedules, starting from
                // midnight.
                hideCalendar();
                mSelectDate = new DateTime(date.getYear(), date.getMonth() + 1, date.getDay(), 0, 0);
                refreshData();
            }
        });

        rootView.findViewById(R.id.fab_add_schedule).setOnClickListener(this);
        rootView.findViewById(R.id.li_calendar).setOnClickListener(this);
        rootView.findViewById(R.id.iv_left_btn).setOnClickListener(this);
        rootView.findViewById(R.id.iv_right_btn).setOnClickListener(this);
        rl_calendar.setOnClickListener(this);
    }

    @Override
    public void onResult(final CashBandManager data) {
        if (getActivity() == null) {
            return;
        }
        // Null means the band is not connected, so only the message changes and no sync runs.
        if (data == null) {
            tv_center_desc.setText(getString(R.string.cashband_alarm_txt_not_connected));
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("알람 및 스케줄 데이터를 동기화중입니다...");
        progressDialog.show();

        // Clearing must finish before writing, so the writes start inside the clear callback. The
        // finish listener is registered with the expected number of writes before any write is
        // issued, and it dismisses the progress dialog.
        data.clearAllSchedule(new CashBandManager.OnFinishListener() {
            @Override
            public void onFinish() {
                // Only future schedules are written back, the same set that counts against the
                // limit of 32 when adding.
                ArrayList<BandSchedule> scheduleList = mBandDBHelper.futureSchedule();

                data.setWriteScheduleFinishListener(new CashBandManager.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                }, scheduleList.size());

                for (BandSchedule schedule : scheduleList) {
                    data.writeSchedule(schedule.getDate(), schedule.memo);
                }
            }
        });
    }

    private void refreshData() {
        // Loads the schedules for the day of mSelectDate, moves the calendar selection there and
        // updates the header. An empty day shows the max-item message, and the progress bar is
        // hidden on every call.
        ArrayList<BandSchedule> scheduleList = mBandDBHelper.selectDateSchedule(mSelectDate);
        mScheduleListAdapter.setList(scheduleList);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mSelectDate.getMillis());
        cv_calendar.setSelectedDate(calendar);
        tv_calendar_date.setText(mSelectDate.toString("YYYY년 MM월 dd일"));

        if (mScheduleListAdapter.getItemCount() != 0) {
            tv_center_desc.setText(null);
        }
        else {
            tv_center_desc.setText(getString(R.string.cashband_schedule_txt_max_item));
        }
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_add_schedule:
                hideCalendar();
                // Checks the overall cap of 32 future schedules first, then the cap of 4 on the
                // selected day. Only when both pass does the new-schedule screen open for result,
                // with code 998 and the selected time.
                if (mBandDBHelper.futureSchedule().size() >= 32) {
                    Toast.makeText(getActivity(), getString(R.string.cashband_schedule_txt_all_max_item), Toast.LENGTH_SHORT).show();
                }
                else {
                    if (mScheduleListAdapter.getItemCount() >= 4) {
                        Toast.makeText(getActivity(), getString(R.string.cashband_schedule_txt_max_item), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Intent intent = new Intent(getActivity(), BandScheduleActivity.class);
                        intent.putExtra("INTENT_KEY_TIME", mSelectDate.getMillis());
                        intent.putExtra("INTENT_KEY_IS_NEW_SCHEDULE", true);
                        startActivityForResult(intent, 998);
                    }
                }
                break;
            case R.id.iv_left_btn:
                hideCalendar();
                // Joda's minusDays and plusDays keep the time of day and cross month and year
                // boundaries.
                mSelectDate = mSelectDate.minusDays(1);
                refreshData();
                break;
            case R.id.iv_right_btn:
                hideCalendar();
                mSelectDate = mSelectDate.plusDays(1);
                refreshData();
                break;
            case R.id.li_calendar:
                // Toggles the calendar, then points its displayed month at mSelectDate and
                // rewrites the header, so reopening after navigating shows the right month.
                if (cv_calendar.getVisibility() == View.VISIBLE) {
                    hideCalendar();
                    isCalendarOpen = false;
                } else {
                    showCalendar();
                    isCalendarOpen = true;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mSelectDate.getMillis());
                cv_calendar.setCurrentDate(calendar);
                tv_calendar_date.setText(mSelectDate.toString("YYYY년 MM월 dd일"));
                break;
            case R.id.rl_calendar:
                // Tapping the backdrop closes the calendar; control then falls through to default,
                // which only breaks.
                hideCalendar();
            default:
                break;
        }
    }

    public void showCalendar() {
        rl_calendar.setVisibility(View.VISIBLE);
        cv_calendar.setVisibility(View.VISIBLE);
    }

    public void hideCalendar() {
        rl_calendar.setVisibility(View.GONE);
        cv_calendar.setVisibility(View.GONE);
    }
}
