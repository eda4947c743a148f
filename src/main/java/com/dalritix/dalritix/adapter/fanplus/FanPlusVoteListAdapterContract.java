/*
 * Declares the vote list adapter's refresh call and its replace and append operations, all
 * implemented by FanPlusVoteListAdapter.
 */
package com.dalritix.dalritix.adapter.fanplus;

import com.dalritix.util.network.model.VoteList;

import java.util.ArrayList;

public interface FanPlusVoteListAdapterContract {

    interface View {
        void notifyAdapter();
    }

    interface Model {
        void setList(ArrayList<VoteList.VoteInfo> voteInfos);

        void addList(ArrayList<VoteList.VoteInfo> voteInfos);
    }
}
