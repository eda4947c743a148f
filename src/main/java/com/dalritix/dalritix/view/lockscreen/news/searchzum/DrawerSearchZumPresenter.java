/*
 * Fetches the raffle winner list from LockScreenRepo with the app token and passes it to the
 * attached view. Every outcome reaches the view: success passes the result, while failure or error
 * passes null before the base callback handles it. attachView must be called before getWinnerList,
 * because the callbacks dereference mView.
 */
package com.dalritix.dalritix.view.lockscreen.news.searchzum;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.lockscreen.LockScreenRepo;
import com.dalritix.util.network.model.SearchZumPoint;

public class DrawerSearchZumPresenter implements DrawerSearchZumContract.Presenter {
    private DrawerSearchZumContract.View mView;

    @Override
    public void attachView(DrawerSearchZumContract.View view) {
        mView = view;
    }

    @Override
    public void getWinnerList() {
        LockScreenRepo.getInstance().getWinnerList(DalriTixApp.token, new CallbackListener<SearchZumPoint.Result>() {
            @Override
            public void onSuccess(SearchZumPoint.Result result) {
                mView.setWinnerList(result);
            }

            @Override
            public void onFailed() {
                mView.setWinnerList(null);
                super.onFailed();
            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {
                mView.setWinnerList(null);
                super.onError(error);
            }
        });
    }
}
