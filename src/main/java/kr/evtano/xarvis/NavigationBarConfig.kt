package kr.evtano.xarvis

import java.io.Serializable

/**
 * Configuration for the navigation bar.
 *
 * @property titleText The title displayed in the navigation bar.
 * @property backgroundColor The background color of the navigation bar.
 * @property titleTextColor The color of the title text.
 * @property closeButtonStrokeColor The stroke color of the close button.
 */

data class NavigationBarConfig(
    val titleText: String,
    val backgroundColor: String,
    val titleTextColor: String,
    val closeButtonStrokeColor: String
): Serializable
