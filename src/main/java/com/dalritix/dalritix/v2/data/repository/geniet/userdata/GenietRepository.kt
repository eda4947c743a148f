/*
 * Declares the remote user-data calls for the Geniet service. Every call but the image upload
 * returns a Pair of a mapped model and an ErrorResponse, each nullable. The image upload instead
 * returns the raw Retrofit Response, so it follows a different error path from the others.
 */
package com.dalritix.dalritix.v2.data.repository.geniet.userdata

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.geniet.image.InbodyUploadUrlKey
import com.dalritix.dalritix.v2.data.model.geniet.user.GenietDailyWeight
import com.dalritix.dalritix.v2.data.model.geniet.user.GenietIsMerged
import com.dalritix.dalritix.v2.data.model.geniet.user.GenietWebCategoryInfo
import com.dalritix.dalritix.v2.data.model.geniet.user.GenietWebLogin
import com.dalritix.dalritix.v2.data.model.geniet.user.GenietWebUser
import okhttp3.RequestBody
import retrofit2.Response

interface GenietRepository {
    suspend fun postFindUserInfo(
        serviceCode: String,
        map: HashMap<String, Any>
    ): Pair<GenietWebUser?, ErrorResponse?>

    suspend fun getCommunityCategory(): Pair<ArrayList<GenietWebCategoryInfo>?, ErrorResponse?>
    suspend fun postLogin(
        serviceCode: String,
        type: String,
        owner: String,
        ssaId: String,
        phone: String,
        pushId: String
    ): Pair<GenietWebLogin?, ErrorResponse?>

    /**
     * startDate and numberOfDays are passed through unchanged, but the result carries at most one
     * GenietDailyWeight.
     */
    suspend fun getUserDailyWeightData(
        token: String,
        startDate: String,
        numberOfDays: Int
    ): Pair<GenietDailyWeight?, ErrorResponse?>

    suspend fun getInbodyUploadURlKey(owner: String): Pair<InbodyUploadUrlKey?, ErrorResponse?>
    /**
     * Returns the Retrofit Response itself rather than a Pair, so callers must check isSuccessful
     * or the status code themselves.
     */
    suspend fun putGenietInbodyImage(url: String, body: RequestBody): Response<Unit>
    suspend fun getUserMergedInfo(token: String, code: String): Pair<GenietIsMerged?, ErrorResponse?>

}
