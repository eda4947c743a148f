/*
 * Adapter showing one checkbox row per entry in a list of booleans, with each entry deciding
 * whether its row's checkbox is checked. The row count is the list size. Every row shares one
 * click listener supplied by the caller, and each row's tag holds its position so that listener
 * can tell which row was tapped.
 */
package com.dalritix.dalritix.adapter.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.dalritix.R;

import java.util.ArrayList;

public class MyTeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<Boolean> booleans;

    private View.OnClickListener mOnClickListener;

    public MyTeamListAdapter(Context context, View.OnClickListener listener, ArrayList<Boolean> check) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mOnClickListener = listener;
        // The list is kept by reference, so the caller's later edits show up after the adapter is
        // notified.
        booleans = check;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.my_group_list_item,parent,false);
        return new VIewHolder(view,mOnClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The position is stored as the row tag for the shared click listener to read back.
        holder.itemView.setTag(position);
        ((VIewHolder) holder).cb_select_group.post(new Runnable() {
            @Override
            public void run() {
                ((VIewHolder) holder).cb_select_group.setChecked(booleans.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per boolean entry.
        return booleans.size();
    }

    public class VIewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_select_group) AppCompatCheckBox cb_select_group;
        public VIewHolder(@NonNull View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The same listener is attached to the whole row of every holder.
            itemView.setOnClickListener(onClickListener);
        }
    }
}
