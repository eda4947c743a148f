/*
 * Two alert kinds, each holding one status that invoke sets and every use of that constant shares.
 */
package tv.vallerio.sdk.bus.event

import tv.vallerio.sdk.JamSdkStatus

enum class SdkAlertEventType {

    LEAVE,

    FORCE_LEAVE;

    var jamSdkStatus: JamSdkStatus? = null

    operator fun invoke(jamSdkStatus: JamSdkStatus?): SdkAlertEventType {
        // A null argument keeps the earlier status.
        if (jamSdkStatus != null) {
            this.jamSdkStatus = jamSdkStatus
        }
        return this
    }
}
