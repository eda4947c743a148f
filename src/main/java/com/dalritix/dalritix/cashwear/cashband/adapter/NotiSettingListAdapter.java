/*
 * Lists installed apps alphabetically, each with its icon and, outside BandNotiMainAppActivity, a
 * switch that marks the app for notifications. Toggling a switch writes isEnabled on the shared
 * InstallAppInfo, recounts the enabled apps and reports the changed item through the
 * OnCheckedChanged listener. Once eight apps are enabled, switches of apps still off are bound as
 * disabled, while enabled ones can still be turned off.
 */
package com.dalritix.dalritix.cashwear.cashband.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.cashband.BandNotiMainAppActivity;
import com.dalritix.dalritix.model.InstallAppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NotiSettingListAdapter extends RecyclerView.Adapter<NotiSettingListAdapter.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
    private ArrayList<InstallAppInfo> mList;

    /**
     * Cleared when the adapter belongs to BandNotiMainAppActivity; rows then bind only the name
     * and icon, and no switch is set up.
     */
    private boolean isOtherActivityList = true;
    private boolean isSwitchEnabled = true;
    /**
     * checkedStatus keeps checkedCnt and isSwitchEnabled: the count stops at 8, and
     * isSwitchEnabled turns false once that cap is reached.
     */
    private int checkedCnt = 0;

    private Context mContext;

    private OnCheckedChanged listener;

    public interface OnCheckedChanged {
        void onChange(InstallAppInfo info);
    }

    public NotiSettingListAdapter(Context context) {
        mContext = context;

        if(context instanceof BandNotiMainAppActivity) {
            isOtherActivityList = false;
        }
    }

    /**
     * Sorts the caller's list in place by name, ignoring case, and keeps it by reference; the
     * count is redone before notifying so rows bind against the current limit.
     */
    public void setList(ArrayList<InstallAppInfo> list) {
        Collections.sort(list, new Comparator<InstallAppInfo>() {
            @Override
            public int compare(InstallAppInfo item1, InstallAppInfo item2) {
                return item1.name.compareToIgnoreCase(item2.name);
            }
        });

        mList = list;

        checkedStatus();

        notifyDataSetChanged();
    }

    private void checkedStatus() {
        checkedCnt = 0;
        isSwitchEnabled = true;

        // The loop breaks at 8, so checkedCnt never exceeds 8; ten enabled apps give a count of 8
        // with isSwitchEnabled false.
        for (InstallAppInfo info : mList) {
            if (info.isEnabled == 1) {
                checkedCnt++;
            }

            if (checkedCnt >= 8) {
                isSwitchEnabled = false;
                break;
            }
        }
    }

    @Override
    public NotiSettingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_app_noti_switch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            holder.tv_app_name.setText(mList.get(position).name);

            if (isOtherActivityList) {
                // At the limit, only switches that are off get disabled; switches that are on stay
                // usable so the user can free a slot.
                if ((isSwitchEnabled == false) && (mList.get(position).isEnabled == 0)) {
                    holder.sw_app.setEnabled(false);
                } else {
                    holder.sw_app.setEnabled(true);
                }

                holder.sw_app.setVisibility(View.VISIBLE);
                holder.sw_app.setChecked((mList.get(position).isEnabled == 1) ? true : false);
                holder.sw_app.setOnCheckedChangeListener(this);
                // The position tag is how onCheckedChanged finds this row's InstallAppInfo.
                holder.sw_app.setTag(position);
            }

            // The icon is looked up by package name; if the package is not found, the catch leaves
            // the name and switch already bound and the icon unset.
            Drawable drawable = mContext.getPackageManager().getApplicationIcon(mList.get(position).appPackage);
            holder.iv_app_icon.setImageDrawable(drawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if ((mList == null) || (mList.size() == 0)) {
            return;
        }

        InstallAppInfo info = mList.get((Integer) buttonView.getTag());
        // Writes straight into the shared item in mList, so the caller's list sees the change too.
        info.isEnabled = (isChecked) ? 1 : 0;

        // The count is redone so getCheckedCnt reflects the toggle; nothing is notified here, so
        // other rows' enabled state only changes when they are next bound.
        checkedStatus();

        // setOnCheckedChanged must be called before the user can toggle any switch.
        listener.onChange(info);
    }

    public void setOnCheckedChanged(OnCheckedChanged listener) {
        this.listener = listener;
    }

    /**
     * Capped at 8 by checkedStatus.
     */
    public int getCheckedCnt() {
        return checkedCnt;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the row
        // it was created for.
        return position;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_app_icon;
        private TextView tv_app_name;
        private SwitchCompat sw_app;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
            tv_app_name = itemView.findViewById(R.id.tv_app_name);
            sw_app = itemView.findViewById(R.id.sw_app);
        }
    }
}
