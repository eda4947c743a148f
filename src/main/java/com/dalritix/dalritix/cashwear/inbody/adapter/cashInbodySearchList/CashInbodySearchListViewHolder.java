/*
 * Inflates and fills one row of the device search list. The row shows a device's name and the last
 * four hex digits of its address, and a tap passes the full address of the bound device to the
 * listener given at construction. bindView must run before any tap, since onClick reads the device
 * that bindView stored.
 */
package com.dalritix.dalritix.cashwear.inbody.adapter.cashInbodySearchList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.cashwear.inbody.inbodyUtils.ExtendedBluetoothDevice;
import com.dalritix.dalritix.listener.OnCashInbodySearchItemClickListener;
import com.dalritix.util.common.ObjectUtils;

public class CashInbodySearchListViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout clSearchItemParent;
    private TextView tvDeviceName, tvDeviceMacName;
    private Context mContext;
    private ExtendedBluetoothDevice mDevice;
    private OnCashInbodySearchItemClickListener mOnCashInbodySearchItemClickListener;

    public CashInbodySearchListViewHolder(Context context, @NonNull ViewGroup parent,
                                          OnCashInbodySearchItemClickListener onCashInbodySearchItemClickListener) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        super(LayoutInflater.from(context).inflate(R.layout.cash_inbody_search_list_item, parent, false));
        initView(this.itemView);
        mContext = context;
        mOnCashInbodySearchItemClickListener = onCashInbodySearchItemClickListener;
    }

    private void initView(View itemView) {
        clSearchItemParent = itemView.findViewById(R.id.cl_search_item_parent);
        tvDeviceName = itemView.findViewById(R.id.tv_device_name);
        tvDeviceMacName = itemView.findViewById(R.id.tv_device_mac_name);

        // The whole row container is the tap target, not just the texts.
        clSearchItemParent.setOnClickListener((view)-> onClick(view));
    }

    public void bindView(ExtendedBluetoothDevice device) {
        mDevice = device;

        // Strips the colons so the count of trailing characters covers hex digits only.
        String macNumber = device.device.getAddress().replace(":", "");
        // Example: AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF, and its last four characters give EEFF.
        String macShortNumber = macNumber.substring(macNumber.length() - 4);

        tvDeviceName.setText(device.device.getName());
        tvDeviceMacName.setText(macShortNumber);
    }

    public void onClick(View view){
        // With no listener the tap does nothing.
        if(!ObjectUtils.isEmpty(mOnCashInbodySearchItemClickListener)){
            mOnCashInbodySearchItemClickListener.connectDevice(mDevice.device.getAddress());
        }
    }
}
