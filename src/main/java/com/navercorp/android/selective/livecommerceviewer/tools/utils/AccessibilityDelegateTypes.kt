/*
 * Lists the widget roles a view can announce to accessibility services.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

enum class AccessibilityDelegateTypes {
    BUTTON, RADIO_BUTTON, CHECKBOX
}
