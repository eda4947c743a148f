/*
 * Backs a list of scanned devices: the scanning screen feeds devices in through addItem and
 * empties the list with removeAllItem. Each row is the one-line system layout, and a tap reports
 * that row's device to the listener set with setOnItemClickListener.
 */
package com.dalritix.dalritix.cashwear.cashband.adapter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The watches found by a scan, one row each (name, or address when the watch gives no name); a
 * device already listed is not added twice. A tap hands the device to the listener.
 */
public class SearchDeviceListAdapter extends RecyclerView.Adapter<SearchDeviceListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(BluetoothDevice device);
    }

    private final ArrayList<BluetoothDevice> mDevices = new ArrayList<>();
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void addItem(BluetoothDevice device) {
        // A scan reports the same device many times; this keeps one row per device, using
        // BluetoothDevice's own equality.
        if (mDevices.contains(device)) return;
        mDevices.add(device);
        // The new device is at the end, so its position is size minus one; a third device goes in
        // at 2.
        notifyItemInserted(mDevices.size() - 1);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeAllItem() {
        mDevices.clear();
        // Every row goes at once, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BluetoothDevice device = mDevices.get(position);
        String name = device.getName();
        // A null or empty name falls back to the hardware address, so no row is blank.
        holder.name.setText(name != null && !name.isEmpty() ? name : device.getAddress());
        // The listener is read at tap time, so one set after binding still gets taps; the device
        // is the one bound to this row.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(device);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // text1 is the text view of the system layout inflated above.
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
