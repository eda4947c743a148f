/*
 * Three choices for where a tooltip point sits relative to its pivot.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.tooltip

enum class PointOffset {
    START, CENTER, END
}
