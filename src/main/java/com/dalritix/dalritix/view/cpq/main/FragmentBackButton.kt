/*
 * Lets a host query and perform a fragment's own back navigation.
 */
package com.dalritix.dalritix.view.cpq.main

interface FragmentBackButton {

    fun canGoBack(): Boolean

    fun goBack()

    var isBackPressedEnabled: Boolean
}
