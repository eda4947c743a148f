/*
 * Keeps line news and stock-list cache values in their own SharedPreferences file and moves them
 * out of SSP once. init must run before edit(), which throws otherwise. The getters instead fall
 * back to their defaults while uninitialized. migrate() reads the listed keys from SSP. If any of
 * them holds a non-default value, it copies them all here and removes the old keys from SSP. It
 * then sets a done flag so that later calls return at once. All writes go through one shared
 * Editor instance.
 */
package com.dalritix.preference

import android.content.Context
import android.content.SharedPreferences

object LineNewsSSP {
    /**
     * Joined after the package name, so a package a.b stores its values in the file a.b_line_news.
     */
    private const val FILE_NAME = "line_news"

    // 홈 라인뉴스 캐시
    const val PREF_HOME_LINE_NEWS_CACHED_DATE = "HOME_LINE_NEWS_CACHED_DATE"
    /**
     * From here to the lock-screen count keys, except the two date keys, migrate reads each key
     * from SSP under this same name. Renaming one stops its old value from being copied.
     */
    const val PREF_HOME_LINE_NEWS_CACHED_DATA = "HOME_LINE_NEWS_CACHED_DATA"
    const val PREF_HOME_LINE_CONTENT_CACHED_DATA = "HOME_LINE_CONTENT_CACHED_DATA"
    const val PREF_HOME_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA = "HOME_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA"
    const val PREF_HOME_STOCK_LIST_RElOAD = "HOME_STOCK_LIST_RElOAD"
    const val PREF_DRAWER_STOCK_LIST_RElOAD = "DRAWER_STOCK_LIST_RElOAD"
    const val PREF_LOCKSCREEN_STOCK_LIST_RElOAD = "LOCKSCREEN_STOCK_LIST_RElOAD"

    // 잠금화면 라인뉴스 캐시
    const val PREF_LOCKSCREEN_LINE_NEWS_CACHED_DATE = "LOCKSCREEN_LINE_NEWS_CACHED_DATE"
    const val PREF_LOCKSCREEN_LINE_NEWS_CACHED_DATA = "LOCKSCREEN_LINE_NEWS_CACHED_DATA"
    const val PREF_LOCKSCREEN_LINE_CONTENT_CACHED_DATA = "LOCKSCREEN_LINE_CONTENT_CACHED_DATA"
    const val PREF_LOCKSCREEN_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA =
        "LOCKSCREEN_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA"


    // 홈 서브 뉴스 사이클당 업데이트 개수
    const val PREF_HOME_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA = "HOME_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA"
    const val PREF_HOME_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA = "HOME_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA"
    const val PREF_LOCKSCREEN_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA =
        "LOCKSCREEN_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA"
    const val PREF_LOCKSCREEN_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA = "LOCKSCREEN_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA"

    /**
     * Neither stock ID list key is read or removed by migrate.
     */
    const val PREF_LINE_STOCK_ID_TOTAL_LIST_CACHE_DATA = "LINE_STOCK_ID_TOTAL_LIST_CACHE_DATA"
    const val PREF_LINE_STOCK_ID_RANDOM_LIST_CACHE_DATA = "LINE_STOCK_ID_RANDOM_LIST_CACHE_DATA"

    /**
     * Set true once migrate has copied the values or found nothing to copy.
     */
    private const val PREF_IS_MIGRATE_DONE = "PREF_IS_MIGRATE_DONE"

    @Volatile
    private var pref: SharedPreferences? = null
    val isInitialized: Boolean
        get() = pref != null

    @JvmStatic
    fun init(context: Context) {
        // Once pref is set, later calls do nothing. Mode 0 is Context.MODE_PRIVATE.
        if (!isInitialized) {
            synchronized(LineNewsSSP::class.java) {
                pref = context.getSharedPreferences(getSharedPreferencesName(context, FILE_NAME), 0)
            }
        }
    }

    private fun getSharedPreferencesName(context: Context, name: String): String {
        return context.packageName + "_" + name
    }

    /**
     * Throws IllegalStateException before init. Otherwise it returns the process-wide Editor,
     * bound to whichever pref it was first built with.
     */
    @JvmStatic
    fun edit(): Editor {
        check(isInitialized)
        return Editor.getInstance(pref!!)
    }

    /**
     * These getters return defaultValue while uninitialized instead of throwing, unlike edit().
     */
    @JvmStatic
    fun getString(key: String, defaultValue: String): String {
        return pref?.getString(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return pref?.getInt(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return pref?.getBoolean(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long {
        return pref?.getLong(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun migrate() {
        // Returns at once after a completed run. Otherwise init must already have run, because
        // edit() below checks it.
        if (getBoolean(PREF_IS_MIGRATE_DONE, false)) return

        // Defaults mark absence: an empty string, -1 for counts and false for reload flags. A
        // stored empty string, -1 or false therefore reads the same as missing.
        val cachedLineNewsFromHome = SSP.getString(PREF_HOME_LINE_NEWS_CACHED_DATA, "")
        val cachedLineContentFromHome = SSP.getString(PREF_HOME_LINE_CONTENT_CACHED_DATA, "")
        val cachedLineContentWithoutSuppleFromHome = SSP.getString(PREF_HOME_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA, "")
        val cachedLineNewsFromLockScreen = SSP.getString(PREF_LOCKSCREEN_LINE_NEWS_CACHED_DATA, "")
        val cachedLineContentFromLockScreen = SSP.getString(PREF_LOCKSCREEN_LINE_CONTENT_CACHED_DATA, "")
        val cachedLineContentWithoutSuppleFromLockScreen = SSP.getString(
            PREF_LOCKSCREEN_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA, ""
        )
        val cachedSuppleCountFromHome = SSP.getInt(PREF_HOME_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA, -1)
        val cachedUrlCountFromHome = SSP.getInt(PREF_HOME_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA, -1)
        val cachedSuppleCountFromLockScreen = SSP.getInt(
            PREF_LOCKSCREEN_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA,
            -1
        )
        val cachedUrlCountFromLockScreen = SSP.getInt(
            PREF_LOCKSCREEN_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA,
            -1
        )
        val isStockListForceReloadFromHome = SSP.getBoolean(
            PREF_HOME_STOCK_LIST_RElOAD, false
        )
        val isStockListForceReloadFromDrawer = SSP.getBoolean(
            PREF_DRAWER_STOCK_LIST_RElOAD, false
        )
        val isStockListForceReloadFromLockScreen = SSP.getBoolean(
            PREF_LOCKSCREEN_STOCK_LIST_RElOAD, false
        )

        // The copy is skipped only when every value equals its default. The flag is still written
        // so that these reads are not repeated.
        if (cachedLineNewsFromHome.isEmpty() && cachedLineContentFromHome.isEmpty()
            && cachedLineContentWithoutSuppleFromHome.isEmpty()
            && cachedLineNewsFromLockScreen.isEmpty()
            && cachedLineContentFromLockScreen.isEmpty()
            && cachedLineContentWithoutSuppleFromLockScreen.isEmpty()
            && cachedSuppleCountFromHome == -1 && cachedUrlCountFromHome == -1 && cachedSuppleCountFromLockScreen == -1 && cachedUrlCountFromLockScreen == -1
            && !isStockListForceReloadFromHome && !isStockListForceReloadFromDrawer && !isStockListForceReloadFromLockScreen
        ) {

            edit().putBoolean(PREF_IS_MIGRATE_DONE, true).apply()
            return
        }

        // If even one value is present, all thirteen are written, defaults included, so a missing
        // home supple count is stored here as -1.
        edit().putString(PREF_HOME_LINE_NEWS_CACHED_DATA, cachedLineNewsFromHome)
            .putString(PREF_HOME_LINE_CONTENT_CACHED_DATA, cachedLineContentFromHome)
            .putString(PREF_HOME_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA, cachedLineContentWithoutSuppleFromHome)
            .putString(PREF_LOCKSCREEN_LINE_NEWS_CACHED_DATA, cachedLineNewsFromLockScreen)
            .putString(PREF_LOCKSCREEN_LINE_CONTENT_CACHED_DATA, cachedLineContentFromLockScreen)
            .putString(PREF_LOCKSCREEN_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA, cachedLineContentWithoutSuppleFromLockScreen)
            .putInt(PREF_HOME_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA, cachedSuppleCountFromHome)
            .putInt(PREF_HOME_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA, cachedUrlCountFromHome)
            .putInt(PREF_LOCKSCREEN_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA, cachedSuppleCountFromLockScreen)
            .putInt(PREF_LOCKSCREEN_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA, cachedUrlCountFromLockScreen)
            .putBoolean(PREF_HOME_STOCK_LIST_RElOAD, isStockListForceReloadFromHome)
            .putBoolean(PREF_DRAWER_STOCK_LIST_RElOAD, isStockListForceReloadFromDrawer)
            .putBoolean(PREF_LOCKSCREEN_STOCK_LIST_RElOAD, isStockListForceReloadFromLockScreen)
            .apply()

        // The old SSP keys are removed only after the new values have been put into this file.
        removeOldLineNewsCache()

        // Written last, so the flag is set only after both the copy and the cleanup have been
        // requested.
        edit().putBoolean(PREF_IS_MIGRATE_DONE, true).apply()
    }

    private fun removeOldLineNewsCache() {
        removeUnusedCache()
        removeMigratedCache()
    }

    /**
     * Drops SSP keys that have no counterpart here, so their values are discarded rather than
     * copied.
     */
    private fun removeUnusedCache() {
        SSP.edit().remove(
            "HOME_LINE_STOCK_NEWS_DISPLAY_COUNT",
            "HOME_LINE_STOCK_SHORTEN_NEWS_COUNT",
            "HOME_LINE_NEWS_SEQUENCE_DONE",
            "HOME_LINE_STOCK_SEQUENCE_DONE",
            "HOME_CUR_LINE_INFO_TYPE",
            "HOME_LINE_STOCK_POSITION",
            "HOME_LINE_NEWS_POSITION",
            "HOME_LINE_NEWS_CACHE_DATE",
            "HOME_LINE_NEWS_CACHE_DATA",
            "LINE_NEWS_CACHE_DATA",
            "LINE_STOCK_ID_LIST_CACHE_DATA"
        )
    }

    /**
     * Removes from SSP the keys copied above, plus the two cached-date keys, which migrate reads
     * nowhere.
     */
    private fun removeMigratedCache() {
        SSP.edit().remove(
            PREF_HOME_LINE_NEWS_CACHED_DATE, PREF_HOME_LINE_NEWS_CACHED_DATA, PREF_HOME_LINE_CONTENT_CACHED_DATA, PREF_HOME_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA, PREF_LOCKSCREEN_LINE_NEWS_CACHED_DATA, PREF_LOCKSCREEN_LINE_NEWS_CACHED_DATE, PREF_LOCKSCREEN_LINE_CONTENT_CACHED_DATA, PREF_LOCKSCREEN_LINE_CONTENT_WITHOUT_SUPPLE_CACHED_DATA,  // 홈 서브 뉴스 사이클당 업데이트 개수
            PREF_HOME_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA,
            PREF_HOME_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA,
            PREF_LOCKSCREEN_SUPPLE_NEWS_COUNT_PER_CYCLE_CACHED_DATA,
            PREF_LOCKSCREEN_URL_NEWS_COUNT_PER_CYCLE_CACHED_DATA,
            PREF_DRAWER_STOCK_LIST_RElOAD, PREF_LOCKSCREEN_STOCK_LIST_RElOAD, PREF_HOME_STOCK_LIST_RElOAD
        )
    }

    /**
     * Chainable wrapper over one SharedPreferences.Editor. The put methods queue changes until
     * commit or apply is called, while clear and remove apply at once.
     */
    class Editor(pref: SharedPreferences) {
        private val pref: SharedPreferences = pref
        private val editor: SharedPreferences.Editor = pref.edit()

        fun getPref(): SharedPreferences {
            return pref
        }

        fun putString(key: String, value: String): Editor {
            editor.putString(key, value)
            return this
        }

        fun putInt(key: String, value: Int): Editor {
            editor.putInt(key, value)
            return this
        }

        fun putBoolean(key: String, value: Boolean): Editor {
            editor.putBoolean(key, value)
            return this
        }

        fun putLong(key: String, value: Long): Editor {
            editor.putLong(key, value)
            return this
        }

        fun clear() {
            editor.clear().apply()
        }

        /**
         * Each key is queued, then one apply writes them together, along with any puts already
         * pending on this shared editor.
         */
        fun remove(vararg keys: String) {
            for (s in keys) editor.remove(s)
            editor.apply()
        }

        fun remove(key: String) {
            editor.remove(key).apply()
        }

        /**
         * Writes synchronously, and the boolean result of the write is discarded.
         */
        fun commit() {
            editor.commit()
        }

        fun apply() {
            editor.apply()
        }

        companion object {
            @Volatile
            private var instance: Editor? = null
            /**
             * Builds the Editor on the first call. Later calls return that same one even if they
             * pass a different SharedPreferences.
             */
            fun getInstance(pref: SharedPreferences): Editor {
                return instance ?: synchronized(Companion::class.java) {
                    instance = instance ?: Editor(pref)
                    instance!!
                }
            }
        }
    }
}
