/*
 * Tracks the current section index, the section count and the current progress value.
 */
package com.dalritix.dalritix.v2.view.running.model

data class SectionProgressState (
    var sectionIndex: Int = 0,
    var sectionSize: Int = 0,
    var currentProgress: Int = 0
)
