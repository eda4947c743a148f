/*
 * Shortcuts to a fragment's view lifecycle and its coroutine scope. The plain properties throw, as
 * viewLifecycleOwner does, when the fragment has no view; the OrNull forms catch any exception and
 * return null instead.
 */
package com.dalritix.dalritix.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

inline val Fragment.viewLifeCycle: Lifecycle get() = viewLifecycleOwner.lifecycle
inline val Fragment.viewLifeCycleScope: LifecycleCoroutineScope get() = viewLifecycleOwner.lifecycleScope

// Null when the fragment has no view lifecycle owner yet.
inline val Fragment.viewLifeCycleOrNull: Lifecycle? get() = try {
    viewLifecycleOwner.lifecycle
} catch (ignored: Exception) {
    null
}
inline val Fragment.viewLifeCycleScopeOrNull: LifecycleCoroutineScope? get() = try {
    viewLifecycleOwner.lifecycleScope
} catch (ignored: Exception) {
    null
}
