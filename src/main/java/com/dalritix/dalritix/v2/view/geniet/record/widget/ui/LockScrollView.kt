package com.dalritix.dalritix.v2.view.geniet.record.widget.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** The calendar body's scroll container. */
class LockScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs)
