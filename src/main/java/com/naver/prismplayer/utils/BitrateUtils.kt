/*
 * Converts counts to bit rates using binary multiples, so 2.Mbps is 2 shl 20 = 2,097,152.
 */
@file:JvmName("BitrateUtils")

package com.naver.prismplayer.utils

public inline val Int.Kbps: Long get() = this.toLong() shl 10
public inline val Long.Kbps: Long get() = this shl 10
public inline val Int.Mbps: Long get() = this.toLong() shl 20
public inline val Long.Mbps: Long get() = this shl 20
/**
 * Widening to Long before shifting keeps 4.Gbps from overflowing Int.
 */
public inline val Int.Gbps: Long get() = this.toLong() shl 30
public inline val Long.Gbps: Long get() = this shl 30
