/*
 * Enumerates three button types: EARN_POINT, SAVE and UPDATE.
 */
package com.dalritix.dalritix.v2.data.model.healthcare

enum class ButtonType {
    EARN_POINT,
    SAVE,
    UPDATE
}
