/*
 * Separates the raffle prize adapter's view duties, setting the tap listener and redrawing, from
 * its model duty of receiving the prize list. RafflePrizeAdapter implements both roles.
 */
package com.dalritix.dalritix.adapter.contract;

import com.dalritix.dalritix.listener.OnRafflePrizeItemClickListener;
import com.dalritix.util.network.model.RafflePrize;

import java.util.ArrayList;

public interface RafflePrizeAdapterContract {
    interface View {
        void setOnClickListener(OnRafflePrizeItemClickListener onRaffleItemClickListener);
        void notifyAdapter();
    }

    interface Model {
        void setList(ArrayList<RafflePrize.Result> overlayLive);
    }
}
