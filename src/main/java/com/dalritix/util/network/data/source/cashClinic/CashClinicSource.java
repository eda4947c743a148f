/*
 * Contract for asynchronously loading the cash clinic category list, implemented by the remote
 * source and the repository that delegates to it.
 */
package com.dalritix.util.network.data.source.cashClinic;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.CashClinicCategoryResult;

import java.util.ArrayList;

public interface CashClinicSource {

    void getCashClinicCategory(CallbackListener<ArrayList<CashClinicCategoryResult.CashClinicCategory>> callbackListener);
}
