/*
 * Flattens one history health record from the watch SDK into a ProtoBuf_80_data row tagged with
 * its source. It copies the fields of each sub-record, scales the calorie and distance values by
 * one tenth, and splits two packed temperature ints into their 16-bit halves.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.base

import com.dalritix.dalritix.data.room.cashwatch2.ProtoBuf_80_data
import com.melsavia.blemidautumn.bluetooth.model.ProtoBufHisHealthData

fun ProtoBufHisHealthData.converter(dataFrom: String): ProtoBuf_80_data {
    val _data = ProtoBuf_80_data()
    _data.data_from = dataFrom
    _data.year = year
    _data.month = month
    _data.day = day
    _data.hour = hour
    _data.minute = minute
    _data.seq = seq

    // Sleep data is stored as the text form of the sleep object.
    _data.sleepData = sleep.toString()
    _data.charge = sleep.isCharge
    _data.shutdown = sleep.isShutdown
    _data.type = pedo.type
    _data.state = pedo.state

    // Multiplying by 1.0f forces float division, so 253 gives 25.3 rather than 25.
    _data.calorie = pedo.calorie * 1.0f / 10
    _data.step = pedo.step
    // A raw distance of 1234 becomes 123.4.
    _data.distance = pedo.distance / 10.0f

    _data.min_bpm = heartRate.min_bpm
    _data.max_bpm = heartRate.max_bpm
    _data.avg_bpm = heartRate.avg_bpm

    _data.SDNN = hrv.sdnn
    _data.RMSSD = hrv.rmssd
    _data.PNN50 = hrv.pnn50
    _data.MEAN = hrv.mean
    _data.fatigue = hrv.fatigue

    _data.sbp = bp.sbp
    _data.dbp = bp.dbp
    _data.bpTime = bp.time
    _data.time = time
    _data.second = second

    _data.mdt_SDNN = mdt.mdt_SDNN
    _data.mdt_RMSSD = mdt.mdt_RMSSD
    _data.mdt_PNN50 = mdt.mdt_PNN50
    _data.mdt_MEAN = mdt.mdt_MEAN
    _data.mdt_status = mdt.mdt_status
    _data.mdt_RELAX = mdt.mdt_RELAX
    _data.mdt_RESULT = mdt.mdt_RESULT

    _data.avgSpo2 = spo2.avgSpo2
    _data.maxSpo2 = spo2.maxSpo2
    _data.minSpo2 = spo2.minSpo2

    // High 16 bits hold environment/estimated temperature, low 16 bits body/arm temperature
    val evi_body = temper.evi_body
    val esti_arm = temper.esti_arm
    _data.temperType = temper.type
    // For example, 0x01720168 gives 0x172 = 370 here and 0x168 = 360 below; shr is arithmetic, so
    // a set top bit gives a negative value.
    _data.temperEnv = (((evi_body and 0xFFFF.inv()) shr 16))
    _data.temperBody = (evi_body and 0xFFFF)
    _data.temperDef = (((esti_arm and 0xFFFF.inv()) shr 16))
    _data.temperArm = (esti_arm and 0xFFFF)
    return _data
}
