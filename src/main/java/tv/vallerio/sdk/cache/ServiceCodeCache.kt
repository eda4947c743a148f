/*
 * In-memory service code cache that skips values Objects.isNotEmpty rejects.
 */
package tv.vallerio.sdk.cache

import tv.vallerio.sdk.util.Objects

internal class ServiceCodeCache
constructor() : VariableCache<String>() {
    override fun isValid(data: String): Boolean {
        return Objects.isNotEmpty(data)
    }
}
