/*
 * Shows every app that getNotiEnabledApps returns, lets the user toggle each one, and shows the
 * checked count against CHECK_APP_COUNT in the app bar. The lookup finishes in a callback while a
 * progress dialog is showing. The adapter and list are built only in that callback, so onChange
 * cannot run before the result arrives. Each toggle is saved at once through updateAppInfo, and
 * onDestroy dismisses the dialog if the screen closes while it is still up.
 */
package com.dalritix.dalritix.cashwear.cashband;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.activity.appbar.NoneMenuAppBarActivity;
import com.dalritix.dalritix.cashwear.cashband.adapter.NotiSettingListAdapter;
import com.dalritix.dalritix.cashwear.cashband.util.PackageInfoManager;
import com.dalritix.dalritix.model.InstallAppInfo;

import java.util.ArrayList;
import java.util.Locale;

public class BandNotiOtherAppActivity extends NoneMenuAppBarActivity implements NotiSettingListAdapter.OnCheckedChanged {
    /**
     * Upper count shown in the title and the count at which a toast warns. This class does not
     * block further checks itself.
     */
    public static final int CHECK_APP_COUNT = 8;
    private NotiSettingListAdapter notiSettingListAdapter;
    private PackageInfoManager packageInfoManager;
    private ProgressDialog progress;
    private String appBarTitleStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashband_other_noti_setting);
        // The title shows 0 checked until the app list arrives.
        updateAppBarTitle(0);
        initOtherAppList();

    }


    private void updateAppBarTitle(int checkedCnt) {
        // The title text is looked up once and then cached. With 3 apps checked, the bar shows the
        // title followed by (3/8).
        if (appBarTitleStr.isEmpty()) {
            appBarTitleStr = getString(R.string.band_send_notification_setting_other_title);
        }
        setAppBarTitle(String.format(Locale.getDefault(), "%s (%d/%d)", appBarTitleStr, checkedCnt, CHECK_APP_COUNT));

    }

    private void initOtherAppList() {
        progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.cashband_progress_message));
        progress.show();
        packageInfoManager = new PackageInfoManager(this);
        packageInfoManager.getNotiEnabledApps(new PackageInfoManager.OnAppFinderFinishListener() {
            @Override
            public void onResult(ArrayList<InstallAppInfo> result) {
                // Views are created here, after the result, so the adapter exists before setList
                // and onChange.
                progress.dismiss();
                initView();
                notiSettingListAdapter.setList(result);
                updateAppBarTitle(notiSettingListAdapter.getCheckedCnt());
            }
        });
    }


    private void initView() {
        notiSettingListAdapter = new NotiSettingListAdapter(this);
        notiSettingListAdapter.setOnCheckedChanged(this);
        RecyclerView rv_app_noti_list = findViewById(R.id.rv_app_noti_list);
        rv_app_noti_list.setAdapter(notiSettingListAdapter);
        rv_app_noti_list.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public void onChange(InstallAppInfo installAppInfo) {
        packageInfoManager.updateAppInfo(installAppInfo);
        // The whole list is redrawn after the save, and the new count is then read from the
        // adapter.
        notiSettingListAdapter.notifyDataSetChanged();
        // 토스트로 max check를 알림
        int checkedCnt = notiSettingListAdapter.getCheckedCnt();
        updateAppBarTitle(checkedCnt);
        // Fires at 8 and above, so the toast repeats on every change while 8 or more apps are
        // checked, including unchecking from 9 down to 8.
        if (checkedCnt >= CHECK_APP_COUNT) {
            Toast.makeText(this, R.string.band_send_notification_setting_max_count_str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Covers closing the screen while the lookup is still running and the dialog is still
        // showing.
        if (progress != null) progress.dismiss();
        super.onDestroy();
    }
}
