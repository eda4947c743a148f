/*
 * Lets any View present itself to accessibility services as a button, radio button or checkbox.
 * setTypedAccessibilityDelegate builds a callback and wraps it in a View.AccessibilityDelegate.
 * Each time node info is initialized, the callback sets the class name, the checkable and checked
 * state and an optional click-action label.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.utils

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.annotation.StringRes

internal fun setButtonDelegate(delegateInfo: AccessibilityNodeInfo) {
    setButtonInfo(delegateInfo)
}

internal fun setCheckBoxDelegate(delegateInfo: AccessibilityNodeInfo, isChecked: () -> Boolean) {
    setCheckBoxInfo(delegateInfo, isChecked)
}

internal fun setRadioButtonDelegate(delegateInfo: AccessibilityNodeInfo, isChecked: () -> Boolean) {
    setRadioButtonInfo(delegateInfo, isChecked)
}

private fun setCheckBoxInfo(delegateInfo: AccessibilityNodeInfo, isChecked: () -> Boolean) {
    delegateInfo.apply {
        className = CheckBox::class.java.name
        isCheckable = true
        this.isChecked = isChecked()
    }
}

private fun setRadioButtonInfo(delegateInfo: AccessibilityNodeInfo, isChecked: () -> Boolean) {
    delegateInfo.apply {
        className = RadioButton::class.java.name
        isCheckable = true
        this.isChecked = isChecked()
    }
}

/**
 * Buttons are not checkable, so no check state is set here.
 */
private fun setButtonInfo(delegateInfo: AccessibilityNodeInfo) {
    delegateInfo.apply {
        className = Button::class.java.name
    }
}

/**
 * Replaces any delegate already on the view. With customActionResId, a click action labelled with
 * that string is added, and the string is read each time node info is built.
 */
fun View.setTypedAccessibilityDelegate(
    types: AccessibilityDelegateTypes,
    @StringRes customActionResId: Int? = null,
    isChecked: (() -> Boolean)? = null
) {
    // The check lambda is called while node info is built, so the announced state is the view's
    // state at that moment, not when the delegate was set.
    val action: (View, AccessibilityNodeInfo) -> Unit = { host: View, info: AccessibilityNodeInfo ->
        // Without a given check state, the host's selected state is used
        val check = isChecked ?: { host.isSelected }

        when (types) {
            AccessibilityDelegateTypes.BUTTON -> setButtonDelegate(info)
            AccessibilityDelegateTypes.RADIO_BUTTON -> setRadioButtonDelegate(info, check)
            AccessibilityDelegateTypes.CHECKBOX -> setCheckBoxDelegate(info, check)
        }

        customActionResId?.run {
            info.addAction(
                AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    ResourceUtils.getStringOrEmpty(customActionResId)
                )
            )
        }
    }

    accessibilityDelegate = createAccessibilityDelegate(action)
}

private fun createAccessibilityDelegate(
    action: (View, AccessibilityNodeInfo) -> Unit
) = object : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        // Super runs first so the default node fields are filled before the action overrides the
        // class name and check state.
        super.onInitializeAccessibilityNodeInfo(host, info)

        action(host, info)
    }
}
