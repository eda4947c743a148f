/*
 * Declares suspend calls that fetch banners by position or query map and record a banner's view or
 * click, each returning a result-or-error pair.
 */
package com.dalritix.dalritix.v2.data.repository.banner

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.model.banner.Banner

interface BannerRepository {

    suspend fun getBanner(position: String): Pair<List<Banner>?, ErrorResponse?>

    suspend fun getBanner(query: HashMap<String, Any>): Pair<List<Banner>?, ErrorResponse?>

    suspend fun postAddViewCount(id: String): Pair<String?, ErrorResponse?>

    suspend fun postAddClickCount(id: String): Pair<String?, ErrorResponse?>
}
