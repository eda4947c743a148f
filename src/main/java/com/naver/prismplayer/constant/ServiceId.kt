/*
 * Resolves a numeric service id, either its release value or its dev value, to one enum entry. get
 * filters the entries by id and returns a unique match directly; otherwise it prefers an entry
 * whose package prefix fits the app. equals builds on get and contains. The defaults come from
 * PrismPlayer.configuration, so that must be set before either is called without arguments.
 */
package com.naver.prismplayer.constant

import android.content.Context
import com.naver.prismplayer.player.PrismPlayer

enum class ServiceId(val id: Int = -1,
                     val devId: Int = -1,
                     val packageName: String = "") {
    PLAYER(id = 3049, devId = 23049),
    MUSIC(id = 2001, devId = 22001),
    SPORTS(id = 2002, devId = 22002),
    MOVIE(id = 2003, devId = 22003),
    JRNAVER(id = 2004, devId = 22004),
    CAR(id = 2005, devId = 22005),
    NEWS(id = 2006, devId = 22006),
    BOOK(id = 2007, devId = 22007),
    ENCY(id = 2008, devId = 22008),
    NCC(id = 2009, devId = 22009),
    /**
     * NAVERTV and LINETV share both ids, so only the package name tells them apart.
     */
    NAVERTV(id = 2010, devId = 23001, packageName = "com.nhn.android.naverplayer"),
    LINETV(id = 2010, devId = 23001, packageName = "com.linecorp.linetv"),
    NCR(id = 2011, devId = 22011),
    GAME(id = 2012, devId = 22012),
    SHOPPING(id = 2013, devId = 22013),
    LAND(id = 2014, devId = 22014),
    TVSTORE(id = 2015, devId = 22015),
    GRAFOLIO(id = 2022, devId = 22022),
    SONOL(id = 2023, devId = 22023),
    VLIVE(id = 2024, devId = 22024),
    WAV(id = 2025, devId = 22025),
    PLUG(id = 2027, devId = 22027),
    CHANNELPLUS(id = 2028, devId = 22028),
    WEBTOON(id = 2029, devId = 22029),
    DITTO(id = 2030, devId = 22030),
    SELECTIVE(id = 2032, devId = 22032),
    MOOT(id = 2033, devId = 22033),
    PRISM(id = 2038, devId = 22038),
    VALLERIO(id = 2039, devId = 22039),
    PLACE(id = 2040, devId = 22040),
    GLAD(id = 2041, devId = 22041),
    LIP(id = 2042, devId = 22042),
    NAVER(id = 3038, devId = 23038),
    MOONDAL(id = 7001, devId = 27001),
    PLAY(id = 1, devId = 20001),
    BLOG(id = 2, devId = 20002),
    VLOG(id = 3, devId = 20003),
    KIN(id = 4, devId = 20004),
    CAFE(id = 5, devId = 20005),
    POST(id = 26, devId = 20026),
    UNKNOWN;

    /**
     * Lets `x in entry` match either id, so both 2001 and 22001 are in MUSIC.
     */
    operator fun contains(id: Int): Boolean = id == devId || id == this.id

    companion object {
        @JvmStatic
        @JvmOverloads
        operator fun get(context: Context = PrismPlayer.configuration.application,
                serviceId: Int = PrismPlayer.configuration.serviceId): ServiceId {
            val list = values().asList()
                    .filter { it.id == serviceId || it.devId == serviceId }
            return if (list.size == 1) {
                list[0]
            } else if (list.size > 1) {
                // The first match wins if its package prefix fits the app or it has no prefix; if
                // none qualifies, the first match in declaration order is used. For example, id
                // 2010 in an app under com.linecorp.linetv skips NAVERTV and returns LINETV.
                list.firstOrNull {
                    if (it.packageName.isNotEmpty()) {
                        context.packageName.startsWith(it.packageName)
                    } else {
                        true
                    }
                } ?: list[0]
            } else {
                UNKNOWN
            }
        }

        /**
         * Two ids count as equal when either one resolves to an entry that contains the other, so
         * equals(2001, 22001) is true. If neither id is known, it falls back to plain integer
         * equality.
         */
        fun equals(id1: Int, id2: Int): Boolean {
            val d1 = get(serviceId = id1)
            if (d1 != UNKNOWN) {
                return id2 in d1
            }
            val d2 = get(serviceId = id2)
            if (d2 != UNKNOWN) {
                return id1 in d2
            }
            return id1 == id2
        }
    }
}
