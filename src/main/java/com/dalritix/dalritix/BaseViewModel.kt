/*
 * Holds the application passed at construction for subclasses; BaseViewModelFactory calls onCreate
 * right after construction.
 */
package com.dalritix.dalritix

import androidx.lifecycle.ViewModel

abstract class BaseViewModel(application: DalriTixApp) : ViewModel() {
    private val application: DalriTixApp

    abstract fun onCreate()

    init {
        this.application = application
    }

    protected fun getContext(): DalriTixApp {
        return application
    }
}
