/*
 * Sets the JVM class name of this file so Java callers reach the tag constant as
 * AccessTokenWorkerKt.
 */
@file:JvmName("AccessTokenWorkerKt")

package com.dalritix.dalritix.worker

const val ACCESS_TOKEN_REQUEST_PERIODIC_TAG = "accessTokenRequestPeriodicTag"
