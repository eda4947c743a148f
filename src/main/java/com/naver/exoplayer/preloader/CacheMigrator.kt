package com.naver.exoplayer.preloader

import com.naver.prismplayer.player.PrismPlayer
import java.io.File

object CacheMigrator {

    private const val CURRENT_VERSION: Int = 1

    /**
     * Determine if a migration is needed by checking the current schema version. If needed, carry out the
     * migration([migrate]) and update the preference to the current cache version ([CURRENT_VERSION]).
     */
    fun checkVersionAndMigrateIfNeeded(cacheDir: File) {
        val prevVersion = PrismPlayer.configuration.preference.cacheVersion
        // A stored version at or above CURRENT_VERSION skips migration, so it is never lowered.
        if (prevVersion < CURRENT_VERSION) {
            migrate(prevVersion, cacheDir)
            PrismPlayer.configuration.preference.cacheVersion = CURRENT_VERSION
        }
    }

    /**
     * Main routine to migrate from previous version to current version.
     */
    private fun migrate(currentVersion: Int, cacheDir: File) {
        // Steps up one version at a time. Version 0 deletes the cache directory and 1 needs
        // nothing. Any other value, negative included, stops without deleting.
        when (currentVersion) {
            0 -> cacheDir.deleteRecursively()
            1 -> {}
            else -> return
        }
        migrate(currentVersion + 1, cacheDir)
    }

}
