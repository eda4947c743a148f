package kr.evtano.xarvis

import java.io.Serializable

/**
 * Configuration for the progress bar.
 *
 * @property foregroundColor The color of the progress bar's filled portion.
 * @property backgroundColor The color of the progress bar's track.
 * @property iconBackgroundColor The background color of the progress bar's icon.
 */

data class ProgressBarConfig(
    val foregroundColor: String,
    val backgroundColor: String,
    val iconBackgroundColor: String
): Serializable
