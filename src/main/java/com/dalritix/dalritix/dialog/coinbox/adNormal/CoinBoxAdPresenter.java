/*
 * Builds the request for a lock-screen popup ad from the target ids and stored profile values, and
 * routes the result back to the view. A successful response goes to setAd and a failure goes to
 * onFailed on the attached view. Logging of view and click actions goes through AdRepo without any
 * callback.
 */
package com.dalritix.dalritix.dialog.coinbox.adNormal;

import com.dalritix.preference.SSP;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.ad.AdRepo;
import com.dalritix.util.network.model.LockScreenAdPopup;

import java.util.Arrays;
import java.util.HashMap;

public class CoinBoxAdPresenter implements CoinBoxAdContract.Presenter {

    private CoinBoxAdContract.View mView;

    public CoinBoxAdPresenter() {
    }

    @Override
    public void attachView(CoinBoxAdContract.View view) {
        mView = view;
    }

    @Override
    public void loadAdData(String[] targetIds) {
        String filteredTargetIds = null;
        if (targetIds != null) {
            // Arrays.toString turns {"a", "b"} into "[a, b]", and stripping the brackets and all
            // spaces leaves "a,b". An empty array becomes "", and a null array leaves the
            // parameter null.
            filteredTargetIds = Arrays.toString(targetIds).replace("[", "").replace("]", "").replaceAll(" ", "");
        } 

        String birth = SSP.getString("BIRTHDAY", null);
        String gender = SSP.getString("GENDER", null);
        String city = SSP.getString("CITY", null);
        String adid = SSP.getString("KEY_ADID", null);

        HashMap<String, Object> params = new HashMap<>();
        params.put("device", "android");
        params.put("targetIds", filteredTargetIds);
        // Each profile value is sent under its "t[...]" key only when it exists in preferences, so
        // missing values are left out of the request rather than sent as null.
        if (birth != null) params.put("t[birth]", birth);
        if (gender != null) params.put("t[gender]", gender);
        if (city != null) params.put("t[city]", city);
        if (adid != null) params.put("t[adid]", adid);

        AdRepo.getInstance().getAdPopup(params, new CallbackListener<LockScreenAdPopup.Result>() {
            @Override
            public void onSuccess(LockScreenAdPopup.Result result) {
                // The view is never detached in this presenter, so the callback always goes to
                // whichever view was last attached.
                mView.setAd(result);
            }

            @Override
            public void onFailed() {
                mView.onFailed();
            }
        });
    }

    @Override
    public void postAdLog(final String adId, final String actionType) {
        AdRepo.getInstance().postLog(adId, actionType);
    }
}
