/*
 * Holds a text run with an optional bold flag and color string.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

data class ShoppingLiveViewerContentsTextResult(
    val text: String?,
    val bold: Boolean?,
    val rgb: String?,
)
