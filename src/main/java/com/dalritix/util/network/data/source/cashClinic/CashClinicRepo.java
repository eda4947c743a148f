/*
 * Lazily created singleton that wraps CashClinicRemoteDataSource and passes category results on to
 * the caller, turning a null list into onFailed.
 */
package com.dalritix.util.network.data.source.cashClinic;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashClinicCategoryResult;

import java.util.ArrayList;

public class CashClinicRepo implements CashClinicSource {

    private static CashClinicRepo instance;

    private CashClinicRemoteDataSource cashClinicRemoteDataSource;


    public static CashClinicRepo getInstance(){
        if ( instance == null ){
            instance = new CashClinicRepo();
        }
        return instance;
    }


    private CashClinicRepo(){

        cashClinicRemoteDataSource = new CashClinicRemoteDataSource();

    }


    @Override
    public void getCashClinicCategory(final CallbackListener<ArrayList<CashClinicCategoryResult.CashClinicCategory>> callbackListener) {
        // Because onError is not overridden, an error reported by the remote source is handled by
        // CallbackListener's base onError rather than forwarded to callbackListener.
        cashClinicRemoteDataSource.getCashClinicCategory(new CallbackListener<ArrayList<CashClinicCategoryResult.CashClinicCategory>>() {
            @Override
            public void onSuccess(ArrayList<CashClinicCategoryResult.CashClinicCategory> categories) {
                // Runs the base CallbackListener implementation first; the caller is notified only
                // afterwards.
                super.onSuccess(categories);

                // categories 가 null 일때
                if (categories != null) {
                    callbackListener.onSuccess(categories);
                } else {
                    callbackListener.onFailed();
                }
            }

            @Override
            public void onFailed() {
                super.onFailed();

                callbackListener.onFailed();
            }
        });
    }
}
