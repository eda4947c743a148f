/*
 * Holds a wearable's name and id; only isChecked can change after construction.
 */
package com.dalritix.dalritix.cashwear.wearos.view.model

data class WearableInfo(
    val name: String,
    val id: String,
    var isChecked: Boolean
)
