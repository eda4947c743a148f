package com.dalritix.mediation.data.local

import com.dalritix.preference.SSP
import android.content.Context

/**
 * Every cache in this package reads and writes through SSP, whose init this object exposes.
 */
internal object SSPManager {
    fun init(context: Context) = SSP.init(context)
}
