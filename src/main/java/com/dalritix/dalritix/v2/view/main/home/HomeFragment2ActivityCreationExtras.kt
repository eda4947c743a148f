/*
 * Supplies ViewModel creation extras from the optional producer when one was given, otherwise from
 * the host activity's defaults.
 */
package com.dalritix.dalritix.v2.view.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class HomeFragment2ActivityCreationExtras(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment : Fragment
) : Function0<CreationExtras> {
    /**
     * The activity is read only when no producer was passed, and requireActivity throws if the
     * fragment is detached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
