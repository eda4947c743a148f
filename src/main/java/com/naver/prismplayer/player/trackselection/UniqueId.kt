package com.naver.prismplayer.player.trackselection

/**
 * Id of a track as the player lists it: where the track sits among ExoPlayer's track groups (trackIndex -1
 * is a group's adaptive entry), its track type, and the format id it came from ([extraId]).
 */
data class UniqueId(
    val groupIndex: Int,
    val trackIndex: Int,
    val extraId: String?,
    val trackType: Int
) {
    override fun toString(): String = "$groupIndex$SEPARATOR$trackIndex$SEPARATOR$trackType$SEPARATOR${extraId ?: ""}"

    companion object {
        private const val SEPARATOR = ':'

        /**
         * Reads an id made by [toString]; any other string gives an id that names no track.
         */
        @JvmStatic
        fun of(id: String?): UniqueId {
            val parts = id?.split(SEPARATOR, limit = 4)
            val groupIndex = parts?.getOrNull(0)?.toIntOrNull()
            val trackIndex = parts?.getOrNull(1)?.toIntOrNull()
            val trackType = parts?.getOrNull(2)?.toIntOrNull()
            if (parts?.size != 4 || groupIndex == null || trackIndex == null || trackType == null) {
                return UniqueId(-1, Int.MIN_VALUE, null, -1)
            }
            return UniqueId(groupIndex, trackIndex, parts[3].ifEmpty { null }, trackType)
        }
    }
}
