/*
 * Supplies a new empty ConcatAdapter with default configuration on every call.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.common.contents

import androidx.recyclerview.widget.ConcatAdapter

internal object ConcatAdapterSupplier : () -> ConcatAdapter {

    override fun invoke(): ConcatAdapter = ConcatAdapter()
}
