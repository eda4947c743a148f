/*
 * Renders one search-history row: the word, and its date as month.day. It tags the word and delete
 * views with the adapter position, and its click handler turns a tag back into a position for the
 * PositionCallback.
 */
package com.dalritix.dalritix.adapter.lockscreen.drawer.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.dalritix.R;
import com.dalritix.dalritix.adapter.BaseViewHolder;
import com.dalritix.dalritix.listener.PositionCallback;
import com.dalritix.util.network.model.ZumSearchWord;

import org.joda.time.DateTime;

public class ZumSearchHistoryListViewHolder extends BaseViewHolder<ZumSearchWord.Result> {

    @BindView(R.id.tv_history_word) TextView tv_history_word; //최근 검색한 단어
    @BindView(R.id.tv_history_date) TextView tv_history_date; //최근 검색한 날짜
    @BindView(R.id.iv_delete_btn) ImageView iv_delete_btn; //검색 기록 아이템 삭제 버튼

    public ZumSearchHistoryListViewHolder(View itemView, PositionCallback callback) {
        super(itemView, callback);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(ZumSearchWord.Result result) {
        // Read as epoch milliseconds by the DateTime constructor and shown in the default time
        // zone.
        long unixTime = result.getDateMillis();

        tv_history_word.setText(result.getTitle()); //최근 검색한 단어
        tv_history_date.setText(new DateTime(unixTime).toString("MM.dd")); //검색한 날짜
    }

    /**
     * The adapter uses this overload. The tags are what onClick later reads the position from.
     */
    public void bind(ZumSearchWord.Result result, int position) {
        bind(result);
        // Only the word and delete views are tagged. The date view is never tagged.
        tv_history_word.setTag(position);
        iv_delete_btn.setTag(position);
    }

    @OnClick({R.id.tv_history_word
            , R.id.tv_history_date
            , R.id.iv_delete_btn})
    public void onClick(View view) {

        // The date view carries no tag, so its clicks stop here. The tags hold Integers, which are
        // parsed back through toString.
        if (view.getTag() != null) {
            final int position = Integer.parseInt(view.getTag().toString());
            mPositionCallback.onClickItem(view.getId(), position);
        }
    }

}
