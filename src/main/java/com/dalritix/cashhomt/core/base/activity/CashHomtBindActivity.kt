/*
 * Base activity that inflates a view binding through the subclass's setBinding, hides the support
 * action bar and sets the binding root as content, so binding is usable only after super.onCreate
 * returns.
 */
package com.dalritix.cashhomt.core.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class CashHomtBindActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    abstract fun setBinding(layoutInflater: LayoutInflater): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = setBinding(layoutInflater)

        supportActionBar?.hide()

        setContentView(binding.root)
    }
}
