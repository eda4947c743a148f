package com.dalritix.dalritix.dialog.coinbox.raffle;

import com.dalritix.util.network.model.RafflePopup;

/**
 * Contract between the coin box raffle dialog and its presenter. The presenter calls back into the
 * view only after a successful raffle load.
 */
public interface CoinBoxRaffleContract {

    interface View {
        /**
         * 당첨된 데이터 확인후 팝업을 보여준다
         */
        void setRafflePrize(RafflePopup.Result data);

        /**
         * 팝업을 보여준다
         */
        void showPopup();
    }

    /**
     * attachView must run before loadRaffleData, because a successful load calls setRafflePrize on
     * the attached view.
     */
    interface Presenter {
        /**
         * presenter attach
         */
        void attachView(View view);

        /**
         * 당첨된 데이터 요청
         */
        void loadRaffleData(String eventType, String[] topIds);

        /**
         * 임프레션 로깅 요청
         */
        void postRaffleLog(String itemId, String type);
    }
}
