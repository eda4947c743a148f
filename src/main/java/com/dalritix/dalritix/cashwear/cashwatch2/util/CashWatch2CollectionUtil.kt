/*
 * Linear-scan helpers over in-memory lists of ProtoBuf_index_80, ProtoBuf_80_data and
 * HeartRateHour records, matching on date fields plus data_from and an index, seq or type field.
 * The lookup functions only read their input, while saveHeartRateHour changes the list it is given
 * and returns that same list. The object keeps no state, so callers own the lists.
 */
package com.dalritix.dalritix.cashwear.cashwatch2.util

import com.dalritix.dalritix.cashwear.cashwatch2.data.HeartRateHour
import com.dalritix.dalritix.data.room.cashwatch2.ProtoBuf_80_data
import com.dalritix.dalritix.data.room.cashwatch2.ProtoBuf_index_80
import java.util.concurrent.CopyOnWriteArrayList

object CashWatch2CollectionUtil {

    /**
     * Returns true only when one entry matches all five fields exactly; an empty list returns
     * false at once.
     */
    fun isExsistProtoBuIndex80(data: ArrayList<ProtoBuf_index_80>, year:Int, month:Int, day:Int, startIdx:Int, endIdx:Int) :Boolean{
        if (data.isEmpty()) return false
        data.forEach {
            if (it.year.equals(year) && it.month.equals(month) && it.day.equals(day) && it.start_idx.equals(startIdx) && it.end_idx.equals(
                    endIdx
                )){
                return true
            }
        }
        return false
    }

    /**
     * Collects every entry that matches the date, source and indexType, then returns the last one
     * in list order, so the latest-added duplicate wins; returns null when nothing matches.
     */
    fun getProtoBuIndex80List(data:ArrayList<ProtoBuf_index_80>, year:Int, month:Int, day:Int, dataFrom:String, indexType:Int) : ProtoBuf_index_80?{
        val protoBuIndex80List = ArrayList<ProtoBuf_index_80>()
        data.forEach {
            if (it.year.equals(year) && it.month.equals(month) && it.day.equals(day) && it.data_from.equals(dataFrom) && it.indexType.equals(indexType)){
                protoBuIndex80List.add(it)
            }
        }
        return if(protoBuIndex80List.isNotEmpty()) protoBuIndex80List.last() else null
    }

    fun isExistsProtoBuf80Data(data:ArrayList<ProtoBuf_80_data>, year:Int, month:Int, day:Int, dataFrom:String, seq:Int) :Boolean{
        return try{
            data.any {
                it.year.equals(year) && it.month.equals(month) && it.day.equals(day) && it.data_from.equals(dataFrom) && it.seq.equals(seq)
            }
        }catch (e:Exception){
            e.printStackTrace()
            // An exception during the scan is reported as a match, so callers treat the record as
            // already present.
            true
        }
    }

    fun getProtoBuf80DataList(data:ArrayList<ProtoBuf_80_data>, year:Int, month:Int, day:Int, dataFrom:String) : List<ProtoBuf_80_data>{
        val copiedDataList = ArrayList<ProtoBuf_80_data?>()
        // Results go into a CopyOnWriteArrayList, so the returned list can be iterated while
        // another thread adds to it without a ConcurrentModificationException.
        val protoBuf80DataList = CopyOnWriteArrayList<ProtoBuf_80_data>()
        // filter a copy of the source list, skipping null entries
        copiedDataList.addAll(data)
        copiedDataList.forEach {
            if (it != null && it.year.equals(year) && it.month.equals(month) && it.day.equals(day) &&it.data_from.equals(dataFrom)){
                protoBuf80DataList.add(it)
            }
        }
        return protoBuf80DataList
    }

    /**
     * Every entry whose record_date and data_from match is replaced by saveData, not just the
     * first; saveData is appended only when none matched. For example, two matching entries both
     * become saveData and the size stays the same.
     */
    fun saveHeartRateHour(data:ArrayList<HeartRateHour>, saveData:HeartRateHour, recordDate:String, dataFrom:String) : ArrayList<HeartRateHour>{
        var isExistsHour = false

        data.listIterator().apply {
            while (this.hasNext()){
                val listIndexHour = this.next()
                if (listIndexHour.record_date.equals(recordDate) && listIndexHour.data_from.equals(dataFrom)){
                    // set on the iterator replaces the element just returned by next() without a
                    // structural change, so the loop can keep going.
                    this.set(saveData)
                    isExistsHour = true
                }
            }
        }
        if (!isExistsHour){
            data.add(saveData)
        }

        return data
    }
}
