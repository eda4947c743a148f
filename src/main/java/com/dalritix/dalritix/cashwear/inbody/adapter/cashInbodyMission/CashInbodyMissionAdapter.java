/*
 * Feeds a RecyclerView a fixed grid of 30 mission cells, each inflated from one layout and bound
 * by the view holder with the current mission count and the cell's position. Calling
 * setMissionCount stores the count and redraws every cell, so cells at positions below the count
 * switch to their stamped look.
 */
package com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodyMission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;

public class CashInbodyMissionAdapter extends RecyclerView.Adapter<CashInbodyMissionListViewHolder>
        implements CashInbodyMissionAdapterContract.View, CashInbodyMissionAdapterContract.Model {
    private Context mContext;
    private int mMissionCount = 0;

    public static final int TYPE_USER_BODY_INFO = 0;
    public static final int TYPE_INBODY_MISSION = 1;


    public CashInbodyMissionAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public CashInbodyMissionListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.cash_inbody_mission_item, parent, false);
        return new CashInbodyMissionListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CashInbodyMissionListViewHolder holder, int position) {
        holder.onBindView(mMissionCount, position);
    }

    @Override
    public int getItemCount() {
        // The grid is always 30 cells whatever the count; the holder's reward cells at positions
        // 9, 19 and 29 rely on this length.
        return 30;
    }

    @Override
    public void setMissionCount(int missionCount) {
        mMissionCount = missionCount;
        notifyDataSetChanged();
    }
}
