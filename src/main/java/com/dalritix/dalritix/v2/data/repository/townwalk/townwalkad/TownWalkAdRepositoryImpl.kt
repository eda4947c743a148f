/*
 * Combines a remote source for the navi bottom ad with a local source for the guide tooltip flag,
 * and creates each one lazily on first use. The ad call fetches the response for the given version
 * and hands it to remoteResult with a mapper to the model. The tooltip calls pass straight through
 * to the local source.
 */
package com.dalritix.dalritix.v2.data.repository.townwalk.townwalkad

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.model.townwalk.ad.NaviBottomAdInfo
import com.dalritix.dalritix.v2.data.model.townwalk.ad.toNaviBottomAdInfo
import com.dalritix.dalritix.v2.data.repository.townwalk.townwalkad.local.TownWalkLocalDataSource
import com.dalritix.dalritix.v2.data.repository.townwalk.townwalkad.local.TownWalkLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.townwalk.townwalkad.remote.TownWalkAdRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.townwalk.townwalkad.remote.TownWalkAdRemoteDataSourceImpl

class TownWalkAdRepositoryImpl : TownWalkAdRepository {
    private val townWalkAdRemoteDataSource: TownWalkAdRemoteDataSource by lazy { TownWalkAdRemoteDataSourceImpl() }

    private val townWalkLocalDataSource: TownWalkLocalDataSource by lazy { TownWalkLocalDataSourceImpl() }

    override suspend fun getAdInfoResult(version: String): Pair<NaviBottomAdInfo?, ErrorResponse?> {
        val result = townWalkAdRemoteDataSource.getNaviBottomAdResponse(version = version)
        // The mapper takes a nullable value and uses a safe call, so a null value stays null in
        // the first slot; remoteResult decides how the error slot is filled.
        return remoteResult(result) {
            it?.toNaviBottomAdInfo()
        }
    }

    override fun isGuideTooltipVisible(): Boolean {
        return townWalkLocalDataSource.isGuideTooltipVisible()
    }

    override fun setGuideTooltipVisible(visible: Boolean) {
        townWalkLocalDataSource.setGuideTooltipVisible(visible = visible)
    }

    companion object {
        /**
         * Each call returns a new instance, so each caller gets its own data sources, which are
         * built lazily.
         */
        fun newInstance(): TownWalkAdRepository {
            return TownWalkAdRepositoryImpl()
        }
    }
}
