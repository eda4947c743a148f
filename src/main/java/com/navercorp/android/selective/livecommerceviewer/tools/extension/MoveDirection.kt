/*
 * Names the four directions of movement: left, top, right, bottom.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.extension

enum class MoveDirection {
    LEFT, TOP, RIGHT, BOTTOM
}
