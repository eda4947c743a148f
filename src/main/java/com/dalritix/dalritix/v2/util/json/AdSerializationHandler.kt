/*
 * Runs Gson serialization with AdType and AdSupplier routed through their custom adapters. Those
 * enums anywhere inside T are written by name and read back with a fallback constant.
 */
package com.dalritix.dalritix.v2.util.json

import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType
import com.dalritix.dalritix.util.mediationad.controller.AdSupplier
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.lang.reflect.Type

class AdSerializationHandler<T> : SerializationHandler<T> {

    /**
     * Built once per handler instance. The adapters are registered for these exact classes, so
     * nested fields of those types use them too.
     */
    private val gson: Gson =
        GsonBuilder().registerTypeAdapter(AdType::class.java, AdTypeJsonAdapter())
            .registerTypeAdapter(AdSupplier::class.java, AdProviderJsonAdapter())
            .create()

    override fun serialize(data: T): String {
        return gson.toJson(data)
    }

    /**
     * Pass a Type, such as one from a TypeToken, when T is generic. A Class would lose the element
     * types of something like a List.
     */
    override fun deserialize(data: String, type: Type): T {
        return gson.fromJson(data, type)
    }

    override fun deserialize(data: String, clazz: Class<T>): T {
        return gson.fromJson(data, clazz)
    }
}
