/*
 * Parses a component by reading its componentType string, then letting a new Gson parse the whole
 * object into the class that type names. Every error yields a result with both fields null instead
 * of an exception.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model.contents

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import java.lang.reflect.Type

internal class ShoppingLiveViewerComponentResultDeserializer : JsonDeserializer<ShoppingLiveViewerComponentResult> {

    companion object {
        private const val TAG = "ShoppingLiveViewerComponentResultDeserializer"
    }

    private fun makeShoppingLiveViewerRecommendResult(
        json: JsonElement?
    ): ShoppingLiveViewerComponentResult {
        // Lazy, so the empty fallback is only created on the null or failing path.
        val empty by lazy {
            ShoppingLiveViewerComponentResult(
                type = null,
                component = null
            )
        }
        if (json == null) return empty
        return try {
            val componentType = ShoppingLiveViewerComponentTypeResult.find(
                json.asJsonObject.get("componentType").asString
            )
            // If the parsed object is not a component, the cast gives a null component while the
            // type is still kept.
            val result = Gson().fromJson(json, componentType?.classObject) as? IShoppingLiveViewerComponentResult
            ShoppingLiveViewerComponentResult(
                type = componentType,
                component = result
            )
        } catch (e: Throwable) {
            // Any error is logged and swallowed, including a missing componentType field, where
            // the call to asString fails. The result is the same as for null input.
            ShoppingLiveViewerLogger.e(TAG, "$TAG > makeShoppingLiveViewerRecommendResult > message:${e.message}", e)
            empty
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ShoppingLiveViewerComponentResult =
        makeShoppingLiveViewerRecommendResult(json)

}
