/*
 * Shows ten real-time search keywords in a RecyclerView, reordered on setList so that the first
 * five and the next five interleave. A click travels from the row view to the holder, which reads
 * the bound position from the row's tag. The holder reports that position through PositionCallback
 * to the adapter, which looks up the keyword and passes it to the registered listener.
 */
package com.dalritix.dalritix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.listener.OnRealTimeKeywordClickListener;
import com.dalritix.dalritix.listener.PositionCallback;
import com.dalritix.util.network.model.RealTimeKeyword;

import java.util.ArrayList;

public class RealTimeKeywordBoardListAdapter extends RecyclerView.Adapter<RealTimeKeywordBoardListAdapter.ViewHolder> implements PositionCallback
{
    private final int ARRAY_SPLIT_INDEX = 5;
    private final int ARRAY_MAX_INDEX = 10;
    private ArrayList<RealTimeKeyword.Result> mKeywordList;
    private OnRealTimeKeywordClickListener onRealTimeKeywordClickListener;

    /**
     * Refreshes immediately, with no separate notify call needed. The list must hold at least ten
     * entries.
     */
    public void setList(ArrayList<RealTimeKeyword.Result> list)
    {
        mKeywordList = sortList(list);
        notifyDataSetChanged();
    }

    public void setOnRealTimeKeywordClickListener(OnRealTimeKeywordClickListener onRealTimeKeywordClickListener)
    {
        this.onRealTimeKeywordClickListener = onRealTimeKeywordClickListener;
    }

    // Places the first five keywords at even positions and the next five at odd positions.
    private ArrayList<RealTimeKeyword.Result> sortList(ArrayList<RealTimeKeyword.Result> list)
    {
        ArrayList<RealTimeKeyword.Result> result = new ArrayList<>();
        // Pre-filling ten nulls lets the loops below write into any slot with set.
        for(int index=0; index<ARRAY_MAX_INDEX; index++)
            result.add(null);

        int listIndex = 0;
        // Example: for input k0..k9 the loops produce k0,k5,k1,k6,k2,k7,k3,k8,k4,k9. Entries past
        // the tenth are ignored, and fewer than ten make get throw IndexOutOfBoundsException.
        for(int index=0; index<ARRAY_SPLIT_INDEX; index++)
        {
            result.set(listIndex, list.get(index));
            listIndex += 2;
        }

        listIndex = 1;
        for(int index=ARRAY_SPLIT_INDEX; index<ARRAY_MAX_INDEX; index++)
        {
            result.set(listIndex, list.get(index));
            listIndex += 2;
        }

        return result;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_real_time_word_board, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.tv_board_rank.setText(mKeywordList.get(position).getRank());
        holder.tv_board_word.setText(mKeywordList.get(position).getTitle());

        // The position is stored on the row so onClick can recover it; rebinding a recycled holder
        // overwrites it.
        holder.li_word_item.setTag(position);
    }

    @Override
    public int getItemCount()
    {
        // Before setList is first called there are no rows.
        return mKeywordList == null ? 0 : mKeywordList.size();
    }

    @Override
    public void onClickItem(int layoutId, int position)
    {
        RealTimeKeyword.Result result = mKeywordList.get(position);
        // Requires the listener to be set before any row can be tapped.
        onRealTimeKeywordClickListener.onClickRealTimeKeyword(result);
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.li_word_item)
        View li_word_item;

        @BindView(R.id.tv_board_rank)
        TextView tv_board_rank;

        @BindView(R.id.tv_board_word)
        TextView tv_board_word;

        private PositionCallback mPositionCallback;

        public ViewHolder(View itemView, PositionCallback positionCallback)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.mPositionCallback = positionCallback;
        }

        @OnClick({ R.id.li_word_item })
        public void onClick(View clickedView)
        {
            // The tag holds the Integer set in onBindViewHolder; its string form is parsed back to
            // the position.
            int position = Integer.parseInt(clickedView.getTag().toString());
            mPositionCallback.onClickItem(clickedView.getId(), position);
        }
    }
}
