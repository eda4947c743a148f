/*
 * Holds one input row's text, hint, enabled flag and optional attached data, and supplies three
 * enabled default rows.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.diet.input

data class InputData(var text: String = "", var description: String = "", var hint: String = "", var enabled: Boolean = false, var data: Any? = null) {
    companion object {
        fun getDefaultItems() =  mutableListOf(
                InputData(hint = "미숫가루", enabled = true),
                InputData(hint = "고구마", enabled = true),
                InputData(hint = "사과", enabled = true))
    }

    /**
     * Any non-null value in data, of any type, marks the row as search data.
     */
    fun isSearchData(): Boolean {
        return data != null
    }
}
