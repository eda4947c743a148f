@file:JvmName("WeatherExtensions")

package com.dalritix.util.network.model.weather

/**
 * 사용자의 기본주소에서 city, county, village 값을 가져온다
 * */
fun Weather.Result.getFullAddress(): String {
    grid ?: return ""

    // Null parts are skipped, so city A, county null and village B give "A B".
    return listOfNotNull(grid.city, grid.county, grid.village).joinToString(" ")
}
