/*
 * Defines the two interaction modes, around-walk and search, each holding the string resource for
 * the map refresh button. The property lives on each object rather than on the interface, so
 * callers must check the mode before reading it.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model

import com.dalritix.dalritix.R

sealed interface AroundWalkInteractionMode {

    object AroundWalk : AroundWalkInteractionMode {
        val mapRefreshButtonTextId: Int = R.string.around_walk_place_info_refresh_button_around_walk
    }

    object Search : AroundWalkInteractionMode {
        val mapRefreshButtonTextId: Int = R.string.around_walk_place_info_refresh_button_search
    }

}
