/*
 * Fetches banners and posts view and click counts through a BannerRemoteDataSource, passing each
 * remote response through remoteResult to get a Pair of mapped value and ErrorResponse. Each
 * mapping lambda receives a nullable body and uses safe calls, so a null body maps to null instead
 * of throwing.
 */
package com.dalritix.dalritix.v2.data.repository.banner

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.model.banner.Banner
import com.dalritix.dalritix.v2.data.model.banner.toBannerList
import com.dalritix.dalritix.v2.data.repository.banner.remote.BannerRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.banner.remote.BannerRemoteDataSourceImpl

class BannerRepositoryImpl : BannerRepository {

    /**
     * Created here rather than passed in, so each repository instance has its own
     * BannerRemoteDataSourceImpl.
     */
    private val bannerRemoteDateSource: BannerRemoteDataSource = BannerRemoteDataSourceImpl()

    override suspend fun getBanner(position: String): Pair<List<Banner>?, ErrorResponse?> =
        bannerRemoteDateSource.getBanner(position).remoteResult {
            // Converts the response body with toBannerList.
            it?.toBannerList()
        }

    override suspend fun getBanner(query: HashMap<String, Any>): Pair<List<Banner>?, ErrorResponse?> =
        bannerRemoteDateSource.getBanner(query).remoteResult {
            it?.toBannerList()
        }

    // Only a String result is passed on; any other result type yields null.
    override suspend fun postAddViewCount(id: String): Pair<String?, ErrorResponse?> =
        bannerRemoteDateSource.postAddViewCount(id).remoteResult {
            it?.result as? String
        }

    override suspend fun postAddClickCount(id: String): Pair<String?, ErrorResponse?> =
        bannerRemoteDateSource.postAddClickCount(id).remoteResult {
            // As with view counts, a non-String result gives null.
            it?.result as? String
        }
}
