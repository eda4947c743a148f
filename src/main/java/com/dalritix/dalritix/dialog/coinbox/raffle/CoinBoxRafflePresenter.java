/*
 * Fetches the raffle popup data for the dialog and forwards impression logs, holding the attached
 * view for the callback. attachView must come before loadRaffleData, since a successful response
 * calls straight into the stored view.
 */
package com.dalritix.dalritix.dialog.coinbox.raffle;

import com.dalritix.dalritix.DalriTixApp;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.event.EventRepo;
import com.dalritix.util.network.data.source.raffle.RaffleRepo;
import com.dalritix.util.network.model.RafflePopup;

import java.util.Arrays;

public class CoinBoxRafflePresenter implements CoinBoxRaffleContract.Presenter {

    private CoinBoxRaffleContract.View mView;

    @Override
    public void attachView(CoinBoxRaffleContract.View view) {
        mView = view;
    }

    @Override
    public void loadRaffleData(String eventType, String[] topIds) {

        String ids = null;
        if(topIds != null) {
            // Joins the ids as a comma list: {"a","b"} gives "[a, b]", then "a,b". Spaces inside
            // ids are removed too; an empty array yields an empty string, and a null array sends
            // null.
            ids = Arrays.toString(topIds).replace("[","").replace("]","").replaceAll(" ", "");
        }

        EventRepo.getInstance().getEventPopup(DalriTixApp.token, eventType, ids, new CallbackListener<RafflePopup.Result>() {

            @Override
            public void onSuccess(RafflePopup.Result result) {
                mView.setRafflePrize(result);
            }

            // Failure and error leave the view untouched, so no popup is shown.
            @Override
            public void onFailed() {

            }

            @Override
            public void onError(com.dalritix.util.network.model.Error error) {

            }
        });
    }

    @Override
    public void postRaffleLog(String itemId, String type) {
        RaffleRepo.getInstance().postLog(itemId, type);
    }
}
