/*
 * Decodes JSON payloads from the watch's protobuf link, picked by a numeric data type, and turns
 * them into preference writes, app-local broadcasts, call or camera/audio actions, or stored
 * history. History comes in two steps. An index table lists a day's blocks, and blocks not yet in
 * the database are requested through CashWatch2DataSync. The health packets that follow pile up in
 * protoBuf80DataList. When a block's last seq arrives, finishHealth builds sleep data and
 * per-hour, per-minute heart-rate rows for that day. All history work runs on one worker thread,
 * and clearData, queued on that same thread, writes the pending index rows and empties the
 * buffers.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.protobuf

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.cashwear.cashwatch2.base.converter
import com.dalritix.dalritix.cashwear.cashwatch2.data.WatchSteps
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2BluetoothManager
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2CameraAudioUtil
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2CollectionUtil
import com.dalritix.dalritix.cashwear.cashwatch2.util.CashWatch2DateUtil
import com.dalritix.dalritix.cashwear.cashwatch2.util.WatchCallUtils
import com.dalritix.dalritix.data.room.cashwatch2.Cashwatch2DataBase
import com.dalritix.dalritix.data.room.cashwatch2.ProtoBuf_80_data
import com.dalritix.dalritix.data.room.cashwatch2.ProtoBuf_index_80
import com.dalritix.dalritix.extensions.Intent
import com.dalritix.dalritix.util.db.BandDBHelper
import com.dalritix.preference.SSP
import com.google.gson.Gson
import com.melsavia.blemidautumn.bluetooth.model.ConnectParmas
import com.melsavia.blemidautumn.bluetooth.model.KeyModel
import com.melsavia.blemidautumn.bluetooth.model.ProtoBufHardwareInfo
import com.melsavia.blemidautumn.bluetooth.model.ProtoBufHisHealthData
import com.melsavia.blemidautumn.bluetooth.model.ProtoBufHisIndexTable
import com.melsavia.blemidautumn.bluetooth.model.ProtoBufRealTimeData
import com.melsavia.blemidautumn.utils.JsonTool
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

class CashWatch2DataParser {

    /**
     * The first three are matched against the "hisDataCase" and "hisDataType" fields of a type-128
     * payload; KEY_CODE_CALL_HANG_UP is matched against the keyCode of a type-2 payload.
     */
    private val CASE_INDEX_TABLE = 3
    private val CASE_HIS_DATA = 4
    private val TYPE_HIS_HEALTH = 3
    private val KEY_CODE_CALL_HANG_UP = 1

    /**
     * One thread, so the packets of a day are added to protoBuf80DataList in the order they came
     * and the last seq finishes the day after all of them; extra tasks wait in the unbounded queue.
     */
    private val fixedThreadPool = ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, LinkedBlockingDeque())
    private val dateUtils = CashWatch2DateUtil()
    /**
     * Holds the latest table's index entries whose range is not yet stored. It is replaced by a
     * new list for each table, and clearData inserts it into the database.
     */
    private var syncIndex80s = arrayListOf<ProtoBuf_index_80>()
    /**
     * Holds packets from every day received so far, with duplicates dropped by date, data_from and
     * seq. Only clearData empties it, so finishHealth filters it by date.
     */
    private val protoBuf80DataList: ArrayList<ProtoBuf_80_data> = arrayListOf()

    private val cameraAudioUtil: CashWatch2CameraAudioUtil by lazy { CashWatch2CameraAudioUtil(DalriTixApp.getGlobalApplicationContext()) }
    /**
     * The !! throws NullPointerException if the application context is null when a member reads
     * it.
     */
    private val context: Context get() = DalriTixApp.getGlobalApplicationContext()!!
    /**
     * Read once when the parser is built, so a later change to the preference is not seen here. It
     * tags the database lookups and every converted packet.
     */
    private val dataFrom = SSP.getString("CASHWATCH2_NAME", "")

    /**
     * Unknown data types are ignored. Each branch parses data into its own model, so the payload
     * must match the branch chosen by dataType.
     */
    fun parseProtocolData(dataType: Int, data: String) {
        when (dataType) {
            0 -> {
                val hardwareInfo = JsonTool.fromJson(data, ProtoBufHardwareInfo::class.java)
                // The inner apply returns the editor, and the outer apply() then commits the three
                // values together.
                SSP.edit().apply {
                    put("com.melsavia.app.Action_device_version", hardwareInfo.version)
                    put("com.melsavia.app.Action_device_Model", hardwareInfo.model)
                    put("com.melsavia.app.Action_device_FotaType", hardwareInfo.fotaType)
                    hardwareInfo.fotaType
                }.apply()
            }
            112 -> {
                val realTimeData = JsonTool.fromJson(data, ProtoBufRealTimeData::class.java)
                when {
                    // Only the first true flag is handled, checked in the order battery, hearth,
                    // sensor, key.
                    realTimeData.isBattery -> {
                        val level = realTimeData.level
                        Intent("ACTION_BLE_BATTERY").apply {
                            setPackage(context.packageName)
                            putExtra("EXTRA_WATCH_DATA", level)
                            context.sendBroadcast(this)
                        }
                    }
                    realTimeData.isHearth -> {
                        val step = realTimeData.steps
                        // The calorie value is truncated to an Int before it goes into WatchSteps.
                        val calorie: Int = realTimeData.calorie.toInt()
                        val distance = realTimeData.distance
                        val watchSteps = WatchSteps(step, distance, calorie)

                        CashWatch2BluetoothManager.procSyncWatch2Steps(context,
                            watchSteps, object : CashWatch2BluetoothManager.WatchStepListener {
                                override fun onStep(isBandStepHight: Boolean, step: Int, kcal: Int, meter: Int) {
                                    // Steps are saved only when the manager reports the band's
                                    // count as higher, but the broadcast is sent either way and
                                    // carries the watch's own values.
                                    if (isBandStepHight)
                                        SSP.edit().put("steps", step).apply()
                                    Intent("ACTION_BLE_PROCESSED_STEPS") {
                                        setPackage(context.packageName)
                                        putExtra("EXTRA_WATCH_DATA", watchSteps as Parcelable)
                                    }.run {
                                        context.sendBroadcast(this)
                                    }
                                }
                            })
                    }
                    realTimeData.isSensorData -> {
                    }
                    realTimeData.isKey -> {
                        val keyMode = realTimeData.keyMode
                        cameraAudioUtil.sendCameraOrAudioPlay(keyMode)
                    }
                }
            }
            128 -> {
                healthData(data)
            }
            65535 -> {
                val connectParmas = JsonTool.fromJson(data, ConnectParmas::class.java)
                SSP.edit().put("com.melsavia.app.PROTOBUF_MTU_INFO", connectParmas.mtu).apply()
            }
            2 -> {
                callData(data)
            }
        }
    }

    private fun callData(data: String) {
        val keyModel = JsonTool.fromJson(data, KeyModel::class.java)
        val keyCode = keyModel.keyCode
        // Any other key code is ignored.
        if (keyCode == KEY_CODE_CALL_HANG_UP) {
            WatchCallUtils.endCall(context)
        }
    }

    private fun healthData(data: String) {
        val hisDataCase = JsonTool.getIntValue(data, "hisDataCase")
        if (hisDataCase == CASE_INDEX_TABLE) {
            // Parsing and database checks run on the worker thread, so the caller returns at once.
            // Later health packets and clearData run on the same thread, after this task.
            fixedThreadPool.execute {
                val hisIndexTable = JsonTool.fromJson(data, ProtoBufHisIndexTable::class.java)
                val index80List = CashWatch2DataSync.parseIndex(hisIndexTable)
                syncIndex80s = arrayListOf()

                // A null index list requests nothing and leaves syncIndex80s empty, since it was
                // just reset.
                if (index80List != null) {
                    for (protoBufIndex in index80List) {
                        // A block counts as stored when date, dataFrom, 0 and its start and end
                        // indices all match. Only blocks that are not stored are requested.
                        if (!Cashwatch2DataBase.getInstance().cashWatch2DAO()
                                .isProtoBufIndex80Exists(protoBufIndex.year, protoBufIndex.month,
                                        protoBufIndex.day, dataFrom, 0,
                                        protoBufIndex.start_idx, protoBufIndex.end_idx)) {
                            syncIndex80s.add(protoBufIndex)
                        }
                    }
                    CashWatch2DataSync.syncDetailData(syncIndex80s)
                }
            }
        } else if (hisDataCase == CASE_HIS_DATA) {
            val hisDataType = JsonTool.getIntValue(data, "hisDataType")
            if (hisDataType == TYPE_HIS_HEALTH) {
                fixedThreadPool.execute {
                    val protoBufHisHealthData = JsonTool.fromJson(data, ProtoBufHisHealthData::class.java)
                    val protoBuf80Data = protoBufHisHealthData.converter(dataFrom)
                    // A resent packet with the same date, source and seq is not added again, but
                    // the last-seq check below still runs for it.
                    if (!CashWatch2CollectionUtil.isExistsProtoBuf80Data(this.protoBuf80DataList, protoBuf80Data.year, protoBuf80Data.month, protoBuf80Data.day, protoBuf80Data.data_from, protoBuf80Data.seq)) {
                        dateUtils.unixTimestamp = protoBuf80Data.time
                        this.protoBuf80DataList.add(protoBuf80Data)
                    }
                    if (CashWatch2DataSync.isLastSeq(protoBufHisHealthData.seq)) {
                        finishHealth(protoBuf80Data.year, protoBuf80Data.month, protoBuf80Data.day)
                    }
                }
            }
        }
    }

    /**
     * Keeps one day's sleep, heart and table-finish steps from interleaving with another call.
     */
    @Synchronized
    private fun finishHealth(year: Int, month: Int, day: Int) {
        // An all-zero date skips every finishing step, including finishOneIndexTable.
        if (year == 0 && month == 0 && day == 0) return

        ProtoBufSleepSqlUtils.dispSleepData(protoBuf80DataList, year, month, day)

        // Only this day's packets for dataFrom are turned into heart rows.
        val parserProtoBuf80Data = CashWatch2CollectionUtil.getProtoBuf80DataList(protoBuf80DataList, year, month, day, dataFrom)

        dataToHeart(year, month, day, parserProtoBuf80Data)

        // Runs last, after this day's sleep and heart data have been written.
        CashWatch2DataSync.finishOneIndexTable()
    }

    /**
     * Expands one day's packets into 60 values per hour. Example: 08:02 bpm 70, 08:05 bpm 0, 09:01
     * bpm 80. At i=0 the next entry has the same hour, so minutes 0–2 get 70 and nowMinute becomes
     * 3. At i=1 the next entry is in hour 9, so minutes 3–59 get 80 and hour 8 is saved; the bpm 0
     * of 08:05 is never used. At i=2, the last entry, minutes 0–1 get 80, and hour 9 is saved
     * padded with 255.
     */
    fun dataToHeart(year: Int, month: Int, day: Int, datas: List<ProtoBuf_80_data?>?) {
        val size = datas?.size ?: 0
        if (datas == null || size <= 0) return

        var i = 0
        var nowMinute = 0
        var lastBpm = 0
        var heartData: MutableList<Int> = mutableListOf()

        while (i < size) {
            if (i < size - 1) {
                if (datas[i]!!.hour == datas[i + 1]!!.hour) {
                    while (nowMinute <= datas[i]?.minute!! && nowMinute < 60) {
                        val nowBpm = datas[i]?.avg_bpm!!

                        // lastBpm is reset at minutes 1, 11, 21 and so on. A zero bpm therefore
                        // repeats an earlier value only inside the same ten-minute stretch;
                        // otherwise it is added as 0, which later becomes 255.
                        if (nowMinute % 10 == 1) {
                            lastBpm = 0
                        }
                        if (nowBpm != 0) {
                            heartData.add(nowBpm)
                            lastBpm = nowBpm
                        } else {
                            heartData.add(lastBpm)
                        }
                        nowMinute++
                    }
                    // Resumes after this entry's minute. It becomes 60 after minute 59, so later
                    // entries of that hour add nothing.
                    nowMinute = datas[i]?.minute!! + 1

                } else {
                    // fill the rest of the hour with the next entry's bpm
                    while (nowMinute < 60) {
                        val nextBpm = datas[i + 1]?.avg_bpm!!

                        if (nowMinute % 10 == 1) {
                            lastBpm = 0
                        }
                        if (nextBpm != 0) {
                            heartData.add(nextBpm)
                            lastBpm = nextBpm
                        } else {
                            heartData.add(lastBpm)
                        }
                        nowMinute++
                    }
                    // The hour saved is the current entry's hour, even though its tail was filled
                    // with the next entry's bpm.
                    saveHeartData(year, month, day, datas[i]?.hour!!, heartData)
                    heartData = ArrayList()
                    nowMinute = 0
                }
            } else {
                // The last entry has no ten-minute reset. It fills only up to its own minute, and
                // saveHeartData pads the rest.
                var minute = nowMinute

                while (minute <= datas[i]?.minute!! && minute < 60) {
                    val bpm = datas[i]?.avg_bpm!!

                    if (bpm != 0) {
                        heartData.add(bpm)
                        lastBpm = bpm
                    } else {
                        heartData.add(lastBpm)
                    }
                    minute++
                }

                saveHeartData(year, month, day, datas[i]?.hour!!, heartData)
            }

            i++
        }
    }

    /** save heart data  */
    fun saveHeartData(year: Int, month: Int, day: Int, hour: Int, data: MutableList<Int>) {

        // Forces exactly 60 values: short lists are padded with 255 and extra values are cut from
        // the end.
        if (data.size < 60) {
            for (i in data.size until 60) {
                data.add(255)
            }
        } else if (data.size > 60) {
            var i: Int = data.size - 1
            while (i >= 60) {
                data.removeAt(i)
                i--
            }
        }

        val gson = Gson()
        val hearts = gson.toJson(data)

        // Gson writes "[70,0]", which this turns into "70, 255".
        val heart = convertHeartDataString(hearts)
        // Only the date part of nowTime is stored; the hour is passed separately as a string.
        val nowTime = DateTime(year, month, day, hour, 0)
        val mDBHelper = BandDBHelper(context, null, BandDBHelper.DB_VERSION)
        mDBHelper.syncHeartData(heart, nowTime.toString("yyyy-MM-dd"), hour.toString())
    }

    private fun convertHeartDataString(data: String): String {
        var data: String = data
        // The brackets come from the Gson array text.
        data = data.replace("[", "")
        data = data.replace("]", "")
        var start = 0
        var end = data.length - 1
        var startFlag = true
        var endFlag = true
        // Moves start past leading characters with code 32 or lower, then moves end back past
        // trailing ones. If everything is blank, start passes end and the result is empty.
        while (start <= end) {
            val c: Char = data[if (startFlag) start else end]
            val isBlank = c.toInt() <= 32
            if (startFlag) {
                if (!isBlank) {
                    startFlag = false
                } else {
                    start++
                }
            } else {
                if (!isBlank) {
                    endFlag = false
                } else {
                    end--
                }
            }
            if (!startFlag && !endFlag) {
                break
            }
        }

        data = data.subSequence(start, end + 1).toString()

        val sa = data.split(",".toRegex()).toTypedArray()
        val tep: MutableList<Int> = ArrayList()
        for (s in sa) {
            // Only an exact "0" is mapped, so the zeros dataToHeart could not fill are stored as
            // 255, the same value used for padding.
            if (s == "0") {
                tep.add(255)
            } else {
                tep.add(s.toInt())
            }
        }

        // contentToString joins the values with ", ", so the stored text is comma-space separated
        // without brackets.
        return tep.toTypedArray().contentToString().replace("[", "").replace("]", "")
    }

    fun clearData() {
        // Queued on the worker thread, so it runs only after every history task already waiting.
        // The index rows are written before the health buffer is emptied.
        fixedThreadPool.execute {
            if (syncIndex80s.isNotEmpty()) {
                Cashwatch2DataBase.getInstance().cashWatch2DAO().insertProtoBufIndex80Data(syncIndex80s)
                syncIndex80s.clear()
            }
            protoBuf80DataList.clear()
        }
    }
}
