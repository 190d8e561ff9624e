package com.evrilia.component.utils

import com.evrilia.component.ComponentApplication
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * The offline cache of the H5 work orders, per user, in the key-value store. An order is a JSON
 * object known by its "id"; saving one with a known id replaces it.
 */
object OrderCacheUtils {
    private fun key() = "order_cache_" + (ComponentApplication.getUser()?.id ?: "")

    private fun orders(): JsonArray =
        MKKVInstance.instance.getSpString(key()).takeIf { it.isNotEmpty() }?.let { JsonParser.parseString(it).asJsonArray } ?: JsonArray()

    private fun JsonObject.id() = get("id")?.toString()

    fun saveOrder(json: String) {
        val order = JsonParser.parseString(json).asJsonObject
        val kept = orders().filterNot { order.id() != null && it.asJsonObject.id() == order.id() }
        MKKVInstance.instance.putString(key(), JsonArray().apply { kept.forEach { add(it) }; add(order) }.toString())
    }

    /** The cached orders (a JSON array) that hold every field of the given JSON object. */
    fun getOrder(json: String): String {
        val filter = runCatching { JsonParser.parseString(json).asJsonObject }.getOrNull() ?: JsonObject()
        return JsonArray().apply {
            orders().filter { o -> filter.entrySet().all { (k, v) -> o.asJsonObject.get(k) == v } }.forEach { add(it) }
        }.toString()
    }

    /** Drops the cached order with the given object's id. */
    fun deleteOrder(json: String) {
        val id = JsonParser.parseString(json).asJsonObject.id() ?: return
        MKKVInstance.instance.putString(key(), JsonArray().apply { orders().filterNot { it.asJsonObject.id() == id }.forEach { add(it) } }.toString())
    }
}
