/*
 * Loads JSON files from the app's assets and maps them to objects with Gson. It can build one
 * object from the whole file, or a list from a named array inside a root object. Every read goes
 * through readAsset.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.gson

import android.content.Context

import com.google.gson.Gson
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger

import org.json.JSONObject

object JsonDataGetter {

    private const val TAG = "JsonDataGetter"

    fun <T> readObject(
        jsonFile: String,
        classOfT: Class<T>,
        context: Context,
    ): T =
        Gson().fromJson(readAsset(context, jsonFile), classOfT)

    fun <T> readList(
        jsonFile: String,
        classOfT: Class<T>,
        name: String = "list",
        context: Context,
    ): List<T> {
        // Any failure here is logged and yields an empty list, such as a missing file, a root that
        // is not an object, or no array under name. Errors while mapping single elements below are
        // not caught.
        val jsonArray = try {
            JSONObject(readAsset(context, jsonFile)).getJSONArray(name)
        } catch (e: Throwable) {
            ShoppingLiveViewerLogger.error(TAG, "getJsonListObjectData > error:${e.message}", e)
            return emptyList()
        }
        val itemList = ArrayList<T>()
        val size = jsonArray.length()
        for (i in 0 until size) {
            itemList.add(Gson().fromJson(jsonArray.get(i).toString(), classOfT))
        }
        return itemList
    }

    fun readAsset(
        context: Context,
        jsonFile: String,
    ): String =
        context.assets.open(jsonFile).use { String(it.readBytes()) }

    fun <T> readObjectFromContext(context: Context, jsonFile: String, classOfT: Class<T>): T =
        Gson().fromJson(readAsset(context, jsonFile), classOfT)
}
