/*
 * Lets the fragment manager recreate LoginBottomSheet with its listener attached, because the
 * sheet keeps the listener only in a field. Any other class falls back to default instantiation.
 */
package com.dalritix.dalritix.v2.view.login

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

class LoginFragmentFactory(private val loginBottomSheetEventListener: LoginBottomSheetEventListener): FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        when(className){
            LoginBottomSheet::class.java.name -> LoginBottomSheet.newInstance(loginBottomSheetEventListener)
            else -> super.instantiate(classLoader, className)
        }
}
