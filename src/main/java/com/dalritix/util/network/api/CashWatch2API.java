/*
 * Two GET calls read a CashWatch2FirmwareResponse, one from version2 and one from test_version2.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.CashWatch2FirmwareResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CashWatch2API {

    //CashWatch 2 최신 버전 정보 받아오는 API
    @GET("version2")
    Call<CashWatch2FirmwareResponse> getCashWatch2FirmwareInfo();

    /**
     * Same response type as getCashWatch2FirmwareInfo, read from a separate path.
     */
    @GET("test_version2")
    Call<CashWatch2FirmwareResponse> getCashWatch2FirmwareInfoTest();

}
