/*
 * Backs a RecyclerView of found Bluetooth devices. setListData swaps in a new list and redraws
 * every row. Each row holder is built with whatever click listener the adapter holds at that
 * moment, and binding hands the device at a position to its holder.
 */
package com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodySearchList;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.cashwear.inbody.inbodyUtils.ExtendedBluetoothDevice;
import com.dalritix.dalritix.listener.OnCashInbodySearchItemClickListener;
import com.dalritix.dalritix.util.ListUtil;

import java.util.ArrayList;

public class CashInbodySearchListAdapter extends RecyclerView.Adapter<CashInbodySearchListViewHolder>
                                         implements CashInbodySearchContract.View, CashInbodySearchContract.Model{

    private Context mContext;
    /**
     * Holds the caller's own list, not a copy, so later edits to it appear only after another
     * setListData or notify call.
     */
    private ArrayList<ExtendedBluetoothDevice> mDeviceLists;
    private OnCashInbodySearchItemClickListener mOnCashInbodySearchItemClickListener;

    public CashInbodySearchListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public CashInbodySearchListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CashInbodySearchListViewHolder(mContext, parent, mOnCashInbodySearchItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CashInbodySearchListViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, so get() stays within the
        // list.
        holder.bindView(mDeviceLists.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mDeviceLists);
    }

    @Override
    public void setListData(ArrayList<ExtendedBluetoothDevice> listData) {
        mDeviceLists = listData;
        // Redraws all rows, because nothing here tracks which items changed between the old and
        // the new list.
        notifyDataSetChanged();
    }

    @Override
    public int deviceListSize() {
        // Reuses the adapter's own count, so callers see exactly the number of rows RecyclerView
        // draws.
        return getItemCount();
    }

    /**
     * Call this before rows are first shown: a holder copies the listener when it is created, so
     * holders made earlier keep the old value.
     */
    public void setOnClickListener(OnCashInbodySearchItemClickListener onCashInbodySearchItemClickListener){
        this.mOnCashInbodySearchItemClickListener = onCashInbodySearchItemClickListener;
    }
}
