/*
 * Runs the alarm list screen as the passive View of a view–presenter pair. Taps on the add button,
 * on the app bar menu and on each row's on/off switch or delete check go to the presenter. The
 * presenter answers through the View methods: it changes the menu label, shows or hides the empty
 * layout, opens the time dialog, or registers and unregisters alarms. The order in onCreate
 * matters: views first, then the presenter, then the adapter handed to it, then the load that
 * fills that adapter, and last the exact-alarm permission check.
 */
package com.dalritix.dalritix.cashwear.inbody.view.inbodyAlarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.TextMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyAlarm.CashInbodyAlarmAdapter;
import com.dalritix.dalritix.cashwear.inbody.dialog.InbodyAlarmAddDialog;
import com.dalritix.dalritix.cashwear.inbody.inbodyUtils.CashInbodyAlarmUtil;
import com.dalritix.dalritix.dialog.bottomSheet.overlay.PermissionBottomSheet;
import com.dalritix.dalritix.listener.OnAlarmDataClickListener;
import com.dalritix.dalritix.listener.OnAlarmDialogClickListener;
import com.dalritix.dalritix.util.PermissionAdapter;
import com.dalritix.dalritix.util.PermissionUtils;
import com.melnykov.fab.FloatingActionButton;

public class CashInbodyAlarmActivity extends TextMenuAppBarActivity implements CashInbodyAlarmContract.View, OnAlarmDataClickListener, View.OnClickListener {

    // [START Declare]
    private CashInbodyAlarmContract.Presenter mPresenter;

    // [START var]
    private String sCashInbodyAlarmTitle = DalriTixApp.string(R.string.s_cashinbody_alarm_title);
    /**
     * These labels are resolved once, when the activity object is built. The edit label shows
     * while idle; the delete label shows in edit mode, and tapping it removes the checked rows.
     */
    private String sCashInbodyAlarmEdit = DalriTixApp.string(R.string.s_cashinbody_alarm_edit);
    private String sCashInbodyAlarmDelete = DalriTixApp.string(R.string.s_cashinbody_alarm_delete);

    // [START view]
    private ConstraintLayout clAlarmParent;
    /**
     * This layout becomes visible when loading fails or when deleting leaves the list empty.
     */
    private ConstraintLayout clEmptyAlarmLayout;
    private RecyclerView rvInbodyAlarmList;
    private FloatingActionButton fabAddAlarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or its findViewById calls find nothing.
        setContentView(R.layout.activity_cash_inbody_alarm);
        setAppBarTitle(sCashInbodyAlarmTitle);

        // [START main]
        initView();
        // The presenter must exist before initAlarmList, which hands it the adapter.
        initPresenter();
        // The adapter must be attached before loading, because the load's success callback writes
        // into the adapter model.
        initAlarmList();
        initData();
        // If the permission is granted, the screen is restarted, so this runs again on the new
        // instance.
        checkExactAlarmPermission();
    }

    private void initView() {
        clAlarmParent = findViewById(R.id.cl_alarm_parent);
        clEmptyAlarmLayout = findViewById(R.id.cl_empty_alarm_layout);
        rvInbodyAlarmList = findViewById(R.id.rv_inbody_alarm_list);

        fabAddAlarm = findViewById(R.id.fab_add_alarm);
        // A click reaches onClick, and from there presenter.onClickAddAlarm. That shows the
        // max-count animation when exactly 3 alarms exist; otherwise it opens the time dialog.
        fabAddAlarm.setOnClickListener(this);
    }

    private void initPresenter() {
        mPresenter = new CashInbodyAlarmPresenter();
        mPresenter.attachView(this);
    }

    private void initAlarmList() {
        // The same adapter object serves as the presenter's adapter view and its model. Row events
        // come back to this activity through onOnOffClick and onDeleteCheckClick.
        CashInbodyAlarmAdapter adapter = new CashInbodyAlarmAdapter(this);
        adapter.setOnClickListener(this);
        rvInbodyAlarmList.setLayoutManager(new LinearLayoutManager(this));
        rvInbodyAlarmList.setAdapter(adapter);
        mPresenter.setOnAdapterView(adapter);
        mPresenter.setOnAdapterModel(adapter);
    }

    private void initData() {
        mPresenter.loadAlarmData();
    }

    /**
     * Exact alarm permission check
     * restarts this screen once the permission is granted
     */
    private void checkExactAlarmPermission() {
        // The bottom sheet is shown only when exact alarms cannot be scheduled yet.
        if (!PermissionUtils.INSTANCE.canScheduleExactAlarms(this)) {
            PermissionAdapter adapter = new PermissionAdapter(this);
            adapter.checkExactAlarm(getSupportFragmentManager(), new PermissionAdapter.OnPermissionListener() {
                @Override
                public void isGranted() {
                    // Starting a fresh instance and finishing this one reruns onCreate, so the
                    // list reloads after the grant.
                    Intent intent = new Intent(CashInbodyAlarmActivity.this, CashInbodyAlarmActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, PermissionBottomSheet.Type.INBODY_ALARM, null, null);
        }
    }

    // [START Override Func]
    @Override
    public void topMenuSetEdit() {
        setAppBarMenu(sCashInbodyAlarmEdit);
    }

    /**
     * Show appBarMenu
     */
    @Override
    public void topMenuSetDelete() {
        setAppBarMenu(sCashInbodyAlarmDelete);
    }

    /**
     * Hide appBarMenu
     */
    @Override
    public void topMenuSetHide() {
        setAppBarMenu(null);
    }

    /**
     * [Show Anim]
     * Alarm count max
     */
    @Override
    public void showAlarmCountMaxAnim() {
        // This copies the constraints of the max-count layout onto the root, which changes the
        // screen to show the notice.
        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this, R.layout.cash_inbody_alarm_max_count);
        constraintSet.applyTo(clAlarmParent);
        TransitionManager.beginDelayedTransition(clAlarmParent);

        // 1.NoticeLayout는 item_layout을 변경후 원래 view로 되돌린다
        Handler handler = new Handler(Looper.getMainLooper());
        // After 3000 ms, the same ConstraintSet is refilled from the main layout and applied,
        // which restores the normal screen. Each tap schedules its own restore.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                constraintSet.clone(CashInbodyAlarmActivity.this, R.layout.activity_cash_inbody_alarm);
                constraintSet.applyTo(clAlarmParent);
                TransitionManager.beginDelayedTransition(clAlarmParent);
            }
        }, 3000);
    }

    /**
     * [Show Empty View]
     * 알림 설정된게 없을 때 처리
     */
    @Override
    public void showEmptyView() {
        clEmptyAlarmLayout.setVisibility(View.VISIBLE);
    }

    /**
     * [Hide Empty View]
     * 알림 설정이 완료되면 처리
     */
    @Override
    public void hideEmptyView() {
        clEmptyAlarmLayout.setVisibility(View.GONE);
    }

    /**
     * Show time select dialog
     */
    @Override
    public void showAlarmDialog() {
        // A new dialog is made on each call. Its saved hour and minute go to insertAlarm, which
        // joins the two strings and parses them as the alarm id, e.g. "07" and "30" give 730.
        InbodyAlarmAddDialog dialog = new InbodyAlarmAddDialog(this);
        dialog.setOnClickListener(new OnAlarmDialogClickListener() {
            @Override
            public void onAlarmSave(String hour, String minute) {
                mPresenter.insertAlarm(hour, minute);
            }
        });
        dialog.show();
    }


    /**
     * [1] 알림에서 checkBox의 체크 값에 따라 AlarmManager에 등록되는 처리
     * @param alarmId(from hour & minute)
     * @param hour
     * @param minute
     */
    @Override
    public void registerAlarm(int alarmId, String hour, String minute) {
        // A new util is created on each call, with this activity as its context.
        CashInbodyAlarmUtil util = new CashInbodyAlarmUtil(this);
        util.registerAlarm(alarmId, hour, minute);
    }

    /**
     * [2] 알림에서 checkBox의 체크 값에 따라 AlarmManager에 ~~삭제~~되는 처리
     * @param alarmId
     */
    @Override
    public void unRegisterAlarm(int alarmId) {
        CashInbodyAlarmUtil util = new CashInbodyAlarmUtil(this);
        util.unRegisterAlarm(alarmId);
    }





    // [START Override Listener]

    /**
     * [Data update listener from ViewHolder]
     * on/off 토글
     */
    @Override
    public void onOnOffClick(boolean isOnOff, int alarmId, String hour, String minute) {
        // [1]
        if (isOnOff) {
            // The system alarm is changed first; after that, the presenter updates its list and
            // saves it.
            registerAlarm(alarmId, hour, minute);
        }
        // [2]
        else {
            unRegisterAlarm(alarmId);
        }
        // [ON / OFF listener viewHolder]
        // 리스트 변경
        mPresenter.switchAlarm(alarmId, isOnOff);
    }

    /**
     * [Data update listener from ViewHolder]
     * 삭제 체크 처리
     * @param isDelete
     * @param alarmId
     */
    @Override
    public void onDeleteCheckClick(boolean isDelete, int alarmId) {
        // Only the flag on the matching item changes here. Checked items are removed when the menu
        // is tapped again to leave edit mode.
        mPresenter.checkDeleteAlarm(isDelete, alarmId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The add button is the only view handled here.
        if (id == R.id.fab_add_alarm) {
            mPresenter.onClickAddAlarm();
        }
    }

    // [START AppBar Listener]
    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        mPresenter.onClickAppBarMenu();
    }

}
