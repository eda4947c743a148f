/*
 * Holds one nullable alarm flag carried inside a web agreement response.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class WebAgree(
    val alarm: Boolean?,
)
