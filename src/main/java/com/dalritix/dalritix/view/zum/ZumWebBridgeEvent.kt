/*
 * Bridge events as values: Invoke carries a prefix and script text, GetAppInfoCallback carries a
 * JSON object, and the other five carry no data.
 */
package com.dalritix.dalritix.view.zum

import org.json.JSONObject

interface ZumWebBridgeEvent {
    data class Invoke(val prefix: String, val js: String) : ZumWebBridgeEvent
    data object DestroyAd : ZumWebBridgeEvent
    data object RequestAd : ZumWebBridgeEvent
    data object GoBack : ZumWebBridgeEvent
    data object IsBackward : ZumWebBridgeEvent
    data object CloseSupple : ZumWebBridgeEvent
    data class GetAppInfoCallback(val data: JSONObject) : ZumWebBridgeEvent
}
