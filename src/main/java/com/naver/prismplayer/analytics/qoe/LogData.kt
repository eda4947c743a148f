/*
 * Groups one log entry's sections (five required info blocks, optional user, screen, campaign and
 * status data, an event list and an incremental snapshot) for Gson serialization under short keys,
 * and prints them in a fixed order.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LogData(
    @Expose
    @SerializedName("li")
    var logInfo: LogInfo,

    @Expose
    @SerializedName("ti")
    var transactionInfo: TransactionInfo,

    @Expose
    @SerializedName("mi")
    var mediaInfo: MediaInfo,

    @Expose
    @SerializedName("pi")
    var playerInfo: PlayerInfo,

    @Expose
    @SerializedName("cli")
    var clientInfo: ClientInfo,

    @Expose
    @SerializedName("ci")
    var customInfo: CustomInfo? = null,

    @Expose
    @SerializedName("ui")
    var userInfo: UserInfo? = null,

    @Expose
    @SerializedName("si")
    var screenInfo: ScreenInfo? = null,

    @Expose
    @SerializedName("cai")
    var campaignInfo: CampaignInfo? = null,

    @Expose
    @SerializedName("is")
    var initialStatus: Status? = null,

    @Expose
    @SerializedName("ss")
    var snapshotStatus: Snapshot? = null,

    @Expose
    @SerializedName("e")
    var eventList: List<Event>? = null,

    @Expose
    @SerializedName("incrementalSnapshot")
    var incrementalSnapshot: QoeSnapshot? = null
) {
    /**
     * The simple flag goes to printObject and is passed on only to incrementalSnapshot; the other
     * sections print with their own defaults.
     */
    fun print(simple: Boolean = false) {
        printObject("LogData", simple) {
            logInfo.print()
            transactionInfo.print()
            mediaInfo.print()
            playerInfo.print()
            clientInfo.print()
            customInfo?.print()
            userInfo?.print()
            screenInfo?.print()
            campaignInfo?.print()
            initialStatus?.print()
            snapshotStatus?.print()
            eventList?.let { list ->
                printArray("eventList") {
                    // Each event is printed with true, matching how Log prints its entries.
                    list.forEach { it.print(true) }
                }
            }
            incrementalSnapshot?.print(simple)
        }
    }
}
