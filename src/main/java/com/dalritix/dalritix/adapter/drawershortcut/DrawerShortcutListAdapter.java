/*
 * Backs a RecyclerView of drawer shortcuts in either a horizontal-list or a grid style, fixed for
 * the whole adapter by the type passed to the constructor. Callers fill it with setList and then
 * call notifyAdapter, because setList only swaps the list reference and does not refresh. Each row
 * uses the holder for the chosen style, and all holders report taps to the same listener.
 */
package com.dalritix.dalritix.adapter.drawershortcut;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.listener.OnClickShortcutListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.dalritix.util.model.DrawerShortcut;

import java.util.ArrayList;

public class DrawerShortcutListAdapter extends RecyclerView.Adapter<  RecyclerView.ViewHolder>
        implements DrawerShortcutListAdapterContract.View, DrawerShortcutListAdapterContract.Model {

    private Context mContext;

    private OnClickShortcutListener mOnClickShortcutListener;

    /**
     * Holds HOLDER_TYPE_GRID or HOLDER_TYPE_HORIZONTAL. Any value other than the grid one selects
     * the list-style holder.
     */
    private int mHolderType;
    private ArrayList<DrawerShortcut> mMenuList;

    public static final int HOLDER_TYPE_HORIZONTAL = 0;
    public static final int HOLDER_TYPE_GRID = 1;

    public DrawerShortcutListAdapter(Context context, int list_type, OnClickShortcutListener listener) {
        mContext = context;
        mHolderType = list_type;
        mOnClickShortcutListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored because every holder follows the adapter-wide style. This is what
        // makes the cast in onBindViewHolder, based on the same check, always match.
        if (mHolderType == HOLDER_TYPE_GRID) {
            return new DrawerShortcutGridListViewHolder(mContext, parent,mOnClickShortcutListener);
        } else {
            return new DrawerShortcutListViewHolder(mContext, parent, mOnClickShortcutListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (mHolderType == HOLDER_TYPE_GRID) {
            ((DrawerShortcutGridListViewHolder) holder).bind(mMenuList.get(position));
        } else {
            ((DrawerShortcutListViewHolder) holder).bind(mMenuList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mMenuList);
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<DrawerShortcut> list) {
        mMenuList = list;

    }
}
