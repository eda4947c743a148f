/*
 * Fetches point history and LinkPrice reward data through the PointRepo singleton with
 * DalriTixApp.token, then pushes the results into the attached view. The two loads are separate
 * asynchronous requests, so their callbacks may arrive in either order. The LinkPrice result is
 * also cached, so a later tap can open the history screen with it.
 */
package com.dalritix.dalritix.view.pointHistory;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.point.PointRepo;
import com.dalritix.util.network.model.LinkPriceHistory;
import com.dalritix.util.network.model.PointHistory;

public class PointHistoryPresenter implements PointHistoryContract.Presenter {

    private PointHistoryContract.View mView;
    /**
     * Holds the last LinkPrice result. It is null before a request succeeds and after one fails,
     * and onClickLinkPriceHistory does nothing while it is null.
     */
    private LinkPriceHistory.Result mReward;

    @Override
    public void attachView(PointHistoryContract.View view) {
        mView = view;
    }

    @Override
    public void loadPointHistoryData() {
        PointRepo.getInstance().getPointHistory(DalriTixApp.token, new CallbackListener<PointHistory.Result>() {

            @Override
            public void onSuccess(PointHistory.Result result) {
                // The view may have been detached by onDestroy while the request was running.
                if (mView == null) {
                    return;
                }
                mView.setTotalCurrentPoint(result.getCurrentPoint());
                mView.setUsedPoint(result.getTotalUsed());
                mView.setDeletedPoint(result.getExpiredPoint());
                mView.setDeletedSchedulePoint(result.getExpiredAtNextMonth());
                // The two month setters take nothing from the result; the view works out the
                // months from today's date.
                mView.setDidRemovedMonth();
                mView.setRemoveMonth();
            }

            @Override
            public void onFailed() {
                if (mView == null) {
                    return;
                }
                mView.showNetworkErrorToast();
            }
        });
    }

    @Override
    public void loadLinkPriceData() {
        PointRepo.getInstance().getLinkPriceHistory(DalriTixApp.token, new CallbackListener<LinkPriceHistory.Result>() {

            @Override
            public void onSuccess(LinkPriceHistory.Result result) {
                // Cached so that a later tap on the LinkPrice row can pass the full result to the
                // history screen.
                mReward = result;
                mView.setLinkPricePoint(result.getRewardPoint());
            }

            @Override
            public void onFailed() {
                mReward = null;
                // On failure the total is shown as 0 and the cache is cleared, so the row then
                // opens nothing.
                mView.setLinkPricePoint(0);
            }
        });
    }

    @Override
    public void onClickLinkPriceHistory() {
        // No history loaded yet or loading failed
        if (mReward == null) {
            return;
        }
        mView.startLinkPriceActivity(mReward);
    }

    @Override
    public void detachView() {
        // Only the point-history callbacks check for this null view.
        mView = null;
    }

}
