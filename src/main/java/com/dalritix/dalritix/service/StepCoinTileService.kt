/*
 * Holds constants for the step tile: a step goal, layout sizes, a click id, image resource names
 * and text sizes.
 */
package com.dalritix.dalritix.service

import androidx.wear.tiles.DimensionBuilders

private const val STEP_GOAL_VALUE = 10000
private const val CIRCLE_PROGRESS_SIZE = 8f
private const val MARGIN_DEFAULT_SIZE = 4f
/**
 * Public, unlike the goal and sizes above, so other files can use these.
 */
const val STEP_TILE_CLICK_ID = "stepTile"
const val LOGO_IMAGE = "ic_logo_white"
const val BOX_IMAGE = "ic_coin_box"
const val CLOUD_IMAGE = "ic_cloud_black"
const val KEY_OFF_IMAGE = "ic_keyoff"
const val CAUTION_IMAGE = "ic_caution"


/**
 * Sp units scale with the user's font size setting.
 */
internal val DISPLAY2_TEXT_SIZE: DimensionBuilders.SpProp = DimensionBuilders.sp(36f)
internal val TITLE2_TEXT_SIZE: DimensionBuilders.SpProp = DimensionBuilders.sp(20f)
internal val BODY1_TEXT_SIZE: DimensionBuilders.SpProp = DimensionBuilders.sp(16f)
internal val BODY2_TEXT_SIZE: DimensionBuilders.SpProp = DimensionBuilders.sp(14f)
internal val CAPTION2_TEXT_SIZE: DimensionBuilders.SpProp = DimensionBuilders.sp(12f)
