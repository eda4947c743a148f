/*
 * Stores player settings as string key-value pairs in a private shared-preferences file, behind a
 * chain of map layers that is built on first access. Typed properties such as the player id, cache
 * key and group convert values to and from strings, and some generate and save a value the first
 * time it is missing.
 */
package com.naver.prismplayer

import android.content.Context
import android.util.Base64
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.SimpleMap
import java.security.SecureRandom
import java.util.UUID

class PlayerPreference(context: Context) {
    companion object {
        private const val VERSION = "2"
    }

    private val context = context.applicationContext ?: PrismPlayer.configuration.application
    private val pref by lazy {
        initPreferences()
    }

    val playerId: String by lazy {
        get("uuid") ?: UUID.randomUUID().toString().also { set("uuid", it) }
    }

    /**
     * Reuses the stored Base64 key when there is one; otherwise it makes 32 random bytes, saves
     * them and returns them.
     */
    internal val cacheSecretKey: ByteArray by lazy {
        val existsKey = get("cacheSecretKey")
        if (!existsKey.isNullOrEmpty()) {
            Base64.decode(existsKey, Base64.DEFAULT)
        } else {
            val secretKey = ByteArray(32)
            SecureRandom().nextBytes(secretKey)
            set("cacheSecretKey", Base64.encodeToString(secretKey, Base64.NO_WRAP))
            secretKey
        }
    }

    internal var cacheVersion: Int
        get() = get("cacheVersion")?.toIntOrNull() ?: 0
        set(value) {
            set("cacheVersion", value.toString())
        }

    /**
     * Null or a negative value writes null, so setting group to -1 reads back as null.
     */
    var group: Int?
        set(value) {
            set("playerGroup.2", value?.takeIf { it >= 0 }?.toString())
        }
        get() = get("playerGroup.2")?.toIntOrNull()

    operator fun set(key: String, value: String?) {
        pref[key] = value
    }

    operator fun get(key: String): String? {
        return pref[key]
    }

    fun sync() {
        pref.sync()
    }

    private fun initPreferences(): SimpleMap<String, String> {
        val pref = context.getSharedPreferences(
            "com.naver.prismplayer.pref",
            Context.MODE_PRIVATE
        )

        // Each map wraps the previous one, so a write passes through the cached, encrypted and
        // async layers before reaching shared preferences.
        val sharedMap = SharedPreferenceMap(pref)
        val asyncMap = AsyncPreferenceMap(sharedMap)
        val enMap = EncryptedPreferenceMap(asyncMap)
        val cachedMap = CachedPreferenceMap(enMap)

        val prevVersion = cachedMap["version"]
        val version = VERSION
        // The version is recorded even if migration fails, so migration is not retried for the
        // same version.
        if (prevVersion != version) {
            migratePreferences(context, cachedMap, version, prevVersion)
            cachedMap["version"] = version
        }

        PrismPlayer.configuration.logcat
        return cachedMap
    }
}
