/*
 * Four rooting reason constants; each ordinal follows its declaration order.
 */
package com.naver.prismplayer.security

enum class RootingReason {
    ROOTING_FILE,
    ROOTING_PACKAGE,
    SUPERUSER_COMMAND,
    TEST_KEY
}
