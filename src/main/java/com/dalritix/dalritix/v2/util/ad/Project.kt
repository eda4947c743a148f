/*
 * Project name strings kept as compile-time constants, each value spelled exactly as its constant
 * name.
 */
package com.dalritix.dalritix.v2.util.ad

object Project {
    const val DALRITIX = "DALRITIX"
    const val TOWNWALK = "TOWNWALK"
    const val TEAMWALK = "TEAMWALK"
    const val FANMAUM = "FANMAUM"
    const val CASHTALK = "CASHTALK"
    const val DOMINO = "DOMINO"
    const val HEALTHCARE = "HEALTHCARE"
    const val FANPLUS = "FANPLUS"
    const val MOCHALL = "MOCHALL"
    const val UNPA = "UNPA"
}
