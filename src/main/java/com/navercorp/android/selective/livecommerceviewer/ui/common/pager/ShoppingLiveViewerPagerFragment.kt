package com.navercorp.android.selective.livecommerceviewer.ui.common.pager

/**
 * Top-level flags, so one copy is shared across the whole process.
 */
var ready: Boolean = false

var scrolling: Boolean = false

var locked: Boolean = false

var transitioning: Boolean = false
