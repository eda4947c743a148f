/*
 * Feeds a RecyclerView with alarm entries, one row per entry, through CashInbodyAlarmViewHolder.
 * setDataList sorts the given list in place by hour, then minute, and keeps it. setEditFlag
 * toggles whether the delete checkboxes are shown. Both methods rebind every row. The click
 * listener is handed to holders only when they are created, so setOnClickListener must be called
 * before rows are first laid out.
 */
package com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyAlarm;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.listener.OnAlarmDataClickListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.CashInbodyAlarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CashInbodyAlarmAdapter extends RecyclerView.Adapter<CashInbodyAlarmViewHolder> implements CashInbodyAlarmAdapterContract.View, CashInbodyAlarmAdapterContract.Model {


    private Context mContext;
    private OnAlarmDataClickListener mOnAlarmDataClickListener;
    /**
     * This is the same list object the caller passed to setDataList, not a copy, and it is null
     * until the first call.
     */
    private ArrayList<CashInbodyAlarm.Result> mAlarmLists;

    private boolean mIsEdit = false;

    public CashInbodyAlarmAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public CashInbodyAlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders keep the listener current at creation time, so changing it later reaches only
        // holders created afterwards.
        return new CashInbodyAlarmViewHolder(mContext, parent, mOnAlarmDataClickListener);
    }

    @Override
    public void onBindViewHolder(CashInbodyAlarmViewHolder holder, int position) {
        holder.onBindView(mAlarmLists.get(position), mIsEdit);
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mAlarmLists);
    }

    @Override
    public void setDataList(ArrayList<CashInbodyAlarm.Result> alarmLists) {

        //정렬
        Collections.sort(alarmLists, new Comparator<CashInbodyAlarm.Result>() {
            @Override
            public int compare(CashInbodyAlarm.Result lhs, CashInbodyAlarm.Result rhs) {
                // Times arrive as strings and are parsed on every comparison. A non-numeric value
                // throws NumberFormatException out of setDataList before the list is stored or
                // rows refresh.
                int leftTimeHour = Integer.parseInt(lhs.getTimeHour());
                int rightTimeHour = Integer.parseInt(rhs.getTimeHour());

                int leftTimeMinute = Integer.parseInt(lhs.getTimeMinute());
                int rightTimeMinute = Integer.parseInt(rhs.getTimeMinute());

                // Hour decides first and minute breaks ties, so 07:30 sorts before 08:05 and 08:05
                // before 08:40. Equal times keep their incoming order because Collections.sort is
                // stable.
                if (leftTimeHour < rightTimeHour) {
                    return -1;
                } else if (leftTimeHour > rightTimeHour) {
                    return 1;
                } else {
                    if (leftTimeMinute < rightTimeMinute) {
                        return -1;
                    } else if (leftTimeMinute > rightTimeMinute) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

            }
        });

        // The list is stored only after sorting, so getItemCount and onBindViewHolder see it in
        // order.
        this.mAlarmLists = alarmLists;
        notifyDataSetChanged();

    }

    @Override
    public void setEditFlag(boolean isEdit) {
        // Rebinding every row also clears each delete checkbox.
        mIsEdit = isEdit;
        notifyDataSetChanged();
    }


    public void setOnClickListener(OnAlarmDataClickListener onClickListener) {
        this.mOnAlarmDataClickListener = onClickListener;
    }

}
