/*
 * Request body that sends a list of diet ids to remove in one call.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

data class HealthCareDraftRemoveRequest(
    val dietIds: ArrayList<Int>
)
