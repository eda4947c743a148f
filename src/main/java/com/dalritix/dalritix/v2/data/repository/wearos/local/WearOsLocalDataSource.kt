/*
 * Declares the storage contract behind WearOsRepository with the same members, so the repository
 * can delegate each call directly. Implementations keep the watch connection flag, step counters,
 * harvest and sync timestamps, today's step rows and per-key send times.
 */
package com.dalritix.dalritix.v2.data.repository.wearos.local

import com.dalritix.dalritix.cashwear.wearos.common.BooleanPreference
import com.dalritix.dalritix.util.model.StepsTableModel
import org.joda.time.DateTime

interface WearOsLocalDataSource {
  var lockScreenStatus: Long

  fun getDataSenderLastSendTime(bufferKey: String, dateTimeFormat : String): DateTime?

  fun setDataSenderLastSendTime(bufferKey: String, lastSendTime: DateTime, dateTimeFormat : String)
  fun getIsWearableConnect(): Boolean

  fun setIsWearableConnect(value: Boolean)

  fun isWearableConnect(): BooleanPreference

  var watchHarvestedSteps : Int

  var connectedWearableNodeId : String

  val applicationTodaySteps: ArrayList<StepsTableModel>

  var harvestedSteps : Int

  var lastWearHarvestedTime : String

  fun replaceApplicationSteps(replaceSteps: ArrayList<StepsTableModel>): Boolean

  var totalSteps : Int

  var harvestBlockTimeLastSyncDateTime : String

}
