/*
 * Supplies a new array of nulls sized to the flow count, one Boolean slot per flow.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip.viewmodel

import kotlinx.coroutines.flow.Flow

internal class CombineBooleanArrayFactory(
    private val flows: Array<out Flow<Any>>,
) : () -> Array<Boolean?> {

    override fun invoke(): Array<Boolean?> = Array(flows.size) { null }
}
