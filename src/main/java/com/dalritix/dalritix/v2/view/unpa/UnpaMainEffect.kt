/*
 * Effect that carries the app info JSON from the view model back to the page.
 */
package com.dalritix.dalritix.v2.view.unpa

import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import org.json.JSONObject

sealed interface UnpaMainEffect : Effect {
    data class GetAppInfoCallback(val data: JSONObject) : UnpaMainEffect
}
