/*
 * Pairs the ticket dialog view with its presenter: the presenter loads and buys tickets, and
 * reports the results and errors back through the View callbacks.
 */
package com.dalritix.dalritix.dialog.fanplus;

import com.dalritix.util.network.model.TicketProduct;

import java.util.ArrayList;

public interface FanPlusTicketDialogContract {

    interface View {

        /**
         * 구매 오류 코드별 안내
         */
        void shopErrorDialog(com.dalritix.util.network.model.Error error);

        /**
         * 통신 오류
         */
        void shopErrorFailedDialog();

        /**
         * 캐쉬 부족 팝업
         */
        void showLackOfCashDialog();

        void showTransactionErrorDialog();

        void showTransactionErrorDialog(int error);

        void setData(ArrayList<TicketProduct.Ticket> list);

        /**
         * When is is true, count is the vote total to show on completion; when it is false, the
         * implementation just closes.
         */
        void dismissDialog(boolean is, int count);
    }


    interface Presenter {
        void attachView(View view);

        void getTicketList();

        void buyTickets(TicketProduct.Ticket ticket);

        void setMediaId(String mediaId);

        void setStarIndex(String starIndex);

        void setVoteIndex(int index);
    }
}
