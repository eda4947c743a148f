/*
 * Lists three tooltip kinds: ADVANTAGE, CASHTALK and NONE.
 */
package com.dalritix.dalritix.v2.data.model.tooltip

enum class TooltipType {
    ADVANTAGE,
    CASHTALK,
    NONE
}
