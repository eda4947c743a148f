/*
 * Queues Bluetooth requests to the watch and steps through history index ranges to fetch health
 * detail data. syncData checks Bluetooth permissions, queues battery, real-time health and history
 * requests, and then pushes cached weather. For detail data, parseIndex turns the device's index
 * table into ProtoBuf_index_80 entries. syncDetailData stores those entries and requests the first
 * range. Each finishOneIndexTable call moves position forward and requests the next range.
 * syncStop clears the list, broadcasts the finish action and sends a stop command. The list and
 * position are shared object state, so calls must follow that order, and isLastSeq reads the entry
 * at the current position.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.protobuf

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.cashwear.cashband.service.IncomingCallBroadcastReceiver
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2DateUtil
import com.dalritix.dalritix.data.room.cashwatch2.Cashwatch2DataBase
import com.dalritix.dalritix.data.room.cashwatch2.ProtoBuf_index_80
import com.dalritix.dalritix.util.PermissionUtils
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.preference.SSP
import com.dalritix.util.network.model.weather.Weather
import com.google.gson.Gson
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK
import com.melsavia.blemidautumn.bluetooth.cmdimpl.BaseSendBluetoothCmdImpl
import com.melsavia.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl
import com.melsavia.blemidautumn.bluetooth.model.ProtoBufHisIndexTable
import com.melsavia.blemidautumn.task.BackgroundThreadManager
import com.melsavia.blemidautumn.utils.Util
import java.util.Calendar
import kotlin.math.roundToInt
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object CashWatch2DataSync {

	/**
	 * These request payloads are built once, when the object is initialised, from whatever bleCmd
	 * returns at that moment.
	 */
	@JvmField
	val REQ_INFO_DATA = bleCmd.hardwareFeatures
	@JvmField
	val REQ_BATTERY_DATA = bleCmd.battery
	@JvmField
	val REQ_STEPS_DATA = bleCmd.realHealthData
	@JvmField
	val REQ_HIS_DATA = bleCmd.itHisData(TYPE_HEALTH)

	private const val TYPE_HEALTH = 0

	private const val WATCH2_CALL_SHOW = 0
	private const val WATCH2_CALL_HIDE = 1

	/**
	 * Sent as the weather type in syncWeather.
	 */
	private var eachHourWeatherType = 0

	/**
	 * Fetched again from the SDK on every access instead of being cached.
	 */
	private val bleCmd: BaseSendBluetoothCmdImpl
		get() = SuperBleSDK.getSDKSendBluetoothCmdImpl(DalriTixApp.getGlobalApplicationContext())

	@JvmStatic
	fun syncData() {
		// Returns before anything is queued if the Bluetooth permissions are not granted.
		if (!PermissionUtils.isGrantedOver12(DalriTixApp.getGlobalApplicationContext(), *PermissionUtils.BLUETOOTH_PERMISSIONS)) {
			return
		}
		requestWatchData(REQ_BATTERY_DATA)
		requestWatchData(REQ_STEPS_DATA)
		requestWatchData(REQ_HIS_DATA)
		initWatchWeather()
	}

	@JvmStatic
	fun requestWatchData(reqData: ByteArray) {
		// Every request in this object goes out through this call.
		BackgroundThreadManager.getInstance().addWriteData(DalriTixApp.getGlobalApplicationContext(), reqData)
	}

	@JvmStatic
	fun requestCallingDisplay(isShow: Boolean) {
		// Showing sends type 0 with the common_call string as both number and name, and hiding
		// sends type 1 with empty strings.
		val type = if (isShow) WATCH2_CALL_SHOW else WATCH2_CALL_HIDE
		val number = if (isShow) DalriTixApp.getGlobalApplicationContext().getString(R.string.common_call) else ""
		val name = if (isShow) DalriTixApp.getGlobalApplicationContext().getString(R.string.common_call) else ""
		val sendCmd = ProtoBufSendBluetoothCmdImpl.getInstance()
			.setMsgNotificationNotifyByCall(0, type, false, false, false, number, name)
		BackgroundThreadManager.getInstance().addWriteData(DalriTixApp.getGlobalApplicationContext(), sendCmd)
	}

	@JvmStatic
	fun requestWatch2Proc() {
		val handler = Handler(Looper.getMainLooper())
		// After 500 ms on the main looper, this requests hardware info and hides the call display
		// unless the last phone state seen by IncomingCallBroadcastReceiver is ringing.
		handler.postDelayed({
								requestWatchData(REQ_INFO_DATA)
								if (!TelephonyManager.EXTRA_STATE_RINGING.equals(IncomingCallBroadcastReceiver.getLastState())) {
									CLog.e("requestCallingDisplay, false")
									requestCallingDisplay(false)
								}
							}, 500)
	}

	@JvmStatic
	fun initWatchWeather() {
		val weather = getWeather()
		if (weather != null) {
			syncWeather(weather)
		}
	}

	private fun getDetailData(type: Int, startSeq: Int, endSeq: Int) {
		val sendCmd = bleCmd.startHisData(type, startSeq, endSeq)
		requestWatchData(sendCmd)
	}

	private var protoBufIndex80s: ArrayList<ProtoBuf_index_80> = ArrayList()
	private var position = 0

	/**
	 * An empty list goes straight to syncStop, so the finish broadcast is still sent.
	 */
	fun syncDetailData(indexList: List<ProtoBuf_index_80>) {
		position = 0
		protoBufIndex80s.clear()
		protoBufIndex80s.addAll(indexList)

		if (protoBufIndex80s.size > 0) {
			syncDetailByIndex()
		} else {
			syncStop()
		}
	}

	private fun syncDetailByIndex() {
		// position must be below the list size, which syncDetailData and finishOneIndexTable check
		// before calling.
		val protoBufIndex80 = protoBufIndex80s[position]
		val startSeq = protoBufIndex80.start_idx
		val endSeq = protoBufIndex80.end_idx
		getDetailData(TYPE_HEALTH, startSeq, endSeq)
	}

	fun finishOneIndexTable() {
		// With three entries, positions 0, 1 and 2 are requested, and the third call reaches 3,
		// which equals the size, so syncing stops.
		position += 1
		if (position < protoBufIndex80s.size) {
			syncDetailByIndex()
		} else {
			syncStop()
		}
	}

	fun syncStop() {
		// State is cleared before the broadcast, so isLastSeq returns true from here on.
		clearData()
		val bleBroadCast = Intent("ACTION_BLE_FINISH_HEART_SLEEP")
		bleBroadCast.setPackage(DalriTixApp.getGlobalApplicationContext().packageName)
		DalriTixApp.getGlobalApplicationContext().sendBroadcast(bleBroadCast)
		stopHisData()
	}

	fun stopHisData() {
		// The stop command is sent only if the SDK implementation is the protobuf variant and
		// returns a command.
		val protoBufSendBluetoothCmdImpl =
			bleCmd as? ProtoBufSendBluetoothCmdImpl
		if (protoBufSendBluetoothCmdImpl != null) {
			val hisData = protoBufSendBluetoothCmdImpl.stopHisData(TYPE_HEALTH)
			if (hisData != null) {
				requestWatchData(hisData)
			}
		}
	}

	fun clearData() {
		position = 0
		protoBufIndex80s.clear()
	}

	fun parseIndex(i7BHisIndexTable: ProtoBufHisIndexTable): List<ProtoBuf_index_80>? {
		// Returns null if the table has no index list, and skips any entry whose start sequence is
		// not below its end sequence.
		if (i7BHisIndexTable.indexList == null) return null
		val mStrDataFrom =
			SSP.getString("CASHWATCH2_NAME", "")
		val protoBufIndex80s = ArrayList<ProtoBuf_index_80>()
		for (index in i7BHisIndexTable.indexList) {
			val tempTime = parseTime(index.second)
			if (index.startSeq >= index.endSeq) {
				continue
			}
			var endIdx = 0
			val lastHealth = CashWatch2DateUtil()
			var indexBeans: List<ProtoBuf_index_80>? = null
			// Resume today's index from the last stored end sequence
			if (lastHealth.year == tempTime[0] && lastHealth.month == tempTime[1] && lastHealth.day == tempTime[2]
			) {
				indexBeans = Cashwatch2DataBase.getInstance().cashWatch2DAO()
					.getProtoBufIndex80List(
						lastHealth.year,
						lastHealth.month,
						lastHealth.day,
						mStrDataFrom,
						i7BHisIndexTable.hisDataType
					)
			}
			// Falls back to 0 when no rows were loaded or none exist.
			endIdx = indexBeans?.lastOrNull()?.end_idx ?: 0
			val indexBean = ProtoBuf_index_80()
			indexBean.setYear(tempTime[0])
			indexBean.setMonth(tempTime[1])
			indexBean.setDay(tempTime[2])
			indexBean.setHour(tempTime[3])
			indexBean.setMin(tempTime[4])
			indexBean.setSecond(tempTime[5])
			// Shifted by the same Util.getTimeZone() hour offset that parseTime applies.
			indexBean.setTime(index.second - (3600 * Util.getTimeZone()).toInt())
			indexBean.setData_from(mStrDataFrom)
			// If the stored end is 40 and the device range is 10 to 100, the range starts at 40. A
			// stored end of 0, or of 100 or more, keeps the start at 10.
			indexBean.setStart_idx(if (endIdx in 1 until index.endSeq) endIdx else index.startSeq)
			indexBean.setEnd_idx(index.endSeq)
			indexBean.setIndexType(i7BHisIndexTable.hisDataType)
			protoBufIndex80s.add(indexBean)
		}
		// Newest date first
		protoBufIndex80s.sortWith(Comparator { indexBean, indexBean2 ->
			val date = indexBean.year * 380 + indexBean.month * 31 + indexBean.day
			val date2 = indexBean2.year * 380 + indexBean2.month * 31 + indexBean2.day
			if (date > date2) {
				-1
			} else if (date == date2) {
				0
			} else {
				1
			}
		})
		return protoBufIndex80s
	}

	private fun parseTime(second: Long): IntArray {
		val startTime = IntArray(6)
		val calendar = Calendar.getInstance()
		// Subtracts the timezone hours in milliseconds before the Calendar in the default zone
		// splits the value into fields.
		val milli = second * 1000 - (3600 * Util.getTimeZone()).toInt() * 1000L
		calendar.timeInMillis = milli
		val year = calendar[Calendar.YEAR]
		// Calendar months start at 0, so 1 is added.
		val month = calendar[Calendar.MONTH] + 1
		val day = calendar[Calendar.DAY_OF_MONTH]
		val hourOfDay = calendar[Calendar.HOUR_OF_DAY]
		val minute = calendar[Calendar.MINUTE]
		val secondOfMinute = calendar[Calendar.SECOND]
		startTime[0] = year
		startTime[1] = month
		startTime[2] = day
		startTime[3] = hourOfDay
		startTime[4] = minute
		startTime[5] = secondOfMinute
		return startTime
	}

	fun isLastSeq(seq: Int): Boolean {
		// With no list, every sequence counts as last. Otherwise, with an end_idx of 100, sequence
		// 99 is last.
		if (protoBufIndex80s.isEmpty()) return true
		val index80 = protoBufIndex80s[position]
		return seq == index80.end_idx - 1
	}

	fun getWeather(): Weather.Result? {
		val weatherString =
			SSP.getString("LOCKSCREEN_WEATHER_JSON_TEMP", null)
		// Gson returns null when no weather JSON is stored.
		return Gson().fromJson(weatherString, Weather.Result::class.java)
	}

	fun syncWeather(weather: Weather.Result?) {
		if (weather != null) {
			// Any exception inside this block is printed, and nothing after the point of failure
			// is queued.
			try {
				val weatherTemp = weather.temperature.tempNow.roundToInt()
				val weatherDesc = weather.sky.code
				val weatherDescCode = setWatch2SkyValue(weatherDesc)
				val weatherType = eachHourWeatherType
				val pm2p5 = weather.dust.fineDust.value
				// The old weather is cleared before the new entry and AQI are queued.
				requestWeatherClear()
				// Seconds since the epoch in UTC, cast to Int.
				val utc = (DateTime.now(DateTimeZone.UTC).millis / 1000).toInt()    //UTC 시간
				requestWeatherSet(utc, weatherDescCode, weatherType, weatherTemp, pm2p5)
				requestAqiSet(getWatch2DustValue(pm2p5))
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	fun requestWeatherSet(timeMillis: Int, weatherDescCode: Int, weatherType: Int, temperature: Int, pm2p5: Int) {
		val sendCmd =
			bleCmd.setWeather(timeMillis, weatherDescCode, weatherType, temperature, temperature, pm2p5)
		requestWatchData(sendCmd)
	}

	fun requestWeatherClear() {
		val sendCmd = bleCmd.clearWeather()
		requestWatchData(sendCmd)
	}

	fun requestAqiSet(value: Int) {
		val protoBufSendBluetoothCmdImpl =
			bleCmd as? ProtoBufSendBluetoothCmdImpl
		if (protoBufSendBluetoothCmdImpl != null) {
			val sendCmd = protoBufSendBluetoothCmdImpl.setAqi(value)
			if (sendCmd != null) {
				requestWatchData(sendCmd)
			}
		}
	}

	/**
	 * Maps a sky code to the watch's value. For example, "SKY_O06" gives 7, while the S codes and
	 * unlisted codes give -1.
	 */
	fun setWatch2SkyValue(code: String): Int {
		var SkyValue = -1
		val mWeatherDescription = code
		SkyValue = when (mWeatherDescription) {
			"SKY_O01" -> 0
			"SKY_O02" -> 1
			"SKY_O03" -> 2
			"SKY_O04" -> 4
			"SKY_O05" -> 1
			"SKY_O06" -> 7
			"SKY_O07" -> 2
			"SKY_O08" -> 4
			"SKY_O09" -> 7
			"SKY_O10" -> 4
			"SKY_O11" -> 2
			"SKY_O12" -> 11
			"SKY_O13" -> 11
			"SKY_O14" -> 11
			"SKY_A00" -> 0
			"SKY_S00" -> SkyValue
			"SKY_S01" -> SkyValue
			"SKY_S02" -> SkyValue
			"SKY_S03" -> SkyValue
			"SKY_S04" -> SkyValue
			else -> -1
		}
		return SkyValue
	}

	/**
	 * Buckets the value as 0–30 → 0, 31–50 → 1, 51–100 → 2 and 101 or more → 3. A negative value
	 * gives -1, and 45, for example, gives 1.
	 */
	fun getWatch2DustValue(dust: Int): Int {
		var dustValue: Int = -1
		if (0 <= dust && dust < 31) {
			dustValue = 0
		} else if (31 <= dust && dust < 51) {
			dustValue = 1
		} else if (51 <= dust && dust < 101) {
			dustValue = 2
		} else if (101 <= dust) {
			dustValue = 3
		}
		return dustValue
	}
}
