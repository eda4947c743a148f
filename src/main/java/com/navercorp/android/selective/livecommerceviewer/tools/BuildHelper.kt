/*
 * Holds the current build flavor and maps it to server names, server phases and per-flavor
 * strings. The flavor is set once when the object initializes, read from DefaultPreference only
 * when switching is allowed, and can change later through setFlavor, which also persists it.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.content.Context
import com.navercorp.android.selective.livecommerceviewer.tools.preference.DefaultPreference

object BuildHelper {
    const val PREF_KEY = "build_flavor"
    /**
     * Because isFlavorSwitchable returns false, this starts as REAL and the stored preference is
     * not read.
     */
    private var currentFlavor: BuildFlavor =
        if (isFlavorSwitchable()) {
            // Stored text may be lowercase or uppercase; fromName accepts both, and unknown text
            // becomes REAL.
            BuildFlavor.fromName(DefaultPreference.getString(PREF_KEY, BuildFlavor.REAL.name.lowercase()))
        } else {
            BuildFlavor.fromName(BuildFlavor.REAL.name.lowercase())
        }
    private val isBeta: Boolean get() = currentFlavor == BuildFlavor.BETA
    private val isStage: Boolean get() = currentFlavor == BuildFlavor.STAGE

    fun setFlavor(context: Context?, flavor: BuildFlavor) {
        // A null context skips both the change and the save.
        context ?: return
        currentFlavor = flavor
        // Saves the uppercase enum name, while the default used on read is lowercase; fromName
        // treats them alike.
        DefaultPreference.saveString(PREF_KEY, flavor.name)
    }

    /**
     * Groups flavors into three server names: DEV, QA and QA2 give "DEV"; BETA and STAGE give
     * "STAGE"; REAL gives "REAL".
     */
    fun getServerName(): String {
        return when (currentFlavor) {
            BuildFlavor.DEV, BuildFlavor.QA, BuildFlavor.QA2 -> {
                "DEV"
            }

            BuildFlavor.BETA, BuildFlavor.STAGE -> {
                "STAGE"
            }

            else -> {
                "REAL"
            }
        }
    }

    fun getServerPhase(): ServerPhase {
        return when (currentFlavor) {
            BuildFlavor.DEV -> ServerPhase.DEV
            BuildFlavor.QA -> ServerPhase.QA
            BuildFlavor.QA2 -> ServerPhase.QA2
            BuildFlavor.BETA -> ServerPhase.BETA
            BuildFlavor.STAGE -> ServerPhase.STAGE
            else -> ServerPhase.REAL
        }
    }

    fun isReal() = currentFlavor == BuildFlavor.REAL

    /**
     * True for REAL, STAGE and BETA; false only for DEV, QA and QA2.
     */
    fun isInternal() = isReal() || isStage || isBeta

    fun isFlavorSwitchable(): Boolean = false

    /**
     * Exhaustive over all six flavors, so each flavor picks its own argument; for example, under
     * STAGE it returns stage.
     */
    fun select(dev: String, qa: String, qa2: String, beta: String, stage: String, real: String): String {
        return when (currentFlavor) {
            BuildFlavor.DEV -> dev
            BuildFlavor.QA -> qa
            BuildFlavor.QA2 -> qa2
            BuildFlavor.BETA -> beta
            BuildFlavor.STAGE -> stage
            BuildFlavor.REAL -> real
        }
    }

    val flavor: BuildFlavor
        get() = currentFlavor
}
