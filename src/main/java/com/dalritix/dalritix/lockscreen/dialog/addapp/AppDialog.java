/*
 * Shows a dimmed, title-less dialog listing installed non-system apps that have a launch intent,
 * sorted by label, and lets the user pick one to add to a slash-separated package list kept in
 * preferences. Filtering runs on the calling thread; sorting and loading labels and icons run on a
 * worker thread, which then posts the list setup to the main looper and hides the progress bar. A
 * tapped row's position indexes mInfos, so the adapter rows and mInfos must stay in the same
 * order. After any pick, new or already stored, the dialog closes and the listener is called.
 */
package com.dalritix.dalritix.lockscreen.dialog.addapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.addapp.AddAppDialogListAdapter;
import com.dalritix.dalritix.adapter.addapp.AddAppListViewHolder;
import com.dalritix.dalritix.model.AddAppInfo;
import com.dalritix.preference.SSP;
import com.dalritix.util.common.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppDialog extends Dialog {

    private Context mContext;
    private PackageManager mPackageManager;

    private RecyclerView rvAppList;
    private AddAppDialogListAdapter mAddAppDialogListAdapter;
    private TextView tvTitle;
    private ProgressBar progress;
    /**
     * Sorted app list that adapter positions index into; it stays null until the worker thread
     * assigns it.
     */
    private List<ApplicationInfo> mInfos;

    private OnFinishAddAppListener mOnFinishAddAppListener;

    /**
     * The context must be an Activity because it is cast for setOwnerActivity; any other context
     * throws ClassCastException. The no-title feature is requested before setContentView, since
     * Android rejects window features once content has been added.
     */
    public AppDialog(Context context, OnFinishAddAppListener mOnFinishAddAppListener) {
        super(context);
        mContext = context;
        mPackageManager = context.getPackageManager();
        this.mOnFinishAddAppListener = mOnFinishAddAppListener;

        setOwnerActivity((Activity) context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Darkens what lies behind the dialog to 80 percent of full dim.
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dialog_app);
        initView();
        initListAdapter();
    }

    private void initView(){
        tvTitle = findViewById(R.id.tvTitle);
        progress = findViewById(R.id.progress);
        rvAppList = findViewById(R.id.rv_app_list);
    }

    private void initListAdapter(){
        mAddAppDialogListAdapter = new AddAppDialogListAdapter(mContext);
        mAddAppDialogListAdapter.setOnPositionCallbackListener(new AddAppListViewHolder.OnPositionCallbackListener() {
            @Override
            public void onClick(int adapterPosition) {
                // Row positions match mInfos because the adapter's items were built from that same
                // sorted list in order.
                ApplicationInfo applicationInfo = mInfos.get(adapterPosition);
                writeAppToDB(applicationInfo);
            }
        });

        final List<ApplicationInfo> appList = mPackageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        // System-flagged apps and apps without a launch intent are removed in place. After a
        // removal, i-- lets the loop revisit the same index: if index 3 is removed, the item that
        // was at 4 shifts to 3 and is checked next instead of being skipped.
        for (int i = 0; i < appList.size(); i++) {
            ApplicationInfo appInfo = appList.get(i);
            Intent intentForPackage = getContext().getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM)!= 0 || intentForPackage == null) { // 시스템앱, intentFilter 가 없는경우 리스트에서 제외
                appList.remove(i);
                i--;
            }
        }

        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Collections.sort(appList, new Comparator<ApplicationInfo>() {
                    @Override
                    public int compare(ApplicationInfo o1, ApplicationInfo o2) {
                        // Labels are compared with String.compareTo, so the order is
                        // case-sensitive by character code; for example "Zebra" sorts before
                        // "apple".
                        return o1.loadLabel(mPackageManager).toString().compareTo(o2.loadLabel(mPackageManager).toString());
                    }
                });

                final List<AddAppInfo> infos = new ArrayList<>();
                // mInfos is set to the sorted list before the display items are built from it,
                // keeping both in the same order.
                mInfos = appList;
                for (ApplicationInfo applicationInfo : appList) {
                    AddAppInfo addAppInfo = new AddAppInfo();
                    addAppInfo.setAppIcon(applicationInfo.loadIcon(mPackageManager));
                    // Appending "" turns the CharSequence label into a String.
                    addAppInfo.setAppName(applicationInfo.loadLabel(mPackageManager) + "");
                    infos.add(addAppInfo);
                }

                // View changes must happen on the main thread, so the list setup is posted through
                // a handler bound to the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rvAppList != null && mAddAppDialogListAdapter != null && progress != null) {
                            rvAppList.setLayoutManager(new LinearLayoutManager(mContext));
                            rvAppList.setAdapter(mAddAppDialogListAdapter);
                            mAddAppDialogListAdapter.setList(infos);
                            progress.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Stored format is each package name followed by "/", such as "a.b/c.d/". Prefixing "/" to the
     * stored text and searching for "/pkg/" matches whole entries only: with "com.x.app/" stored,
     * package "x.app" gives "/x.app/", which "/com.x.app/" does not contain. An already stored
     * package leaves the list unchanged but still dismisses and notifies.
     */
    private void writeAppToDB(ApplicationInfo applicationInfo) {
        String addAppList = SSP.getString("LOCKSCREEN_DRAWER_ADD_APP_LIST", "");
        // 이미 저장된 앱이면 다시 저장하지 않음
        if (!ObjectUtils.isEmpty(addAppList) && ("/" + addAppList).contains("/" + applicationInfo.packageName + "/")) {
            dismiss();
            mOnFinishAddAppListener.onFinish();
            return;
        }

        // The new name goes at the end with its trailing "/", keeping the format the duplicate
        // check relies on.
        addAppList = addAppList + applicationInfo.packageName + "/";

        SSP.edit().put("LOCKSCREEN_DRAWER_ADD_APP_LIST", addAppList).apply();

        dismiss();
        mOnFinishAddAppListener.onFinish();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Called after the dialog dismisses on a pick, whether the app was added or already present.
     */
    public interface OnFinishAddAppListener {
        void onFinish();
    }
}
