package com.naver.prismplayer

/**
 * Extra information attached to a [Media] (found by type with filterIsInstance/upsert).
 */
interface Descriptor
