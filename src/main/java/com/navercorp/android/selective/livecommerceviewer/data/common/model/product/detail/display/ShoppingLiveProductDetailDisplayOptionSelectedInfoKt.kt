/*
 * Reads and updates an option-selection record whose selectedOptionList holds one chosen name per
 * option level. It joins the choices into a display string, looks up one level, decides whether a
 * level may be opened, and returns a copy with one level filled in. A null receiver yields an
 * empty string, null or false.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.product.detail.display

fun ShoppingLiveProductDetailDisplayOptionSelectedInfo?.getCompleteOptionDisplayName(): String {
    if (this == null) return ""
    val appendable = StringBuilder()
    // Null or empty names are skipped, and the separator goes only between kept names, so ["Red",
    // "", "L"] gives "Red / L" and ["", "L"] gives "L".
    selectedOptionList.forEachIndexed { index, name ->
        if (index == 0) {
            if (!name.isNullOrEmpty()) {
                appendable.append(name)
            }
        } else {
            if (!name.isNullOrEmpty()) {
                appendable.append(if (appendable.isEmpty()) name else " / $name")
            }
        }
    }
    return appendable.toString()
}

fun ShoppingLiveProductDetailDisplayOptionSelectedInfo?.getOptionNameByIndex(
    index: Int,
): String? {
    return if (this == null) {
        null
    } else {
        this.selectedOptionList.getOrNull(index)
    }
}

fun ShoppingLiveProductDetailDisplayOptionSelectedInfo?.isEnableOption(
    openOptionNameIndex: Int?,
    currentIndex: Int,
): Boolean {
    return if (this == null) {
        false
    } else {
        // At index 0, getOrNull(-1) is null, so only the explicit index rule can enable the first
        // level. An empty string still counts as selected, because only null is tested.
        val beforeSelected = this.selectedOptionList.getOrNull(currentIndex - 1) != null
        openOptionNameIndex?.let {
            currentIndex <= it || beforeSelected
        } ?: (currentIndex == 0 || beforeSelected)
    }
}

fun ShoppingLiveProductDetailDisplayOptionSelectedInfo.updateOptionInfo(
    regOrder: Int,
    optionName: String,
): ShoppingLiveProductDetailDisplayOptionSelectedInfo {
    // Only the regOrder slot is replaced, and regOrder + 1 is passed as the second value. For
    // example, [A, null] with regOrder 1 and B gives [A, B] and 2. An out-of-range regOrder leaves
    // the list unchanged.
    return this.copy(
        this.selectedOptionList.mapIndexed { index, s ->
            if (index == regOrder) optionName else s
        }.toMutableList(),
        regOrder + 1,
    )
}
