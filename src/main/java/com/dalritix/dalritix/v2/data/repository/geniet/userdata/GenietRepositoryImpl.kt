/*
 * Implements the repository by forwarding each call to a GenietDataSourceImpl and turning the
 * network body into a model through remoteResult, whose mapping lambda gets a nullable body. Every
 * mapping uses safe calls, so a missing body or missing result field gives a null model instead of
 * throwing. The image upload alone skips remoteResult and returns the Retrofit Response as
 * received.
 */
package com.dalritix.dalritix.v2.data.repository.geniet.userdata

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.model.geniet.image.InbodyUploadUrlKey
import com.dalritix.dalritix.v2.data.model.geniet.image.toInbodyUploadUrlKey
import com.dalritix.dalritix.v2.data.model.geniet.user.GenietDailyWeight
import com.dalritix.dalritix.v2.data.model.geniet.user.GenietIsMerged
import com.dalritix.dalritix.v2.data.model.geniet.user.GenietWebCategoryInfo
import com.dalritix.dalritix.v2.data.model.geniet.user.GenietWebLogin
import com.dalritix.dalritix.v2.data.model.geniet.user.GenietWebUser
import com.dalritix.dalritix.v2.data.model.geniet.user.toGenietDailyWeight
import com.dalritix.dalritix.v2.data.model.geniet.user.toGenietIsMerged
import com.dalritix.dalritix.v2.data.model.geniet.user.toGenietWebCategory
import com.dalritix.dalritix.v2.data.model.geniet.user.toGenietLogin
import com.dalritix.dalritix.v2.data.model.geniet.user.toGenietWebUser
import com.dalritix.dalritix.v2.data.repository.geniet.remote.GenietDataSource
import com.dalritix.dalritix.v2.data.repository.geniet.remote.GenietDataSourceImpl
import okhttp3.RequestBody
import retrofit2.Response

class GenietRepositoryImpl : GenietRepository {
    /**
     * Built here rather than injected, so each repository instance owns its own data source, and
     * no fake can be supplied through the constructor.
     */
    private val genietDataSource: GenietDataSource = GenietDataSourceImpl()
    /**
     * Only the result field of the body is mapped, and any other fields in the response are
     * dropped.
     */
    override suspend fun postFindUserInfo(
        serviceCode: String,
        map : HashMap<String, Any>
    ) = remoteResult(genietDataSource.postFindUserInfo(serviceCode, map)) { networkData ->
        networkData?.result?.toGenietWebUser()
    }

    /**
     * Maps the whole body rather than a result field, unlike postFindUserInfo.
     */
    override suspend fun getCommunityCategory() =
        remoteResult(genietDataSource.getCommunityCategory()) { networkData ->
            networkData?.toGenietWebCategory()
        }

    override suspend fun postLogin(
        serviceCode: String,
        type: String,
        owner: String,
        ssaId: String,
        phone: String,
        pushId: String
    ) = remoteResult(
        genietDataSource.postLogin(
            serviceCode,
            type,
            owner,
            ssaId,
            phone,
            pushId
        )
    ) { networkData -> networkData?.toGenietLogin() }

    /**
     * Only the first element of result is converted, so any further entries are discarded and an
     * empty list gives a null model.
     */
    override suspend fun getUserDailyWeightData(
        token: String,
        startDate: String,
        numberOfDays: Int
    ) = remoteResult(
        genietDataSource.getUserDailyWeightData(
            token,
            startDate,
            numberOfDays
        )
    ) { networkData -> networkData?.result?.firstOrNull()?.toGenietDailyWeight() }

    override suspend fun getInbodyUploadURlKey(owner: String) =
        remoteResult(genietDataSource.getInbodyUploadURlKey(owner)) { networkData ->
            networkData?.result?.toInbodyUploadUrlKey()
        }

    /**
     * There is no remoteResult wrapping here, so failures show up only in the Response status and
     * error body.
     */
    override suspend fun putGenietInbodyImage(url: String, body: RequestBody) =
        genietDataSource.putGenietInbodyImage(url, body)

    override suspend fun getUserMergedInfo(token: String, code: String) =
        remoteResult(genietDataSource.getUserMergedInfo(token, code)) { networkData ->
            networkData?.toGenietIsMerged()
        }
}
