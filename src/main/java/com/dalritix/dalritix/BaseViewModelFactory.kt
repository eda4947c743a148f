/*
 * Creates view models for ViewModelProvider: BaseViewModel subclasses are built reflectively with
 * the global application and initialised, while all other types fall through to the default
 * no-argument factory.
 */
package com.dalritix.dalritix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.InvocationTargetException

class BaseViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // BaseViewModel subclasses need a public constructor taking only DalriTixApp, and onCreate
        // runs before the instance is returned. Other types use the no-argument factory.
        if (BaseViewModel::class.java.isAssignableFrom(modelClass)) {
            return try {
                val baseViewModel: T? = modelClass.getConstructor(DalriTixApp::class.java).newInstance(
                    DalriTixApp.getGlobalApplicationContext()
                )
                (baseViewModel as BaseViewModel).onCreate()
                // The cast is unchecked but holds because modelClass was confirmed assignable to
                // BaseViewModel.
                baseViewModel as T
            } catch (e: NoSuchMethodException) {
                // Reflective failures are wrapped with the class name; an exception from the
                // constructor arrives as InvocationTargetException, while one from onCreate passes
                // through unwrapped.
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        } else return super.create(modelClass)
    }
}
