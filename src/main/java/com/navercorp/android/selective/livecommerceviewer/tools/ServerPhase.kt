/*
 * Lists the server phases and maps each to an HMAC key label and a session token timing flag. It
 * also parses a phase from a name, a host string or a build flavor. Input that matches nothing
 * falls back to REAL in every parser.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

enum class ServerPhase {
    DEV,
    QA,
    QA2,
    BETA,
    STAGE,
    REAL;

    val hmacKey: String
        get() = when (this) {
            DEV, QA, QA2 -> "DEV"
            BETA, STAGE -> "STAGE"
            REAL -> "REAL"
        }

    val isUseDevSessionTokenTime: Boolean
        get() = this == DEV || this == QA || this == QA2

    companion object {
        fun fromName(name: String?): ServerPhase =
            when (name) {
                // Matching is exact and case-sensitive, so "qa" or null gives REAL.
                QA.name -> QA
                DEV.name -> DEV
                QA2.name -> QA2
                BETA.name -> BETA
                STAGE.name -> STAGE
                else -> REAL
            }

        /**
         * Returns the phase name as a String rather than the enum; matching ignores case.
         */
        fun fromHost(host: String): String =
            when {
                host.contains("DEV", true) -> DEV.name
                // QA2 is tested before QA because any host containing QA2 also contains QA; with
                // the order reversed, a QA2 host would map to QA.
                host.contains("QA2", true) -> QA2.name
                host.contains("QA", true) -> QA.name
                host.contains("BETA", true) -> BETA.name
                host.contains("STAGE", true) -> STAGE.name
                else -> REAL.name
            }

        fun fromFlavor(flavor: BuildFlavor): ServerPhase =
            when (flavor) {
                BuildFlavor.DEV -> DEV
                BuildFlavor.QA -> QA
                BuildFlavor.QA2 -> QA2
                BuildFlavor.BETA -> BETA
                BuildFlavor.STAGE -> STAGE
                else -> REAL
            }
    }
}
