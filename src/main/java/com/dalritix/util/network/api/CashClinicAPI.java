/*
 * One parameterless GET that reads community/category into a CashClinicCategoryResult.
 */
package com.dalritix.util.network.api;

import com.dalritix.util.network.model.CashClinicCategoryResult;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * @brief 캐시클리닉 카테고리 정보 가져오기
 */
public interface CashClinicAPI {

    @GET("community/category")
    Call<CashClinicCategoryResult> getCashClinicCategory();

}
