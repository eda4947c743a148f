package com.naver.prismplayer

/**
 * A null feature set counts as unsupported.
 */
fun Feature.isSupported(features: Set<Feature>?) = isSupported() && features?.contains(this) == true

/**
 * False for a null collection. True when no features are passed.
 */
fun Collection<Feature>?.isSupported(vararg features: Feature): Boolean {
    this?:return false
    features.forEach {
        if (!it.isSupported() || !contains(it)) {
            return false
        }
    }
    return true
}
