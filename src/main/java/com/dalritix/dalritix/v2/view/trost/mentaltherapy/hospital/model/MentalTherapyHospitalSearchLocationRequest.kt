/*
 * Builds a searchCenterByOption script from the mapX, mapY and content string extras of an Intent,
 * using an empty string when the Intent or an extra is null.
 */
package com.dalritix.dalritix.v2.view.trost.mentaltherapy.hospital.model

import android.content.Intent
import org.json.JSONObject

class MentalTherapyHospitalSearchLocationRequest(
    val mapX: String,
    val mapY: String,
    val content: String,
) {

    companion object {
        fun of(data: Intent?) = data.run {
            val mapX = this?.getStringExtra("mapX") ?: ""
            val mapY = this?.getStringExtra("mapY") ?: ""
            val content = this?.getStringExtra("content") ?: ""

            MentalTherapyHospitalSearchLocationRequest(mapX, mapY, content)
        }
    }

    /**
     * A value that parses as a decimal goes in bare, so "127.02" becomes 127.02; anything else,
     * including "", goes in as a quoted string.
     */
    private fun toJsNumber(value: String) =
        if (value.toBigDecimalOrNull() != null) value else JSONObject.quote(value)

    fun toScript() =
        """searchCenterByOption({
        address: {
            mapX: ${toJsNumber(mapX)},
            mapY: ${toJsNumber(mapY)},
            content: ${JSONObject.quote(content)}
        }
    });"""
}
