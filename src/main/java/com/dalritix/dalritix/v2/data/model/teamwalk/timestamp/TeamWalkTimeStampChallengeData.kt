/*
 * Parcelable challenge, stamp and slot ids plus a challenge kind; each id defaults to -1 and the
 * kind defaults to NONE.
 */
package com.dalritix.dalritix.v2.data.model.teamwalk.timestamp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TeamWalkTimeStampChallengeData(
    val challengeId: Int = -1,
    val stampId: Int = -1,
    val stampSlotId: Int = -1,
    val type: Type = Type.NONE
) : Parcelable {
    enum class Type {
        NONE, PROOFSHOT, PROOFSHOT_V2, PAYBACK;

        companion object {
            /**
             * Matching ignores case, so "ProofShotV2" gives PROOFSHOT_V2; null or any unrecognised
             * string gives NONE.
             */
            fun from(typeStr: String?): Type {
                return when (typeStr?.lowercase()) {
                    "proofshot" -> PROOFSHOT
                    "proofshotv2" -> PROOFSHOT_V2
                    "payback" -> PAYBACK
                    else -> NONE
                }
            }
        }
    }

    /**
     * Takes the raw type string and parses it with Type.from before calling the primary
     * constructor.
     */
    constructor(
        challengeId: Int = -1,
        stampId: Int = -1,
        stampSlotId: Int = -1,
        typeStr: String?
    ) : this(challengeId, stampId, stampSlotId, Type.from(typeStr))
}
