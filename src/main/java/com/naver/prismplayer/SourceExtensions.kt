/*
 * Typed extension properties over Source.extras, each bound to one fixed string key, plus
 * factories that wrap a MediaLoader or a Media filter into Source subclasses. A getter falls back
 * to its default when the key is missing or holds another type. The serviceName and nextSource
 * setters remove the key on null instead of storing it.
 */
@file:JvmName("SourceKt")

package com.naver.prismplayer

fun MediaLoader.toSource(): Source = MediaLoaderSource(this)

fun Source.overrideMedia(filter: (Media) -> Media): Source =
    MediaOverrideSource(this, filter)

/**
 * 주어진 시작 위치
 */
var Source.initialPosition: Long
    get() = extras["Source.initialPosition"] as? Long ?: -9223372036854775807L
    set(value) {
        // Stored boxed as a Long, which matches the getter's as? Long cast. A value put under this
        // key as an Int would read back as the fallback.
        extras["Source.initialPosition"] = value
    }

var Source.dimension: MediaDimension
    get() = extras["Source.MediaDimension"] as? MediaDimension ?: MediaDimension()
    set(value) {
        // On a miss, the getter builds a new MediaDimension on each read and does not store it, so
        // it must be assigned back to persist.
        extras["Source.MediaDimension"] = value
    }

var Source.resolution: Int
    get() = extras["Source.Resolution"] as? Int ?: 0
    set(value) {
        // Reads back as 0 when no value was set.
        extras["Source.Resolution"] = value
    }

/**
 * 이 Source 가 생방송인지 여부. Default 는 false
 */
var Source.isLive: Boolean
    get() = extras["Source.isLive"] as? Boolean ?: false
    set(value) {
        extras["Source.isLive"] = value
    }

var Source.serviceName: String?
    get() = extras["Source.serviceName"] as? String
    set(value) {
        if (value == null) {
            extras.remove("Source.serviceName")
        } else {
            extras["Source.serviceName"] = value
        }
    }

var Source.nextSource: Source?
    get() = extras["Source.nextSource"] as? Source
    set(value) {
        if (value == null) {
            extras.remove("Source.nextSource")
        } else {
            extras["Source.nextSource"] = value
        }
    }
