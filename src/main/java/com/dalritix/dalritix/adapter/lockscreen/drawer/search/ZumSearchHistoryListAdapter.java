/*
 * Shows recent search words, newest first. setList reverses the incoming list in place and then
 * stores it. Each row reports its clicks back through PositionCallback with the view id and
 * position. The adapter then passes the matching word to the registered listener, either to open
 * it or to delete it.
 */
package com.dalritix.dalritix.adapter.lockscreen.drawer.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnZumSearchItemClickListener;
import com.dalritix.dalritix.listener.PositionCallback;
import com.dalritix.util.network.model.ZumSearchWord;

import java.util.ArrayList;
import java.util.Collections;

public class ZumSearchHistoryListAdapter extends RecyclerView.Adapter<ZumSearchHistoryListViewHolder>
        implements PositionCallback, ZumSearchHistoryListAdapterContract.Model,
        ZumSearchHistoryListAdapterContract.View {

    private ArrayList<ZumSearchWord.Result> mHistoryWords;
    /**
     * setOnClickListener must be called before rows are clicked, because onClickItem calls this
     * listener without a null check.
     */
    private OnZumSearchItemClickListener mOnZumSearchItemClickListener;

    @Override
    public ZumSearchHistoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View lv = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_search_zum_history, parent, false);
        // Passes itself as the PositionCallback, so row clicks come back to onClickItem.
        return new ZumSearchHistoryListViewHolder(lv, this);
    }

    @Override
    public void onBindViewHolder(ZumSearchHistoryListViewHolder holder, final int position) {
        // The position is passed on so the holder can tag its clickable views with it.
        holder.bind(mHistoryWords.get(position), position);
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<?> list) {
        // Reverses the caller's own list, which is then stored as is. For example, [a, b, c] shows
        // as c, b, a, and passing the same list again flips it back. A null list throws
        // NullPointerException here.
        Collections.reverse(list);
        mHistoryWords = (ArrayList<ZumSearchWord.Result>) list;
        notifyAdapter();
    }

    @Override
    public void setOnClickListener(OnZumSearchItemClickListener listener) {
        mOnZumSearchItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setList has stored a list.
        return mHistoryWords == null ? 0 : mHistoryWords.size();
    }

    @Override
    public void onClickItem(int viewId, int position) {
        // Clicks on the date view never match a case, and any other id is ignored too.
        switch (viewId) {
            case R.id.tv_history_word: //검색 기록 아이템 클릭
                mOnZumSearchItemClickListener.moveWordItem(mHistoryWords.get(position));
                break;

            case R.id.iv_delete_btn: //검색 기록 삭제 버튼 클릭
                mOnZumSearchItemClickListener.deleteWord(mHistoryWords.get(position));
                break;
        }
    }
}
