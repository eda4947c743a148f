/*
 * Implements the repository by forwarding every member unchanged to one WearOsLocalDataSourceImpl,
 * adding no caching, validation or conversion of its own. Reads therefore see whatever the local
 * source stores at call time, and each setter persists through it at once. Callers depend only on
 * the WearOsRepository interface, while key names, defaults and the step database stay inside the
 * local source.
 */
package com.dalritix.dalritix.v2.data.repository.wearos

import com.dalritix.dalritix.cashwear.wearos.common.BooleanPreference
import com.dalritix.dalritix.util.model.StepsTableModel
import com.dalritix.dalritix.v2.data.repository.wearos.local.WearOsLocalDataSource
import com.dalritix.dalritix.v2.data.repository.wearos.local.WearOsLocalDataSourceImpl
import org.joda.time.DateTime

class WearOsRepositoryImpl : WearOsRepository {

  /**
   * Kotlin's lazy creates this on first use and is synchronized by default, so concurrent first
   * accesses still share one instance.
   */
  private val wearOsLocalDataSource: WearOsLocalDataSource by lazy {
    WearOsLocalDataSourceImpl()
  }

  override fun getIsWearableConnect(): Boolean {
    return wearOsLocalDataSource.getIsWearableConnect()
  }

  override fun setIsWearableConnect(value: Boolean) {
    return wearOsLocalDataSource.setIsWearableConnect(value)
  }

  override fun isWearableConnect(): BooleanPreference {
    return wearOsLocalDataSource.isWearableConnect()
  }

  override var lockScreenStatus: Long
    get() = wearOsLocalDataSource.lockScreenStatus
    set(value) {
      wearOsLocalDataSource.lockScreenStatus = value
    }

  override var connectedWearableNodeId: String
    get() = wearOsLocalDataSource.connectedWearableNodeId
    set(value) {
      wearOsLocalDataSource.connectedWearableNodeId = value
    }

  /**
   * Each access goes back to the local source, which may return a freshly built placeholder list
   * rather than stored rows.
   */
  override val applicationTodaySteps: ArrayList<StepsTableModel>
    get() = wearOsLocalDataSource.applicationTodaySteps

  override fun replaceApplicationSteps(replaceSteps: ArrayList<StepsTableModel>): Boolean {
    return wearOsLocalDataSource.replaceApplicationSteps(replaceSteps)
  }

  override var totalSteps: Int
    get() = wearOsLocalDataSource.totalSteps
    set(value) {
      wearOsLocalDataSource.totalSteps = value
    }

  override var harvestedSteps: Int
    get() = wearOsLocalDataSource.harvestedSteps
    set(value) {
      wearOsLocalDataSource.harvestedSteps = value
    }

  override var watchHarvestedSteps: Int
    get() = wearOsLocalDataSource.watchHarvestedSteps
    set(value) {
      wearOsLocalDataSource.watchHarvestedSteps = value
    }

  override var lastWearHarvestedTime: String
    get() = wearOsLocalDataSource.lastWearHarvestedTime
    set(value) {
      wearOsLocalDataSource.lastWearHarvestedTime = value
    }

  /**
   * Returns null when nothing was stored for bufferKey. A stored value that dateTimeFormat cannot
   * parse comes back as the current time.
   */
  override fun getDataSenderLastSendTime(bufferKey: String, dateTimeFormat: String): DateTime? = wearOsLocalDataSource.getDataSenderLastSendTime(bufferKey, dateTimeFormat)

  override fun setDataSenderLastSendTime(
    bufferKey: String,
    lastSendTime: DateTime,
    dateTimeFormat: String
  ) = wearOsLocalDataSource.setDataSenderLastSendTime(bufferKey, lastSendTime, dateTimeFormat)

  override var harvestBlockTimeLastSyncDateTime: String
    get() = wearOsLocalDataSource.harvestBlockTimeLastSyncDateTime
    set(value) {
      wearOsLocalDataSource.harvestBlockTimeLastSyncDateTime = value
    }
}
