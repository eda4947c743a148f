/*
 * Contract for submitting agreement data, with the outcome delivered asynchronously as a boolean.
 */
package com.dalritix.util.network.data.source.agreement;

import com.dalritix.util.network.callback.CallbackListener;

import java.util.HashMap;

public interface AgreementSource {
    void putAgreement(HashMap<String, Object> map, CallbackListener<Boolean> callback);
}
