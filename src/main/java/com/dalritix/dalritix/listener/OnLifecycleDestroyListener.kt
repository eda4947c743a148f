/*
 * Single-method callback that is handed a LifecycleOwner through onDestroy.
 */
package com.dalritix.dalritix.listener

import androidx.lifecycle.LifecycleOwner

interface OnLifecycleDestroyListener {
    fun onDestroy(owner: LifecycleOwner)
}
