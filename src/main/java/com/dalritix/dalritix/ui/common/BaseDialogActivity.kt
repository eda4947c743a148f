/*
 * Base for wear dialogs that share one layout with a time label, content text and positive and
 * negative buttons. onCreate registers a receiver whose callback rewrites the time label, then
 * calls the three abstract hooks in order so subclasses fill in text and wire up clicks. onResume
 * refreshes the time, and onDestroy unregisters the receiver registered in onCreate.
 */
package com.dalritix.dalritix.ui.common

import android.os.Bundle
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityBaseDialogBinding
import com.dalritix.dalritix.receiver.MinuteBroadcastReceiver
import com.dalritix.wear_core.base.BaseActivity
import org.joda.time.DateTime

abstract class BaseDialogActivity(override val layoutResource: Int = R.layout.activity_base_dialog) :
    BaseActivity<ActivityBaseDialogBinding>() {

    private var minuteBroadcastReceiver: MinuteBroadcastReceiver? = null

    override fun observeData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerReceiver()
        setContent()
        setPositiveButton()
        setNegativeButton()
    }

    private fun registerReceiver() {
        minuteBroadcastReceiver = MinuteBroadcastReceiver {
            setTimeText()
        }.also {
            registerReceiver(it, it.doFilter())
        }
    }

    private fun setTimeText() {
        // Formats the current time in the default zone in 24-hour form, for example 09:05.
        viewDataBinding.tvTime.text = DateTime.now().toString("HH:mm")
    }

    override fun onResume() {
        super.onResume()
        setTimeText()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver()
    }

    private fun unregisterReceiver() {
        // The null check skips unregistering when no receiver was ever assigned.
        minuteBroadcastReceiver?.run { unregisterReceiver(this) }
    }

    internal abstract fun setContent()

    internal abstract fun setPositiveButton()

    internal abstract fun setNegativeButton()
}
