/*
 * Lazily created singleton that forwards both partner calls unchanged to PartnerRemoteDataSource,
 * adding no checks or caching of its own.
 */
package com.dalritix.util.network.data.source.partner;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Partner;
import com.dalritix.util.network.model.ReturnBoolean;

import java.util.ArrayList;

public class PartnerRepo implements PartnerSource {

    /**
     * Set by the first getInstance call and reused by every later one.
     */
    private static PartnerRepo mInstance;

    private PartnerRemoteDataSource mPartnerRemodeDataSource;

    public static PartnerRepo getInstance() {
        if (mInstance == null) {
            mInstance = new PartnerRepo();
        }
        return mInstance;
    }

    private PartnerRepo() {
        mPartnerRemodeDataSource = new PartnerRemoteDataSource();
    }

    @Override
    public void putCode(String code, String uuid, CallbackListener<ReturnBoolean> listener) {
        mPartnerRemodeDataSource.putCode(code, uuid, listener);
    }

    @Override
    public void getCode(String uuid, CallbackListener<ArrayList<Partner.Result>> listener) {
        // The value named uuid here becomes the remote method's partnerCode argument.
        mPartnerRemodeDataSource.getCode(uuid, listener);
    }

}
