/*
 * Splits the star-list adapter's API into a View side that redraws and a Model side that receives
 * the stars together with the vote status.
 */
package com.dalritix.dalritix.adapter.fanplus;

import com.dalritix.dalritix.view.fanplus.VoteStatus;
import com.dalritix.util.network.model.VoteDetail;

import java.util.ArrayList;

public interface FanPlusVoteStarListAdapterContract {
    public interface View {
        void notifyAdapter();
    }

    public interface Model {
        void setList(ArrayList<VoteDetail.Star> starList, VoteStatus voteStatus);
    }
}
