/*
 * Implements TooltipRepository by sending remote calls to a remote data source and stored state to
 * a local one. Both sources are built per instance. Remote responses are mapped into TooltipIcon
 * models through remoteResult. fetchAndUpdateTooltipIcons joins the two: it reads the saved icon
 * order, fetches current services, rebuilds the list in that order and writes it back, which also
 * raises the changed flag.
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip

import com.dalritix.dalritix.v2.data.api.common.ErrorResponse
import com.dalritix.dalritix.v2.data.api.common.remoteResult
import com.dalritix.dalritix.v2.data.api.common.result
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.TooltipIcon
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.toTooltipIcon
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.toTopIcons
import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.toViewData
import com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.local.TooltipLocalDataSource
import com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.local.TooltipLocalDataSourceImpl
import com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.remote.TooltipRemoteDataSource
import com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.remote.TooltipRemoteDataSourceImpl
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.model.CustomTopIcon
import com.dalritix.dalritix.v2.view.lockscreen.tooltip.model.toTopIcon
import kotlin.Pair

/**
 * 툴팁 및 커스텀 아이콘 관련 데이터 처리를 위한 Repository 구현체입니다.
 */
class TooltipRepositoryImpl : TooltipRepository {

    private val tooltipRemoteDataSource: TooltipRemoteDataSource = TooltipRemoteDataSourceImpl()
    private val tooltipLocalDataSource: TooltipLocalDataSource = TooltipLocalDataSourceImpl()

    override suspend fun getTooltipInfo(): Pair<TooltipIcon?, ErrorResponse?> {
        return tooltipRemoteDataSource.getTooltipInfo().remoteResult { it?.toTooltipIcon() }
    }

    override suspend fun getTooltipServices(): Pair<List<TooltipIcon.TopIcon>?, ErrorResponse?> {
        return tooltipRemoteDataSource.getTooltipServices().remoteResult {
            // toTopIcons is called on a possibly null list with an empty map argument.
            it?.result.toTopIcons(emptyMap())
        }
    }

    /**
     * 원격 데이터에서 서비스 아이콘 정보를 가져와 로컬에 저장된 순서대로 재구성합니다.
     */
    override suspend fun fetchAndUpdateTooltipIcons(): ArrayList<TooltipIcon.TopIcon> {
        val topIcons = ArrayList<TooltipIcon.TopIcon>()
        val tooltipItems = loadTooltipItems()
        // With no saved items there is nothing to order by, so the remote call is skipped and an
        // empty list is returned.
        if (tooltipItems.isEmpty()) return topIcons

        // The first lambda receives the service list; the second runs on error and rebuilds from
        // saved items alone.
        getTooltipServices().result(
            {
                // Keyed by serviceId; if two services share an id, the later one wins. Example:
                // saved order B, A, C with remote A, B, D gives [B, A]. C is dropped and D is not
                // added.
                val topIconMap = it.associateBy { icon -> icon.serviceId }
                tooltipItems.forEach { localItem ->
                    // 로컬 설정(tooltipItems)의 순서대로 topIcons 리스트 구성
                    topIconMap[localItem.serviceId]?.let { topIcons.add(it) }
                }
                // 최신화된 서비스 정보로 로컬 저장소 갱신
                val viewDataList = topIcons.map { it.toViewData() }
                // Writing back the filtered list removes dropped services from storage and sets
                // the updated flag; the Boolean result is ignored.
                saveTooltipItems(viewDataList)
            },
            {
                // 에러 시 로컬에 저장된 데이터를 기반으로만 재구성
                topIcons.addAll(tooltipItems.map { it.toTopIcon() })
            }
        )
        return topIcons
    }

    /// ---------- Local ---------- ///

    override fun getTooltipHash(): String = tooltipLocalDataSource.getTooltipHash() ?: ""
    override fun putTooltipHash(tooltipHash: String) = tooltipLocalDataSource.putTooltipHash(tooltipHash)

    override fun getTooltipIndex(): Int = tooltipLocalDataSource.getTooltipIndex()
    override fun putTooltipIndex(tooltipIndex: Int) = tooltipLocalDataSource.putTooltipIndex(tooltipIndex)

    /**
     * Changed is the local updated flag, which every saveTooltipItems call also sets until
     * setTooltipChanged(false) clears it.
     */
    override fun isTooltipChanged(): Boolean = tooltipLocalDataSource.isTooltipUpdated()
    override fun setTooltipChanged(isChanged: Boolean) {
        tooltipLocalDataSource.setTooltipUpdated(isChanged)
    }

    override fun isTooltipCustomized(): Boolean = tooltipLocalDataSource.isTooltipCustomized()
    override fun setTooltipCustomized(isCustomized: Boolean) {
        tooltipLocalDataSource.setTooltipCustomized(isCustomized)
    }

    override fun loadTooltipItems(): List<CustomTopIcon.Icon> = tooltipLocalDataSource.getTooltipItems()
    override fun saveTooltipItems(icons: List<CustomTopIcon.Icon>): Boolean {
        // The flag is set before the write and stays set even if putTooltipItems returns false.
        tooltipLocalDataSource.setTooltipUpdated(true)
        return tooltipLocalDataSource.putTooltipItems(icons)
    }
}
