/*
 * Stores tooltip state in SSP preferences with one key per value. Simple values are written with
 * apply(). The icon list is turned into JSON with one shared Gson instance and written with
 * commit(), so the caller learns the outcome.
 */
package com.dalritix.dalritix.v2.data.repository.lockscreen.tooltip.local

import com.dalritix.dalritix.v2.view.lockscreen.tooltip.model.CustomTopIcon
import com.dalritix.preference.SSP
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TooltipLocalDataSourceImpl : TooltipLocalDataSource {

    private val gson = Gson()

    override fun getTooltipHash(): String? {
        return SSP.getString("PREF_ICON_TOOLTIP_HASH", null)
    }

    override fun putTooltipHash(tooltipHash: String) {
        SSP.edit().put("PREF_ICON_TOOLTIP_HASH", tooltipHash).apply()
    }

    override fun getTooltipIndex(): Int {
        return SSP.getInt("PREF_ICON_TOOLTIP_INDEX", 0)
    }

    override fun putTooltipIndex(tooltipIndex: Int) {
        SSP.edit().put("PREF_ICON_TOOLTIP_INDEX", tooltipIndex).apply()
    }

    override fun isTooltipUpdated(): Boolean {
        return SSP.getBoolean("TOOLTIP_IS_CUSTOM_CHANGED", false)
    }

    override fun setTooltipUpdated(isChanged: Boolean) {
        SSP.edit().put("TOOLTIP_IS_CUSTOM_CHANGED", isChanged).apply()
    }

    override fun isTooltipCustomized(): Boolean {
        return SSP.getBoolean("TOOLTIP_IS_CUSTOMIZED", false)
    }

    override fun setTooltipCustomized(isCustomized: Boolean) {
        SSP.edit().put("TOOLTIP_IS_CUSTOMIZED", isCustomized).apply()
    }

    // Returns false if serializing or committing the items fails.
    override fun putTooltipItems(icons: List<CustomTopIcon.Icon>): Boolean {
        return runCatching {
            // commit() waits for the write and returns its result, unlike apply() in the other
            // setters. Any exception while encoding or writing becomes false.
            SSP.edit().putString("TOOLTIP_EDIT_SELECTED_ITEMS", gson.toJson(icons)).commit()
        }.getOrDefault(false)
    }

    // Missing or unparsable data yields an empty list.
    override fun getTooltipItems(): List<CustomTopIcon.Icon> {
        val itemsString = SSP.getString("TOOLTIP_EDIT_SELECTED_ITEMS", null)
        // The TypeToken keeps the Icon element type, so Gson builds Icon objects instead of
        // generic maps.
        val type = object : TypeToken<List<CustomTopIcon.Icon>>() {}.type
        // With nothing stored, Gson returns null for a null string. Casting null to the non-null
        // list type then throws, and runCatching turns that into the empty list.
        return runCatching { gson.fromJson<Any>(itemsString, type) as List<CustomTopIcon.Icon> }.getOrDefault(emptyList())
    }
}
