/*
 * Holds one shared SettingsConverter instance as a Java-visible static field.
 */
package tv.vallerio.sdk.cache.data

interface Converters {
    companion object {
        @JvmField
        val SETTINGS_CONVERTER = SettingsConverter()
    }
}
