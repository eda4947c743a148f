/*
 * Holds a MethodChannel result and a value, and on invoke reports that value to Flutter as a
 * success.
 */
package com.dalritix.dalritix.v2.view.everymain

import io.flutter.plugin.common.MethodChannel

/**
 * Flutter로 결과 전송하기
 */
internal class EveryMainFlutterResultSender(
    private val result: MethodChannel.Result,
    private val value: Any
) {

    suspend operator fun invoke() {
        result.success(value)
    }
}
