/*
 * Orders elements by their tooltip order value; every element must be a TooltipIcon.Tooltip, or
 * the cast throws.
 */
package com.dalritix.dalritix.view.lockscreen.main

import com.dalritix.dalritix.v2.data.model.lockscreen.tooltip.TooltipIcon

class TooltipOrderComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as TooltipIcon.Tooltip).order, (o2 as TooltipIcon.Tooltip).order)
}
