/*
 * Shows installed-app style entries, an icon and a name, in a dialog's RecyclerView. setList
 * supplies the data and notifyAdapter redraws every row. Taps come back as row positions through
 * the OnPositionCallbackListener, which each holder takes when it is created, so the listener must
 * be set before rows are first built.
 */
package com.dalritix.dalritix.adapter.addapp;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.model.AddAppInfo;
import com.dalritix.dalritix.util.ListUtil;

import java.util.List;

public class AddAppDialogListAdapter extends RecyclerView.Adapter<AddAppListViewHolder> implements
        AddAppDialogListAdapterContract.View,
        AddAppDialogListAdapterContract.Model {

    private List<AddAppInfo> mPartnerList;
    private Context mContext;
    private AddAppListViewHolder.OnPositionCallbackListener mOnPositionCallbackListener;

    public AddAppDialogListAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public AddAppListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is captured at creation, so setting it later does not reach existing
        // holders.
        return new AddAppListViewHolder(mContext, parent, mOnPositionCallbackListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AddAppListViewHolder holder, int position) {
        // The position passed here is the one the holder reports when tapped. It is refreshed on
        // every bind, so after notifyAdapter each visible row reports its current index.
        holder.bind(mPartnerList.get(position), position);
    }

    @Override
    public int getItemCount() { return ListUtil.size(mPartnerList); }

    @Override
    public void notifyAdapter() { notifyDataSetChanged(); }

    @Override
    public void setList(List<AddAppInfo> overlayLive) { mPartnerList = overlayLive; }

    public void setOnPositionCallbackListener(AddAppListViewHolder.OnPositionCallbackListener onPositionCallbackListener) {
        this.mOnPositionCallbackListener = onPositionCallbackListener;
    }
}
