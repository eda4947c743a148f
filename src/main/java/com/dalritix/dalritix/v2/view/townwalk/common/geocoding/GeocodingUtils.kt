/*
 * Turns a geocoding response into a short region name by taking the longest formatted address
 * among the results and splitting it on spaces. It then joins, with single spaces, the first
 * segment ending in 시, the first ending in 군 or 구, and the first 읍/면/동 unit, skipping any that are
 * not found.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.geocoding

import com.dalritix.util.network.model.GeocodeItem

/**
 * 위치 주소 파싱 유틸
 *
 * 가장 긴 주소에서 시, 군/구, 읍/면/동 단위를 골라 공백으로 이어 붙인다.
 * */
fun GeocodeItem?.getAddress(): String? {
    // A null receiver yields null, but a non-null item always yields a string, which is empty when
    // no segment matches.
    val addressItem: GeocodeItem = this ?: return null

    val longestAddressString = getLongestAddress(addressItem)
    val addressSegments: List<String> = longestAddressString.split(" ")

    val si = addressSegments.firstOrNull { it.lastOrNull() == '시' }
    val gunQu = addressSegments.firstOrNull { (it.lastOrNull() == '군') || (it.lastOrNull() == '구') }
    val eupMyeonDong = addressSegments.firstOrNull {
        (it.lastOrNull() == '읍') || (it.lastOrNull() == '면') || (it.lastOrNull() == '동') || handleGaAtEupMyeonDong(it)
    }

    return listOfNotNull(si, gunQu, eupMyeonDong).joinToString(" ")
}

private fun getLongestAddress(geocodeItem: GeocodeItem): String {
    var longestAddress = ""

    for (item in geocodeItem.results) {
        if (item.formattedAddress.length > longestAddress.length) {
            longestAddress = item.formattedAddress
        }
    }

    return longestAddress
}

// ${~가}로 끝나면서 "동"이 포함된 구간도 읍/면/동 단위로 본다.
private fun handleGaAtEupMyeonDong(addressSegment: String): Boolean {
    return addressSegment.lastOrNull() == '가' && addressSegment.contains("동")
}
