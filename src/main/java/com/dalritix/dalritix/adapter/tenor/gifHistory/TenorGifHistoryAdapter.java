/*
 * Shows the GIF history, newest first. setListData copies the values of an LRU map into a reversed
 * list and redraws every row. Each call replaces the whole list. The list stays null until
 * setListData is first called. As in the holder, the click listener is fixed when each holder is
 * created, so it must be set before the rows are laid out.
 */
package com.dalritix.dalritix.adapter.tenor.gifHistory;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.listener.OnTenorGifClickListener;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.network.model.TenorGifHistory;

import java.util.ArrayList;
import java.util.Collections;

public class TenorGifHistoryAdapter extends RecyclerView.Adapter<TenorGifHistoryViewHolder>
        implements TenorGifHistoryAdapterContract.View, TenorGifHistoryAdapterContract.Model {

    private Context mContext;
    private OnTenorGifClickListener mOnTenorGifClickListener;
    /**
     * The reversed copy of the map's values that the rows read from; it is rebuilt on every
     * setListData call.
     */
    private ArrayList<TenorGifHistory.History> mGifHistoryLists;
    /**
     * The map last passed in; later changes to it are not shown until setListData runs again.
     */
    private SimpleSize20LRUMap<String, TenorGifHistory.History> mHistoryLists;


    public TenorGifHistoryAdapter(Context context) {
        // Unlike the list, the context is set here; the list is first built in setListData.
        this.mContext = context;
    }
    @Override
    public TenorGifHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TenorGifHistoryViewHolder(mContext, parent, mOnTenorGifClickListener);
    }

    @Override
    public void onBindViewHolder(TenorGifHistoryViewHolder holder, int position) {
        holder.onBindView(mGifHistoryLists.get(position));
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mGifHistoryLists);
    }

    /*
     * Description : Adapter 리스트 데이터 저장
     * */
    @Override
    public void setListData(SimpleSize20LRUMap<String, TenorGifHistory.History> gifHistoryLists) {
        this.mHistoryLists = gifHistoryLists;

        // 최신순으로 보여주기 위해 데이터 역순
        mGifHistoryLists = new ArrayList<>(mHistoryLists.values());
        Collections.reverse(mGifHistoryLists);

        // Refresh Data
        notifyDataSetChanged();
    }


    /*
     * Description : Click Event Listener set
     * */
    public void setOnClickListener(OnTenorGifClickListener onTenorGifClickListener) {
        this.mOnTenorGifClickListener = onTenorGifClickListener;
    }
}
