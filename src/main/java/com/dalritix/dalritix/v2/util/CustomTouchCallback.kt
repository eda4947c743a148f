/*
 * Wraps an existing window callback so that a touch landing outside the focused text field clears
 * that field's focus and hides the soft keyboard. Only touch dispatch gets this extra step, and
 * every event still goes on to the wrapped callback afterwards. The focused view is looked up per
 * touch, from the dialog when one is given and otherwise from the context as an activity.
 */
package com.dalritix.dalritix.v2.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * The dialog, when present, is searched for focus before the activity. If the dialog is null and
 * the context is not an Activity, no view is found and touches pass through untouched.
 */
class CustomTouchCallback(
    private val originalCallback: Window.Callback,
    private val context: Context,
    private val dialog: Dialog? = null
) : Window.Callback {

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only the first finger down of a gesture is checked, so moves and lifts within the same
        // gesture never clear focus.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // A dialog with no focused view falls back to the activity's focus, so a field behind
            // the dialog can still be cleared.
            val currentFocus = dialog?.currentFocus ?: (context as? Activity)?.currentFocus
            if (currentFocus != null && currentFocus is EditText) {
                val rect = Rect()
                // The global visible rect is in window coordinates, matching the event's x and y
                // as delivered to the window callback, so the two can be compared directly.
                currentFocus.getGlobalVisibleRect(rect)
                // Touch coordinates are truncated to whole pixels, and the right and bottom edges
                // are excluded. With a field at left 0, top 100, right 500, bottom 200, a touch at
                // (250, 150) keeps focus, while one at (250, 400) or (250, 200) clears it.
                if (!rect.contains(event.x.toInt(), event.y.toInt())) {
                    currentFocus.clearFocus()
                    imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
            }
        }
        // The event is forwarded whether or not focus was cleared, so the touched view still
        // receives it.
        return originalCallback.dispatchTouchEvent(event)
    }

    /**
     * The remaining overrides pass every call and return value straight to the wrapped callback
     * unchanged.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean = originalCallback.dispatchGenericMotionEvent(event)
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean = originalCallback.dispatchKeyEvent(event)
    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean = originalCallback.dispatchKeyShortcutEvent(event)
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean = originalCallback.dispatchPopulateAccessibilityEvent(event)
    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean = originalCallback.dispatchTrackballEvent(event)
    override fun onActionModeFinished(mode: ActionMode?) = originalCallback.onActionModeFinished(mode)
    override fun onActionModeStarted(mode: ActionMode?) = originalCallback.onActionModeStarted(mode)
    override fun onAttachedToWindow() = originalCallback.onAttachedToWindow()
    override fun onContentChanged() = originalCallback.onContentChanged()
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = originalCallback.onCreatePanelMenu(featureId, menu)
    override fun onCreatePanelView(featureId: Int): View? = originalCallback.onCreatePanelView(featureId)
    override fun onDetachedFromWindow() = originalCallback.onDetachedFromWindow()
    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = originalCallback.onMenuItemSelected(featureId, item)
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = originalCallback.onMenuOpened(featureId, menu)
    override fun onPanelClosed(featureId: Int, menu: Menu) = originalCallback.onPanelClosed(featureId, menu)
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = originalCallback.onPreparePanel(featureId, view, menu)
    override fun onSearchRequested(): Boolean = originalCallback.onSearchRequested()
    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean = originalCallback.onSearchRequested(searchEvent)
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) = originalCallback.onWindowAttributesChanged(attrs)
    override fun onWindowFocusChanged(hasFocus: Boolean) = originalCallback.onWindowFocusChanged(hasFocus)
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? = originalCallback.onWindowStartingActionMode(callback)
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? = originalCallback.onWindowStartingActionMode(callback, type)
}
