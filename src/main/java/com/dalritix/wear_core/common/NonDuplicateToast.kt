/*
 * Shows at most one short toast at a time. While currentToast is set, further show calls are
 * dropped. A coroutine in the owner's lifecycle scope clears the toast after 2000 ms. The class
 * must be registered as a lifecycle observer so that onCreate stores the scope. Without that scope
 * the toast is never cleared, and every later message stays blocked.
 */
package com.dalritix.wear_core.common

import android.content.Context
import android.widget.Toast

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NonDuplicateToast : DefaultLifecycleObserver {

    private var lifeCycleScope: CoroutineScope? = null

    private var currentToast: Toast? = null

    fun show(context: Context, message: String) {
        if (currentToast != null) {
            return
        }
        currentToast = Toast.makeText(
            context,
            message,
            Toast.LENGTH_SHORT
        )
        currentToast?.show()
        lifeCycleScope?.launch(Dispatchers.IO) {
            delay(2000L)
            currentToast = null
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        lifeCycleScope = owner.lifecycleScope
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
        currentToast?.cancel()
        currentToast = null
        lifeCycleScope?.cancel()
        lifeCycleScope = null
    }
}
