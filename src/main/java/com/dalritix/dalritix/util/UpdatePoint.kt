/*
 * Lists two update points, DRAWER and LOCK_SCREEN, with no data or behaviour.
 */
package com.dalritix.dalritix.util

enum class UpdatePoint {
    DRAWER,
    LOCK_SCREEN
}
