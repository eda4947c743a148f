/*
 * The two outcomes of fetching one meal's diet text: an error with no data, or the text with its
 * date and category.
 */
package com.dalritix.dalritix.v2.view.geniet.home

import com.dalritix.dalritix.v2.view.geniet.record.dialog.DietInputDialog

sealed class GenietHomeEvent {
    object Error : GenietHomeEvent()

    data class SuccessDietContents(
        val date: String,
        val contents: String,
        val type: DietInputDialog.FoodCategory
    ) : GenietHomeEvent()
}
