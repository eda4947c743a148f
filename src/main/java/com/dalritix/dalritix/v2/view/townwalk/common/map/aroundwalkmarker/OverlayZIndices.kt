/*
 * Z-index bases; the current-location base lies above the marker base.
 */
package com.dalritix.dalritix.v2.view.townwalk.common.map.aroundwalkmarker

const val MARKER_STARTING_Z_INDEX = 300000
const val CURRENT_LOCATION_MARKER_Z_INDEX_BASE = 600000
