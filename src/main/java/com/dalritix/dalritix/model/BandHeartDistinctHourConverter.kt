package com.dalritix.dalritix.model

import com.dalritix.dalritix.extensions.toArrayList

/**
 * hour 가 0~23 인 항목만 남기고 date-hour 조합으로 중복을 제거한 뒤 빠른 순으로 정렬해 반환
 */
class BandHeartDistinctHourConverter {
    /**
     * Mutates the hour of the passed items in place, so callers see padded hours.
     */
    fun getResult(list: ArrayList<BandHeart>): ArrayList<BandHeart>{

        val newList: ArrayList<BandHeart> = arrayListOf()
        // hour 가 제대로 된 값만 추가
        for(item in list) {
            // 0 <= x < 24
            if (item.hour.isNotEmpty() && (item.hour.toInt() >= 0) && (item.hour.toInt() < 24)) {
                // Items with an empty or out-of-range hour are dropped entirely.
                newList.add(item)
            }
        }

        // 2 자리수 hour
        for(item in newList) {
            // Zero-padding gives the sort key a fixed width, so "7" becomes "07" before joining
            // with the date.
            item.hour = "%02d".format(item.hour.toInt())
        }

        // date-hour 조합으로 중복을 제거하고 date 가 빠른 항목부터 정렬
        val distinctSelectValueList: List<BandHeart> = newList
            .distinctBy { "${it.date.replace("-","")}${it.hour}".toInt() }
            .sortedBy { "${it.date.replace("-","")}${it.hour}".toInt() }

        return distinctSelectValueList.toArrayList()
    }
}
