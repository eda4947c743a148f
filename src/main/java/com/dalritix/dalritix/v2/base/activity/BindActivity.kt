/*
 * Inflates a data-binding layout as the content view before BaseActivity.onCreate runs, so
 * initView can already use binding.
 */
package com.dalritix.dalritix.v2.base.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindActivity<B : ViewDataBinding> : BaseActivity() {

    lateinit var binding: B

    abstract val layoutId: Int
    /**
     * False before setContentView and after the activity is destroyed.
     */
    val bindingInitialized: Boolean
        get() = ::binding.isInitialized && !isDestroyed

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, layoutId)
        super.onCreate(savedInstanceState)
    }
}
