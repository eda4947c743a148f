/*
 * Declares the app-side state kept for a paired Wear OS watch, mostly as read-write properties. It
 * also covers today's step rows, which can be replaced in bulk, and last send times that callers
 * must read and write with the same date pattern.
 */
package com.dalritix.dalritix.v2.data.repository.wearos

import com.dalritix.dalritix.cashwear.wearos.common.BooleanPreference
import com.dalritix.dalritix.util.model.StepsTableModel
import org.joda.time.DateTime

interface WearOsRepository {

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
