/*
 * Extensions on any nullable value; message overloads re-dispatch onto the message as receiver.
 */
package com.dalritix.dalritix.extensions

fun Any?.addNudgeLogD() {
}

fun Any?.addNudgeLogD(message: Any?) = message.addNudgeLogD()

fun Any?.addNudgeLogE() {
}

fun Any?.addNudgeLogI() {
}

fun Any?.addNudgeLogI(message: Any?) = message.addNudgeLogI()

fun Any?.addNudgeLogV() {
}
