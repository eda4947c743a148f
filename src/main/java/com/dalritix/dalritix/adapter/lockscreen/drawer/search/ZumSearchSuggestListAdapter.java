/*
 * Shows suggested search words and highlights the part of each that matches the current input.
 * refreshHighlightWord normalizes the input and redraws every row. Each bind passes the word to
 * the row. Row clicks come back through PositionCallback and are passed to the listener, either to
 * open the word or to copy it.
 */
package com.dalritix.dalritix.adapter.lockscreen.drawer.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnZumSearchItemClickListener;
import com.dalritix.dalritix.listener.PositionCallback;
import com.dalritix.dalritix.util.ListUtil;
import com.dalritix.util.network.model.ZumSearchWord;

import java.util.ArrayList;

public class ZumSearchSuggestListAdapter extends RecyclerView.Adapter<ZumSearchSuggestListViewHolder>
        implements PositionCallback, ZumSearchSuggestListAdapterContract.Model,
        ZumSearchSuggestListAdapterContract.View {

    private ArrayList<ZumSearchWord.Result> mSuggestWords;
    /**
     * Stored lowercased with all spaces removed. It stays null until refreshHighlightWord runs, so
     * that must happen before rows bind, because the holder searches for this value.
     */
    private String mHighlightWord;
    private OnZumSearchItemClickListener mOnZumSearchItemClickListener;

    public void refreshHighlightWord(String word) {
        // For example, "Ice Cream" becomes "icecream". Only the space character is removed, not
        // other whitespace, and a null word throws.
        mHighlightWord = word.toLowerCase().replace(" ", "");
        // Every row is redrawn, because the highlight affects all of them.
        notifyAdapter();
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setList(ArrayList<?> list) {
        // The list is stored in the order given and by reference, with no copy.
        mSuggestWords = (ArrayList<ZumSearchWord.Result>) list;
        notifyAdapter();
    }

    @Override
    public void setOnClickListener(OnZumSearchItemClickListener listener) {
        mOnZumSearchItemClickListener = listener;
    }

    @Override
    public ZumSearchSuggestListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View lv = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_search_zum_result, parent, false);
        // Passes itself as the PositionCallback, so row clicks reach onClickItem.
        return new ZumSearchSuggestListViewHolder(lv, this);
    }

    @Override
    public void onBindViewHolder(ZumSearchSuggestListViewHolder holder, final int position) {
        holder.bind(mSuggestWords.get(position), position, mHighlightWord);
    }

    @Override
    public int getItemCount() {
        // Delegates to ListUtil.size rather than calling size() directly on the possibly unset
        // list.
        return ListUtil.size(mSuggestWords);
    }

    @Override
    public void onClickItem(int viewId, int position) {
        // The listener must already be set, because it is called without a null check. Other view
        // ids are ignored.
        switch (viewId) {
            case R.id.tv_suggest_word: //추천 단어 클릭
                mOnZumSearchItemClickListener.moveWordItem(mSuggestWords.get(position));
                break;

            case R.id.iv_suggest_copy_btn: //추천 단어 아이템 복사 하기 클릭
                mOnZumSearchItemClickListener.copyWord(mSuggestWords.get(position));
                break;
        }
    }

}
