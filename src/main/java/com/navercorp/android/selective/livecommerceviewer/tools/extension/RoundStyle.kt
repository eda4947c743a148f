/*
 * Two named style options, ALL and TOP_ONLY, with no data or behavior.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

enum class RoundStyle {
    ALL,
    TOP_ONLY,
}
