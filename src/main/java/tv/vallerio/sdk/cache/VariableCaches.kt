/*
 * Subclasses of VariableCache, one per value. By Cache's rule set drops values that isValid
 * refuses, so these overrides drop episode ids of 0 or below, names and image paths that
 * Objects.isNotEmpty rejects, and null chat-block flags.
 */
package tv.vallerio.sdk.cache

import tv.vallerio.sdk.util.Objects

internal class EpisodeIdCache : VariableCache<Long>() {
    /**
     * For example, set(0) and set(-1) are refused, while set(1) is kept.
     */
    override fun isValid(data: Long): Boolean = data > 0
}

internal class CidCache : VariableCache<Long>()

internal class NameCache : VariableCache<String?>() {
    override fun isValid(data: String?): Boolean = Objects.isNotEmpty(data)
}

internal class ProfileImageCache : VariableCache<String?>() {
    override fun isValid(data: String?): Boolean = Objects.isNotEmpty(data)
}

internal class ForceDelayCache : VariableCache<Boolean>()

internal class IsChatBlockedCache : VariableCache<Boolean?>() {
    override fun isValid(data: Boolean?): Boolean = data != null
}
