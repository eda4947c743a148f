/*
 * Exposes the SDK's shared caches for episode id, aid and settings; clear takes a nullable
 * context.
 */
package tv.vallerio.sdk.cache

import android.content.Context
import tv.vallerio.sdk.protocol.response.GetSettingsResponse

interface CacheProvider {
    val jamSdkEpisodeId: VariableCache<Long>
    val jamSdkAid: PrefCache<String?>
    val jamSdkSettings: PrefCache<GetSettingsResponse?>
    fun clear(context: Context?)
}
