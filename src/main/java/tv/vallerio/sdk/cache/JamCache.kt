/*
 * Gathers the SDK caches behind one CacheProvider: in-memory VariableCache instances and PrefCache
 * instances backed by normal or secure preferences. The init block builds each cache and registers
 * it in caches, which clear walks to wipe them all. clear keeps settings and aid across the wipe,
 * putting back the settings and either the saved aid or a new one from initAndroidId.
 * initAndroidId writes aid only when none is stored, preferring the platform ANDROID_ID and
 * otherwise hashing build properties.
 */
package tv.vallerio.sdk.cache

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Base64
import com.f2prateek.rx.preferences2.RxSharedPreferences
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import tv.vallerio.sdk.protocol.response.GetSettingsResponse
import tv.vallerio.sdk.util.Objects

class JamCache constructor(normalPref: RxSharedPreferences, securePref: RxSharedPreferences) : CacheProvider {
    /**
     * Filled in init, and clear walks it, so a cache that is not added here survives clear.
     */
    private val caches: MutableList<Cache<*>> = ArrayList()

    override val jamSdkEpisodeId: VariableCache<Long>
    val jamSdkServiceCode: VariableCache<String>
    val jamSdkUniqueKey: VariableCache<String>
    val jamSdkName: VariableCache<String?>
    val jamSdkProfileImage: VariableCache<String?>
    override val jamSdkAid: PrefCache<String?>
    override val jamSdkSettings: PrefCache<GetSettingsResponse?>
    val jamSdkHighQuality: PrefCache<Boolean?>
    val jamSdkTooltipCount: PrefCache<Int?>
    val jamSdkGeneratedUniqueKey: PrefCache<String?>
    val jamSdkForceDelay: VariableCache<Boolean>
    val jamSdkCid: VariableCache<Long>
    val jamSdkIsChatBlocked: VariableCache<Boolean?>

    override fun clear(context: Context?) {
        // Both are read before the wipe so they can be written back afterwards.
        val settings = jamSdkSettings.get()
        val aid = jamSdkAid.get()
        for (cache in caches) {
            cache.clear()
        }
        // set ignores settings without session hosts, so in that case the preference stays
        // cleared.
        jamSdkSettings.set(settings)
        when {
            Objects.isNotEmpty(aid) -> jamSdkAid.set(aid)
            else -> initAndroidId(context)
        }
    }

    fun initAndroidId(context: Context?) {
        // Skipped when an aid is already stored, so an existing aid is never replaced.
        if (Objects.isEmpty(jamSdkAid.get())) {
            var aid = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
            if (Objects.isEmpty(aid)) {
                // Fallback input: several Build fields joined in a fixed order and then hashed
                // with MD5.
                val sb = StringBuilder()
                sb.append(Build.HARDWARE)
                sb.append(Build.MANUFACTURER)
                sb.append(Build.DEVICE)
                sb.append(Build.ID)
                sb.append(Build.FINGERPRINT)
                aid = try {
                    val m: MessageDigest = MessageDigest.getInstance("MD5")
                    m.update(sb.toString().toByteArray())
                    val messageDigest = m.digest()

                    // Create Hex String
                    val uuid = StringBuilder()
                    for (aMessageDigest in messageDigest) {
                        // Masking with 0xFF turns a signed byte such as -1 into 255, written "ff";
                        // padding turns 10 ("a") into "0a".
                        var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                        while (h.length < 2) h = "0$h"
                        uuid.append(h)
                    }
                    uuid.toString()
                } catch (e: NoSuchAlgorithmException) {
                    // If MD5 is unavailable, the raw build string is Base64-encoded instead.
                    Base64.encodeToString(sb.toString().toByteArray(), Base64.DEFAULT)
                }
            }
            jamSdkAid.set(aid)
        }
    }

    init {
        jamSdkEpisodeId = EpisodeIdCache().also { caches.add(it) }
        jamSdkServiceCode = ServiceCodeCache().also { caches.add(it) }
        jamSdkUniqueKey = UniqueKeyCache().also { caches.add(it) }
        jamSdkName = NameCache().also { caches.add(it) }
        jamSdkProfileImage = ProfileImageCache().also { caches.add(it) }
        jamSdkAid = AidCache(normalPref).also { caches.add(it) }
        jamSdkSettings = SettingsCache(securePref).also { caches.add(it) }
        jamSdkHighQuality = HighQualityCache(normalPref).also { caches.add(it) }
        jamSdkTooltipCount = TooltipCountCache(normalPref).also { caches.add(it) }
        jamSdkGeneratedUniqueKey = GeneratedUniqueKeyCache(normalPref).also { caches.add(it) }
        // Force delay and chat blocked start at false so get has a value before any write, but
        // after clear they hold nothing until set again.
        jamSdkForceDelay = ForceDelayCache().also {
            it.set(false)
            caches.add(it)
        }
        jamSdkCid = CidCache().also { caches.add(it) }
        jamSdkIsChatBlocked = IsChatBlockedCache().also {
            it.set(false)
            caches.add(it)
        }
    }
}
