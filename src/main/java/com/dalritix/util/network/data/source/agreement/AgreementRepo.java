/*
 * Lazily created singleton that forwards agreement updates unchanged to the remote source, with no
 * caching and no filtering of results.
 */
package com.dalritix.util.network.data.source.agreement;

import com.dalritix.util.network.callback.CallbackListener;

import java.util.HashMap;

public class AgreementRepo implements AgreementSource {
    private static AgreementRepo mInstance;

    /**
     * The instance is created on first use, and the check is not synchronized.
     */
    public static AgreementRepo getInstance() {
        if (mInstance == null) {
            mInstance = new AgreementRepo();
        }
        return mInstance;
    }

    private AgreementRemoteDataSource remoteDataSource;

    private AgreementRepo() {
        remoteDataSource = new AgreementRemoteDataSource();
    }


    @Override
    public void putAgreement(HashMap<String, Object> map, CallbackListener<Boolean> callback) {
        remoteDataSource.putAgreement(map, callback);
    }
}
