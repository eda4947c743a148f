package kr.evtano.xarvis

import android.content.Intent
import android.os.Build

import java.io.Serializable

internal object IntentUtils {

    /**
     * Retrieves a Serializable extra from an Intent, handling the API-level difference
     * in how Serializable extras are retrieved.
     *
     * @param intent The Intent to retrieve the extra from. Can be null.
     * @param key The key for the extra.
     * @param clazz The Class of the expected Serializable type (used for API >= 33).
     * @return The Serializable extra if found and of the correct type, null otherwise.
     *         Any exceptions during retrieval will result in null being returned.
     */
    fun <T : Serializable> getSerializableExtra(intent: Intent?, key: String, clazz: Class<T>): Serializable? {
        // A null intent or a missing key yields null without reaching the catch.
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Build.VERSION_CODES.TIRAMISU is API 33
                // The typed overload only exists from API 33; calling it on older devices would
                // fail at runtime.
                intent?.getSerializableExtra(key, clazz) // Pass the class
            } else {
                @Suppress("DEPRECATION") // getSerializableExtra without class is deprecated in API 33, but is correct for < 33
                val extra = intent?.getSerializableExtra(key)
                // Below API 33 the result is not matched against clazz, so callers should still
                // cast it with as?.
                extra as? Serializable
            }
        } catch (e: Exception) {
            // Catch any exceptions to ensure a failed extraction returns null rather than crashing.
            null
        }
    }
}
