/*
 * Holds one audio log record; sid is always required, and du must always be given, even as null.
 */
package com.naver.prismplayer.api.audioplatform

class AudioInfraLog2(
    val aid: String? = null,
    val sid: Int,
    val cc: String? = null,
    val q: String? = null,
    val du: Long?,
    val cdn: String? = null
) {

    /**
     * The secondary constructors pass null for each omitted field, so cdn can be set only through
     * the primary constructor.
     */
    constructor(sid: Int, du: Long?) : this(null, sid, null, null, du, null)

    constructor(aid: String?, sid: Int, du: Long?) : this(aid, sid, null, null, du, null)

    constructor(aid: String?, sid: Int, cc: String?, du: Long?) : this(aid, sid, cc, null, du, null)

    constructor(aid: String?, sid: Int, cc: String?, q: String?, du: Long?) : this(aid, sid, cc, q,
        du, null)
}
