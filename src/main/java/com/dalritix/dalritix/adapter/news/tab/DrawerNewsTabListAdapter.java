/*
 * RecyclerView adapter that shows a list of news tabs and highlights one selected tab. setList
 * only stores the list; the list is drawn once notifyAdapter or selectTab runs. selectTab moves
 * the highlight by clearing the flag on the previously selected entry, setting it on the new one,
 * then redrawing every row. The click listener is handed to each holder when the holder is
 * created, so setOnClickListener must be called before the list is first laid out.
 */
package com.dalritix.dalritix.adapter.news.tab;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.listener.OnClickNewTabListener;
import com.dalritix.dalritix.model.ZumNewsTabSelector;
import com.dalritix.dalritix.util.ListUtil;

import java.util.ArrayList;

public class DrawerNewsTabListAdapter extends RecyclerView.Adapter<DrawerNewsTabListViewHolder> implements DrawerNewsTabListAdapterContract.View, DrawerNewsTabListAdapterContract.Model {
    private ArrayList<ZumNewsTabSelector> mTabList;
    private OnClickNewTabListener mOnClickNewTabListener;
    /**
     * Index of the tab whose select flag is currently set; it starts at 0, so the first selectTab
     * call clears tab 0 whether or not it was set.
     */
    private int mBeforeSelectedPosition = 0;
    private Context mContext;

    public DrawerNewsTabListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public DrawerNewsTabListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is captured now, so a listener set after holders exist does not reach those
        // holders.
        return new DrawerNewsTabListViewHolder(mContext, parent, mOnClickNewTabListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DrawerNewsTabListViewHolder holder, int position) {
        holder.bind(mTabList.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mTabList);
    }

    @Override
    public void selectTab(int position) {
        // With no list or an empty list there is nothing to mark, so selection is skipped and no
        // redraw happens.
        if (mTabList == null || mTabList.size() == 0) {
            return;
        }

        // Selecting 2 while 0 is selected clears tab 0, records 2 and sets tab 2; position must be
        // a valid index in the list.
        mTabList.get(mBeforeSelectedPosition).setSelect(false);
        mBeforeSelectedPosition = position;
        mTabList.get(position).setSelect(true);
        notifyAdapter();
    }

    @Override
    public void setOnClickListener(OnClickNewTabListener listener) {
        mOnClickNewTabListener = listener;
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<ZumNewsTabSelector> list) {
        // The reference is kept as given and no redraw is triggered here.
        mTabList = list;
    }
}
