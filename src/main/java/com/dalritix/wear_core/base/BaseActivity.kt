/*
 * Base activity that inflates a data-binding layout, ties it to this lifecycle and owns an Rx
 * disposable bag for subclasses.
 */
package com.dalritix.wear_core.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity<B: ViewDataBinding> : AppCompatActivity() {
    abstract val layoutResource: Int
    abstract fun observeData()
    lateinit var viewDataBinding : B
    lateinit var compositeDisposable: CompositeDisposable
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before observeData runs, so subscriptions made there can be added.
        compositeDisposable = CompositeDisposable()
        viewDataBinding = DataBindingUtil.setContentView(this, layoutResource)
        viewDataBinding.lifecycleOwner = this
        observeData()
    }

    override fun onDestroy() {
        // Ends every added subscription; a disposed bag also disposes anything added later.
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
