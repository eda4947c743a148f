/*
 * Lists the content protection systems with their scheme name and system id, and looks a system up
 * by either value.
 */
package com.naver.prismplayer

import java.util.UUID

enum class ProtectionSystem(val scheme: String, val systemId: String) {
    WIDEVINE("widevine", "edef8ba9-79d6-4ace-a3c8-27dcd51d21ed"),
    PLAYREADY("playready", "9a04f079-9840-4286-ab92-e65be0885f95"),
    CLEAR_KEY("clearkey", "e2719d58-a985-b3c9-781a-b030af78d30e"),
    SECURE_VOD("securevod", "00000000-0000-0000-0000-000000000000"),
    NCG("ncg", "00000000-0000-0000-0000-000000000001"),
    SECURE_LIVE_GDA("akamai-gda", "00000000-0000-0000-0000-000000000003"),
    SECURE_LIVE_SMP("akamai-smp", "00000000-0000-0000-0000-000000000004"),
    AES_128("aes128", "3ea8778f-7742-4bf9-b18b-e834b2acbd47"),
    COMMON("common", "1077efec-c0b2-4d02-ace3-3c1e52e2fb4b"),
    ;

    fun toUUID(): UUID {
        return UUID.fromString(systemId)
    }

    companion object {
        /**
         * Matching ignores case, so "Widevine" finds WIDEVINE. Null or empty input returns null
         * without scanning.
         */
        fun findByScheme(scheme: String?): ProtectionSystem? {
            if (scheme.isNullOrEmpty()) {
                return null
            }
            return values().firstOrNull { it.scheme.equals(scheme, true) }
        }

        fun findByUuid(uuid: UUID): ProtectionSystem? {
            // UUID.toString gives lowercase text, and matching works because every systemId is
            // written in lowercase.
            return values().firstOrNull { it.systemId == uuid.toString() }
        }
    }
}
