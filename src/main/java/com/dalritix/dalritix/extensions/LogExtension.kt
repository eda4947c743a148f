package com.dalritix.dalritix.extensions

/**
 * Any receiver, including null, is accepted, and the call has no effect.
 */
fun Any?.addNudgeLogD() {
}

fun Any?.addNudgeLogE() {
}

fun Any?.addNudgeLogI() {
}

fun Any?.addNudgeLogV() {
}
