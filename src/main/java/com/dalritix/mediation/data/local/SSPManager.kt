/*
 * Passes a Context to SSP.init, the store that all these caches use.
 */
package com.dalritix.mediation.data.local

import android.content.Context
import com.dalritix.preference.SSP

internal object SSPManager {
    fun init(context: Context) = SSP.init(context)
}
