/*
 * Lists the one-off effects a gwaminboss screen can emit: two objects that carry no data, a URL
 * with cookie strings to post, and app info JSON.
 */
package com.dalritix.dalritix.v2.view.gwaminboss

import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import org.json.JSONObject

sealed interface GwaminbossEffect : Effect {

    data object GetMonepleTokenFail : GwaminbossEffect

    data object CoroutineException : GwaminbossEffect

    data class PostUrlWithCookies(
        val url: String,
        val cookies: List<String>
    ) : GwaminbossEffect

    data class GetAppInfoCallback(
        val data: JSONObject
    ) : GwaminbossEffect
}
