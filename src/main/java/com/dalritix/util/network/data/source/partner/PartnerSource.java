/*
 * Contract for partner codes: submitting a code together with an identifier, and reading back
 * partner results, with every outcome delivered through CallbackListener.
 */
package com.dalritix.util.network.data.source.partner;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Partner;
import com.dalritix.util.network.model.ReturnBoolean;

import java.util.ArrayList;

public interface PartnerSource
{
    /**
     * Implementations pass these two strings on in the same order, as code and uuid.
     */
    void putCode(String name, String phone, final CallbackListener<ReturnBoolean> listener);
    void getCode(String uuid, final CallbackListener<ArrayList<Partner.Result>> listener);
}
