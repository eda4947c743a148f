/*
 * Lets the user choose which app notifications are forwarded. Three switches cover the Kakao and
 * Facebook packages and SMS, a list shows the other enabled apps, and a row opens
 * BandNotiOtherAppActivity to pick more. onCreate builds the PackageInfoManager and the permission
 * dialog, then finds the views. Each onResume reads stored state back into the switches, rebuilds
 * the list, and enables or hides the controls depending on the permission answer. Switch changes
 * reach onCheckedChanged, which saves app states through PackageInfoManager and saves the SMS
 * choice to the default SharedPreferences.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.adapter.NotiSettingListAdapter;
import com.dalritix.dalritix.cashwear.cashband.dialog.KakaoNotiDialog;
import com.dalritix.dalritix.cashwear.cashband.dialog.NotificationPermissionDialog;
import com.dalritix.dalritix.cashwear.cashband.util.PackageInfoManager;
import com.dalritix.dalritix.model.InstallAppInfo;

import java.util.ArrayList;

public class BandNotiMainAppActivity extends NoneMenuAppBarActivity implements CompoundButton.OnCheckedChangeListener {
    // 스위치버튼
    private SwitchCompat sw_kakao, sw_face, sw_msg;
    private RecyclerView rv_app_noti_list;
    private RelativeLayout rl_other_apps;
    private NotiSettingListAdapter mNotiSettingListAdapter;
    private PackageInfoManager mPkgInfoManager;
    private final String mKakaoPackageName = "com.kakao.talk";
    private final String mFaceBookPackageName = "com.facebook.katana";
    /**
     * Its isAlreadyAllow answer is checked again on every onResume, so the controls follow the
     * current answer rather than the one at creation.
     */
    private NotificationPermissionDialog mNotiPermissionDialog;
    /**
     * True while setSwitchButton restores the Kakao switch. Callbacks in that time never open KakaoNotiDialog.
     */
    private boolean isEnterActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_main_noti_setting);
        setAppBarTitle(R.string.band_send_notification_setting_title);
        mPkgInfoManager = new PackageInfoManager(this);
        mNotiPermissionDialog = new NotificationPermissionDialog(this);
        // Shown each time this screen is created, before initView finds the views.
        mNotiPermissionDialog.show();
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs before the permission check, so the switches hold their stored values even while
        // disabled. setChecked calls back only when the value changes, and that callback then
        // writes back the value just read.
        setSwitchButton();
        // Rebuilt on every resume so the list matches what PackageInfoManager holds at that
        // moment.
        mNotiSettingListAdapter.setList(getBottomList());
        // 알림 권한이 없으면 설정을 비활성화
        if (!mNotiPermissionDialog.isAlreadyAllow()) {
            // Without permission, all three switches are disabled, and both the list and the row
            // that opens the other-app screen are hidden.
            sw_kakao.setEnabled(false);
            sw_face.setEnabled(false);
            sw_msg.setEnabled(false);
            rl_other_apps.setVisibility(View.GONE);
            rv_app_noti_list.setVisibility(View.GONE);
        } else {
            sw_kakao.setEnabled(true);
            sw_face.setEnabled(true);
            sw_msg.setEnabled(true);
            rl_other_apps.setVisibility(View.VISIBLE);
            rv_app_noti_list.setVisibility(View.VISIBLE);
        }
    }


    private void initView() {
        sw_kakao = findViewById(R.id.sw_kakao);
        sw_face = findViewById(R.id.sw_face);
        sw_msg = findViewById(R.id.sw_msg);
        rl_other_apps = findViewById(R.id.rl_other_apps);
        rl_other_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BandNotiMainAppActivity.this, BandNotiOtherAppActivity.class));
                // The next screen slides in from the bottom, and this screen gets no exit
                // animation.
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);
            }
        });
        // Listeners are attached here, before onResume calls setSwitchButton, so restoring stored
        // values also passes through onCheckedChanged.
        sw_kakao.setOnCheckedChangeListener(this);
        sw_face.setOnCheckedChangeListener(this);
        sw_msg.setOnCheckedChangeListener(this);
        mNotiSettingListAdapter = new NotiSettingListAdapter(this);
        rv_app_noti_list = findViewById(R.id.rv_app_noti_list);
        rv_app_noti_list.setAdapter(mNotiSettingListAdapter);
        rv_app_noti_list.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list does not scroll on its own inside the layout around
        // it.
        rv_app_noti_list.setNestedScrollingEnabled(false);
    }


    // 기본 제공 앱을 제외한 나머지를 반환함
    private ArrayList<InstallAppInfo> getBottomList() {
        // Returns a new list and never null; it is empty when PackageInfoManager has no apps. An
        // entry is kept only if it is non-null, matches no package in getDefaultApps, and has
        // isEnabled 1. Example: for A (a default app), B with isEnabled 1 and C with isEnabled 0,
        // only B is returned.
        ArrayList<InstallAppInfo> allList = mPkgInfoManager.getAllList();
        ArrayList<InstallAppInfo> list = new ArrayList<>();
        if (allList == null || allList.size() == 0) {
            return list;
        }
        // 제외할 앱 목록
        ArrayList<InstallAppInfo> defaultApps = mPkgInfoManager.getDefaultApps();
        boolean isDefault;
        for (InstallAppInfo app : allList) {
            isDefault = false;
            if (app != null) {
                for (InstallAppInfo exApp : defaultApps) {
                    // The scan goes on after a match, but a match is only recorded and never
                    // undone.
                    if (app.appPackage.equals(exApp.appPackage)) {
                        isDefault = true;
                    }
                }
            }
            // 기본 제공 앱이 아닐때
            if (!isDefault && app != null && app.isEnabled == 1) {
                list.add(app);
            }
        }
        return list;
    }


    // 메인 스위치 버튼 값 세팅
    private void setSwitchButton() {
        // A switch whose package has no stored info keeps its current state. Only isEnabled 1
        // counts as on.
        InstallAppInfo kakaoApp = mPkgInfoManager.getAppInfoFromPackage(mKakaoPackageName);
        if (kakaoApp != null) {
            boolean kakaoState = kakaoApp.isEnabled == 1;
            isEnterActivity = true;
            sw_kakao.setChecked(kakaoState);
            // Safe to clear right away because setChecked runs onCheckedChanged before it returns.
            isEnterActivity = false;
        }
        InstallAppInfo faceApp = mPkgInfoManager.getAppInfoFromPackage(mFaceBookPackageName);
        if (faceApp != null) {
            boolean faceState = faceApp.isEnabled == 1;
            sw_face.setChecked(faceState);
        }
        // SMS forwarding counts as on when this key was never written. onCheckedChanged writes the
        // same key.
        boolean smsState = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("CASHBAND_SMS_NOTIFYCATION", true);
        sw_msg.setChecked(smsState);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        switch (buttonView.getId()) {
            // 카카오
            case R.id.sw_kakao:
                // The state is stored before the dialog check, so both user taps and restores save
                // the value.
                mPkgInfoManager.updateAppInfo(mKakaoPackageName, isChecked);
                // Kakao callbacks from setSwitchButton restoring state are skipped. The dialog
                // only appears for other changes that turn the switch on.
                if (!isEnterActivity) {
                    if (isChecked) {
                        KakaoNotiDialog dialog = new KakaoNotiDialog(this);
                        dialog.show();
                    }
                }
                // Cleared here as well, so the flag never lasts beyond one Kakao callback.
                isEnterActivity = false;
                break;
            // 페북
            case R.id.sw_face:
                mPkgInfoManager.updateAppInfo(mFaceBookPackageName, isChecked);
                break;
            // SMS
            case R.id.sw_msg:
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putBoolean("CASHBAND_SMS_NOTIFYCATION", isChecked);
                // apply writes in the background. setSwitchButton reads the value back on the next
                // resume.
                editor.apply();
                break;
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }
}
