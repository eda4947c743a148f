/*
 * Declares one deprecated Retrofit call that PUTs the given map, serialized by the Retrofit's
 * converter, as the request body.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.ReturnBoolean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * @brief 약관 동의
 */
@Deprecated
public interface AgreementAPI {

    @PUT("agreement")
    Call<ReturnBoolean> putAgreement(@Body HashMap<String, Object> map);

}
