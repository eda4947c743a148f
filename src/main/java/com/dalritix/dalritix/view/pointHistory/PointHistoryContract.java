/*
 * Defines the two sides of the point history screen: the presenter is attached to a view, loads
 * data and handles the LinkPrice tap, then reports results through the view's setters or its
 * navigation method.
 */
package com.dalritix.dalritix.view.pointHistory;

import com.dalritix.util.network.model.LinkPriceHistory;

public interface PointHistoryContract {
    interface Presenter {
        void attachView(View view);

        void loadPointHistoryData();
        void loadLinkPriceData();

        void onClickLinkPriceHistory();

        void detachView();
    }

    interface View {
        void showNetworkErrorToast();

        void setTotalCurrentPoint(int point);
        void setUsedPoint(int point);
        void setDeletedPoint(int point);
        void setDeletedSchedulePoint(int point);
        void setDidRemovedMonth();
        void setRemoveMonth();
        void setLinkPricePoint(int point);

        void startLinkPriceActivity(LinkPriceHistory.Result reward);
    }
}
