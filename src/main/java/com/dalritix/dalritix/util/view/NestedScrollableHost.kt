package com.dalritix.dalritix.util.view

import android.content.Context
import android.util.AttributeSet
import com.dalritix.cashhomt.core.ui.host.CashHomtNestedScrollableHost

/** The app's time-stamp screens' host of a sideways-scrolling list inside a pager (the home training one). */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CashHomtNestedScrollableHost(context, attrs)
